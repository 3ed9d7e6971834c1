// Stand-in for Fabric API TransactionContext: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
  Transaction openNested();
  int nestingDepth();
  Transaction getOpenTransaction(int nestingDepth);
  void addCloseCallback(CloseCallback callback);
  void addOuterCloseCallback(OuterCloseCallback callback);
  interface CloseCallback { void onClose(TransactionContext tx, Result result); }
  interface OuterCloseCallback { void afterOuterClose(Result result); }
  enum Result {
    ABORTED, COMMITTED;
    public boolean wasAborted() { return this == ABORTED; }
  }
}
