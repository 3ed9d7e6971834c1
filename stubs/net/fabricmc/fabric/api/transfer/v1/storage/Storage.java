// Stand-in for Fabric API Storage: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.*;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface Storage<T> extends Iterable<StorageView<T>> {
  default boolean supportsInsertion() { return true; }
  long insert(T resource, long maxAmount, TransactionContext tx);
  default boolean supportsExtraction() { return true; }
  long extract(T resource, long maxAmount, TransactionContext tx);
  Iterator<StorageView<T>> iterator();
  default Iterable<StorageView<T>> nonEmptyViews() {
    // Collected eagerly here, where Fabric API filters lazily during iteration.
    List<StorageView<T>> out = new ArrayList<>();
    for (StorageView<T> v : this) { if (!v.isResourceBlank() && v.getAmount() > 0) out.add(v); }
    return out;
  }
}
