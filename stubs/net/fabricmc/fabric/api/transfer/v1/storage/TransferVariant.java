// Stand-in for Fabric API TransferVariant: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.minecraft.class_2487;

public interface TransferVariant<O> {
  boolean isBlank();
  O getObject();
  class_2487 getNbt();
}
