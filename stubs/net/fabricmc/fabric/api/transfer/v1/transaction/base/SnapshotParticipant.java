// Stand-in for Fabric API SnapshotParticipant: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.transaction.base;

import java.util.*;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public abstract class SnapshotParticipant<T> implements TransactionContext.CloseCallback {
  private final List<T> snapshots = new ArrayList<>();
  protected abstract T createSnapshot();
  protected abstract void readSnapshot(T snapshot);
  protected void onFinalCommit() {
  }
  public void updateSnapshots(TransactionContext tx) {
    int d = tx.nestingDepth();
    while (snapshots.size() <= d) snapshots.add(null);
    if (snapshots.get(d) == null) {
      snapshots.set(d, createSnapshot());
      tx.addCloseCallback(this);
    }
  }
  /**
   * No releaseSnapshot hook here: dropped snapshots are discarded, where Fabric API passes them to
   * releaseSnapshot.
   */
  public void onClose(TransactionContext tx, TransactionContext.Result result) {
    int d = tx.nestingDepth();
    T snapshot = snapshots.set(d, null);
    if (result.wasAborted()) {
      readSnapshot(snapshot);
    } else if (d > 0) {
      if (snapshots.get(d - 1) == null) {
        snapshots.set(d - 1, snapshot);
        tx.getOpenTransaction(d - 1).addCloseCallback(this);
      }
    } else {
      tx.addOuterCloseCallback(r -> onFinalCommit());
    }
  }
}
