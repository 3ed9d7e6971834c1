// Stand-in for Team Reborn Energy EnergyStorage: only what this project calls.
package team.reborn.energy.api;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.*;

public interface EnergyStorage {
  BlockApiLookup<EnergyStorage, class_2350> SIDED =
      BlockApiLookup.get(new class_2960("team_reborn_energy", "sided_energy"), EnergyStorage.class, class_2350.class);
  ItemApiLookup<EnergyStorage, ContainerItemContext> ITEM =
      ItemApiLookup.get(new class_2960("team_reborn_energy", "energy"), EnergyStorage.class, ContainerItemContext.class);
  default boolean supportsInsertion() { return true; }
  long insert(long maxAmount, TransactionContext tx);
  default boolean supportsExtraction() { return true; }
  long extract(long maxAmount, TransactionContext tx);
  long getAmount();
  long getCapacity();
}
