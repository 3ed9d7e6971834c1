// Stand-in for Fabric API SingleSlotStorage: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import java.util.*;
import net.fabricmc.fabric.api.transfer.v1.storage.*;

public interface SingleSlotStorage<T> extends SlottedStorage<T>, StorageView<T> {
  default Iterator<StorageView<T>> iterator() { return List.<StorageView<T>>of(this).iterator(); }
  default int getSlotCount() { return 1; }
  default SingleSlotStorage<T> getSlot(int slot) {
    if (slot != 0) throw new IndexOutOfBoundsException(slot);
    return this;
  }
}
