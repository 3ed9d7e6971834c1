// Stand-in for Fabric API ContainerItemContext: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.context;

import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.*;
import net.minecraft.class_1799;

public interface ContainerItemContext {
  SingleSlotStorage<ItemVariant> getMainSlot();
  long insertOverflow(ItemVariant variant, long maxAmount, TransactionContext tx);
  default ItemVariant getItemVariant() { return getMainSlot().getResource(); }
  default long getAmount() { return getMainSlot().getAmount(); }
  default <A> A find(ItemApiLookup<A, ContainerItemContext> lookup) {
    // The int cast wraps amounts above Integer.MAX_VALUE, where Fabric API saturates them.
    return lookup.find(getItemVariant().toStack((int) getAmount()), this);
  }
  /**
   * Unlike Fabric API, a blank newVariant or negative maxAmount is not rejected before the nested
   * transaction opens.
   */
  default long exchange(ItemVariant newVariant, long maxAmount, TransactionContext tx) {
    try (Transaction t = tx.openNested()) {
      long taken = getMainSlot().extract(getItemVariant(), maxAmount, t);
      long placed = getMainSlot().insert(newVariant, taken, t);
      if (placed < taken) placed += insertOverflow(newVariant, taken - placed, t);
      if (placed != taken) return 0;
      t.commit();
      return taken;
    }
  }
  static ContainerItemContext ofSingleSlot(SingleSlotStorage<ItemVariant> slot) {
    return new ContainerItemContext() {
      public SingleSlotStorage<ItemVariant> getMainSlot() { return slot; }
      public long insertOverflow(ItemVariant variant, long maxAmount, TransactionContext tx) { return 0; }
    };
  }
  static ContainerItemContext withConstant(class_1799 stack) {
    ItemVariant held = ItemVariant.of(stack);
    long count = stack.method_7947();
    SingleSlotStorage<ItemVariant> slot = new SingleSlotStorage<>() {
      public long insert(ItemVariant resource, long maxAmount, TransactionContext tx) { return maxAmount; }
      public long extract(ItemVariant resource, long maxAmount, TransactionContext tx) {
        return resource.equals(held) ? Math.min(maxAmount, count) : 0;
      }
      public boolean isResourceBlank() { return held.isBlank(); }
      public ItemVariant getResource() { return held; }
      public long getAmount() { return count; }
      public long getCapacity() { return count; }
    };
    return new ContainerItemContext() {
      public SingleSlotStorage<ItemVariant> getMainSlot() { return slot; }
      public long insertOverflow(ItemVariant variant, long maxAmount, TransactionContext tx) { return maxAmount; }
    };
  }
}
