// Stand-in for Fabric API FluidStorage: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FluidStorage {
  public static final BlockApiLookup<Storage<FluidVariant>, class_2350> SIDED =
      (BlockApiLookup) BlockApiLookup.get(new class_2960("fabric", "sided_fluid_storage"), Storage.class, class_2350.class);
  // Fabric API also registers bucket providers on this lookup; this stub registers none.
  public static final ItemApiLookup<Storage<FluidVariant>, ContainerItemContext> ITEM =
      (ItemApiLookup) ItemApiLookup.get(new class_2960("fabric", "fluid_storage"), Storage.class, ContainerItemContext.class);
}
