// Stand-in for Fabric API ItemStorage: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.*;

public final class ItemStorage {
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static final BlockApiLookup<Storage<ItemVariant>, class_2350> SIDED =
      (BlockApiLookup) BlockApiLookup.get(new class_2960("fabric", "sided_item_storage"), Storage.class, class_2350.class);
}
