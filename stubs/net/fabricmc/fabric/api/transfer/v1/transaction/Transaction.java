// Stand-in for Fabric API Transaction: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.*;

/**
 * Commits and closes from another thread are not rejected here, unlike Fabric API, which ties each
 * transaction to its opening thread.
 */
public final class Transaction implements TransactionContext, AutoCloseable {
  private static final ThreadLocal<List<Transaction>> OPEN = ThreadLocal.withInitial(ArrayList::new);
  private final List<Transaction> stack;
  private final int depth;
  private final List<CloseCallback> closeCallbacks = new ArrayList<>();
  private final List<OuterCloseCallback> outerCallbacks = new ArrayList<>();
  private boolean open = true;
  private Transaction(List<Transaction> stack) {
    this.stack = stack;
    this.depth = stack.size();
    stack.add(this);
  }
  public static Transaction openOuter() {
    if (!OPEN.get().isEmpty()) throw new IllegalStateException("A transaction is already open on this thread");
    return new Transaction(OPEN.get());
  }
  public Transaction openNested() {
    checkInnermost();
    return new Transaction(stack);
  }
  public int nestingDepth() { return depth; }
  public Transaction getOpenTransaction(int nestingDepth) { return stack.get(nestingDepth); }
  public void addCloseCallback(CloseCallback callback) {
    if (!open) throw new IllegalStateException("Transaction closed");
    closeCallbacks.add(callback);
  }
  public void addOuterCloseCallback(OuterCloseCallback callback) { stack.get(0).outerCallbacks.add(callback); }
  public void commit() { end(Result.COMMITTED); }
  public void close() { if (open) end(Result.ABORTED); }
  private void checkInnermost() {
    if (!open || stack.get(stack.size() - 1) != this) throw new IllegalStateException("Not the innermost open transaction");
  }
  private void end(Result result) {
    checkInnermost();
    for (int i = closeCallbacks.size() - 1; i >= 0; i--) closeCallbacks.get(i).onClose(this, result);
    open = false;
    stack.remove(depth);
    if (depth == 0) { for (int i = 0; i < outerCallbacks.size(); i++) outerCallbacks.get(i).afterOuterClose(result); }
  }
}
