/*
 * Holds a fluid, an amount in millibuckets and an optional compound tag, and converts them to and
 * from Fabric FluidVariant, NBT compounds and network buffers. Emptiness is derived, not stored: a
 * stack is empty when its fluid is class_3612.field_15906 or its amount is zero or less. getFluid
 * and getAmount then report that fluid and 0, while the raw fields keep their values. Amount and
 * tag can change, but changing either on a stack of that fluid throws, and this covers the shared
 * EMPTY.
 */
package mcjty.lib.fabric.fluids;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariantAttributes;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_7923;

/**
 * A mutable amount (in mB) and optional tag of a single fluid type.
 * <p>
 * Provides conversions to and from the Fabric transfer API's {@link FluidVariant}
 * and the buffer/NBT encodings.
 */
public class FluidStack {

    public static final FluidStack EMPTY = new FluidStack(class_3612.field_15906, 0);

    private final class_3611 fluid;
    private int amount;
    @Nullable
    private class_2487 tag;

    public FluidStack(class_3611 fluid, int amount) {
        this(fluid, amount, null);
    }

    public FluidStack(class_3611 fluid, int amount, @Nullable class_2487 tag) {
        this.fluid = fluid == null ? class_3612.field_15906 : fluid;
        this.amount = amount;
        this.tag = tag == null ? null : tag.method_10553();
    }

    public FluidStack(FluidStack copyFrom, int amount) {
        this(copyFrom.fluid, amount, copyFrom.tag);
    }

    public class_3611 getFluid() {
        // A stack that is empty only by amount returns the empty fluid here while getRawFluid
        // still returns its real fluid.
        return isEmpty() ? class_3612.field_15906 : fluid;
    }

    public class_3611 getRawFluid() {
        return fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    /**
     * This checks the raw fluid rather than isEmpty, so a stack whose amount fell to 0 can be set
     * again. Negative values are accepted and make the stack read as empty.
     */
    public void setAmount(int amount) {
        if (fluid == class_3612.field_15906) {
            throw new IllegalStateException("Cannot set the amount of an empty FluidStack");
        }
        this.amount = amount;
    }

    public void grow(int amount) {
        // This adds to the raw amount: with a stored -5, grow(10) gives 5, not 10.
        setAmount(this.amount + amount);
    }

    public void shrink(int amount) {
        // Shrinking past the amount stores a negative value, e.g. 100 minus 150 stores -50, which
        // isEmpty treats as empty.
        setAmount(this.amount - amount);
    }

    public boolean isEmpty() {
        return fluid == class_3612.field_15906 || amount <= 0;
    }

    @Nonnull
    public FluidStack copy() {
        return new FluidStack(fluid, amount, tag);
    }

    // ---------- tag (arbitrary data on the fluid) ----------

    @Nullable
    public class_2487 getTag() {
        return tag;
    }

    public void setTag(@Nullable class_2487 tag) {
        if (fluid == class_3612.field_15906) {
            throw new IllegalStateException("Cannot set the tag of an empty FluidStack");
        }
        // Unlike the constructor, this stores the compound as given, so the caller's later edits
        // show in this stack.
        this.tag = tag;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public class_2487 getOrCreateTag() {
        if (tag == null) {
            // Goes through setTag, so on a stack of the empty fluid this throws instead of
            // creating a tag.
            setTag(new class_2487());
        }
        return tag;
    }

    // ---------- comparison ----------

    /** Same fluid and same tag (amount not considered). */
    public boolean isFluidEqual(@Nonnull FluidStack other) {
        // Because getFluid is compared, two stacks that are empty by amount match whatever their
        // raw fluids; their tags must still agree.
        return getFluid() == other.getFluid() && isFluidStackTagEqual(other);
    }

    private boolean isFluidStackTagEqual(FluidStack other) {
        return tag == null ? other.tag == null
                : other.tag != null && tag.equals(other.tag);
    }

    public boolean containsFluid(@Nonnull FluidStack other) {
        // Compares raw amounts: 500 mB contains 200 mB of the same fluid and tag, 100 mB does not.
        return isFluidEqual(other) && amount >= other.amount;
    }

    public class_2561 getDisplayName() {
        return FluidVariantAttributes.getName(toVariant());
    }

    // ---------- Fabric transfer API interop ----------

    public FluidVariant toVariant() {
        // An empty stack becomes the blank variant, dropping its fluid and tag.
        return isEmpty() ? FluidVariant.blank() : FluidVariant.of(fluid, tag);
    }

    public static FluidStack fromVariant(FluidVariant variant, int millibuckets) {
        if (variant.isBlank() || millibuckets <= 0) {
            return EMPTY;
        }
        return new FluidStack(variant.getFluid(), millibuckets, variant.getNbt());
    }

    // ---------- registry lookups ----------

    /** "block." translation key of the fluid */
    public String getTranslationKey() {
        class_2960 id = class_7923.field_41173.method_10221(getFluid());
        // A fluid id with namespace ns and path p gives block.ns.p; a stack that is empty by
        // amount yields the empty fluid's key.
        return "block." + id.method_12836() + "." + id.method_12832();
    }

    // ---------- persistence ----------

    @Nonnull
    public class_2487 writeToNBT(@Nonnull class_2487 nbt) {
        // Writes the raw fluid and raw amount, so a stack that is empty by amount still stores its
        // fluid.
        nbt.method_10582("FluidName", class_7923.field_41173.method_10221(getRawFluid()).toString());
        nbt.method_10569("Amount", amount);
        if (tag != null) {
            nbt.method_10566("Tag", tag);
        }
        return nbt;
    }

    @Nonnull
    public static FluidStack loadFluidStackFromNBT(@Nullable class_2487 nbt) {
        if (nbt == null || !nbt.method_10545("FluidName")) {
            return EMPTY;
        }
        class_2960 id = class_2960.method_12829(nbt.method_10558("FluidName"));
        if (id == null) return EMPTY;
        class_3611 fluid = class_7923.field_41173.method_10223(id);
        // A name that resolves to the empty fluid loads as EMPTY; the amount is read without range
        // checks.
        if (fluid == class_3612.field_15906) return EMPTY;
        FluidStack stack = new FluidStack(fluid, nbt.method_10550("Amount"));
        // 10 = compound tag type
        if (nbt.method_10573("Tag", 10)) {
            stack.tag = nbt.method_10562("Tag");
        }
        return stack;
    }

    public void writeToPacket(class_2540 buf) {
        // The field order (fluid, amount, tag) must match readFromPacket.
        buf.method_42065(class_7923.field_41173, getRawFluid());
        buf.method_10804(amount);
        buf.method_10794(tag);
    }

    public static FluidStack readFromPacket(class_2540 buf) {
        class_3611 fluid = buf.method_42064(class_7923.field_41173);
        int amount = buf.method_10816();
        class_2487 tag = buf.method_10798();
        // All three fields are read before this check, so the buffer is fully consumed even when
        // EMPTY is returned.
        if (fluid == null || fluid == class_3612.field_15906) {
            return EMPTY;
        }
        return new FluidStack(fluid, amount, tag);
    }

    // ---------- misc ----------

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FluidStack that)) return false;
        // Unlike isFluidEqual, this also compares the raw amount.
        return amount == that.amount
                && getFluid() == that.getFluid()
                && isFluidStackTagEqual(that);
    }

    @Override
    public int hashCode() {
        // Uses getFluid and the raw amount, the same inputs equals compares, so equal stacks hash
        // alike.
        return Objects.hash(getFluid(), amount, tag);
    }

    @Override
    public String toString() {
        return isEmpty() ? "FluidStack.EMPTY" : amount + "mB " + class_7923.field_41173.method_10221(getRawFluid());
    }
}
