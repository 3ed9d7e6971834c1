// Stand-in for Fabric API StorageView: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface StorageView<T> {
  long extract(T resource, long maxAmount, TransactionContext tx);
  boolean isResourceBlank();
  T getResource();
  long getAmount();
  long getCapacity();
}
