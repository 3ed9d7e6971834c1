// Stand-in for Fabric API ItemVariant: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.Objects;
import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.*;

public final class ItemVariant implements TransferVariant<class_1792> {
  private final class_1792 item;
  private final class_2487 nbt;
  private ItemVariant(class_1792 item, class_2487 nbt) {
    this.item = item;
    this.nbt = nbt;
  }
  public static ItemVariant of(class_1799 stack) {
    return stack.method_7960() ? new ItemVariant(class_1802.field_8162, null)
        : new ItemVariant(stack.method_7909(), stack.method_7969() == null ? null : stack.method_7969().method_10553());
  }
  public boolean isBlank() { return item == class_1802.field_8162; }
  public class_1792 getItem() { return item; }
  public class_1792 getObject() { return item; }
  public class_2487 getNbt() { return nbt; }
  public boolean matches(class_1799 stack) { return equals(of(stack)); }
  public class_1799 toStack() { return toStack(1); }
  public class_1799 toStack(int count) {
    if (isBlank() || count <= 0) return class_1799.field_8037;
    class_1799 stack = new class_1799(item, count);
    if (nbt != null) stack.method_7980(nbt.method_10553());
    return stack;
  }
  public boolean equals(Object o) { return o instanceof ItemVariant v && v.item == item && Objects.equals(v.nbt, nbt); }
  public int hashCode() { return Objects.hash(item, nbt); }
}
