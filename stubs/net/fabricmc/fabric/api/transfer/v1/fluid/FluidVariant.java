// Stand-in for Fabric API FluidVariant: only what this project calls.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.Objects;
import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.*;

public final class FluidVariant implements TransferVariant<class_3611> {
  private final class_3611 fluid;
  private final class_2487 nbt;
  private FluidVariant(class_3611 fluid, class_2487 nbt) {
    this.fluid = fluid;
    this.nbt = nbt;
  }
  public static FluidVariant blank() { return of(class_3612.field_15906, null); }
  public static FluidVariant of(class_3611 fluid) { return of(fluid, null); }
  public static FluidVariant of(class_3611 fluid, class_2487 nbt) {
    // Fabric API rejects flowing fluids here; this stub accepts any fluid.
    return new FluidVariant(fluid, nbt == null ? null : nbt.method_10553());
  }
  public boolean isBlank() { return fluid == class_3612.field_15906; }
  public class_3611 getFluid() { return fluid; }
  public class_3611 getObject() { return fluid; }
  public class_2487 getNbt() { return nbt; }
  public boolean equals(Object o) { return o instanceof FluidVariant v && v.fluid == fluid && Objects.equals(v.nbt, nbt); }
  public int hashCode() { return Objects.hash(fluid, nbt); }
}
