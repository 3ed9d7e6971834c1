/*
 * Defines the item, fluid and energy capabilities as FabricBackedCapability instances. Each first
 * asks getOwnCapability, which tries the receiver's provider and then its attachments. When that
 * offers nothing, a block entity with a level is also looked up through Fabric's sided lookup for
 * the side asked. A storage found there is wrapped in StorageItemHandler, StorageFluidHandler or
 * RebornEnergyHandler. Any other receiver gets only its own providers.
 */
package mcjty.lib.fabric.capabilities;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import mcjty.lib.fabric.common.util.LazyOptional;
import mcjty.lib.fabric.energy.IEnergyStorage;
import mcjty.lib.fabric.energy.RebornEnergyHandler;
import mcjty.lib.fabric.fluids.capability.IFluidHandler;
import mcjty.lib.fabric.fluids.capability.StorageFluidHandler;
import mcjty.lib.fabric.items.IItemHandler;
import mcjty.lib.fabric.items.StorageItemHandler;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import team.reborn.energy.api.EnergyStorage;

/**
 * Definitions of the Forge capabilities MCJtyLib uses. Besides the object's
 * own providers, block entities are also resolved through Fabric's sided
 * lookups.
 */
public final class ForgeCapabilities {

    private ForgeCapabilities() {
    }

    /**
     * Forge: {@code ForgeCapabilities.ITEM_HANDLER}, backed by {@code ItemStorage.SIDED}.
     */
    public static final Capability<IItemHandler> ITEM_HANDLER =
            new FabricBackedCapability<>("forge:item_handler", IItemHandler.class,
                    (level, ctx) -> {
                        // A null storage means nothing is exposed on that side, which becomes an
                        // empty LazyOptional.
                        Storage<ItemVariant> storage = ItemStorage.SIDED.find(ctx.level, ctx.pos, ctx.state, ctx.blockEntity, ctx.side);
                        return storage == null ? null : new StorageItemHandler(storage);
                    });

    /**
     * Forge: {@code ForgeCapabilities.FLUID_HANDLER}, backed by {@code FluidStorage.SIDED}.
     */
    public static final Capability<IFluidHandler> FLUID_HANDLER =
            new FabricBackedCapability<>("forge:fluid_handler", IFluidHandler.class,
                    (level, ctx) -> {
                        Storage<FluidVariant> storage = FluidStorage.SIDED.find(ctx.level, ctx.pos, ctx.state, ctx.blockEntity, ctx.side);
                        return storage == null ? null : new StorageFluidHandler(storage);
                    });

    /**
     * Forge: {@code ForgeCapabilities.ENERGY}, backed by {@code EnergyStorage.SIDED}.
     */
    public static final Capability<IEnergyStorage> ENERGY =
            new FabricBackedCapability<>("forge:energy", IEnergyStorage.class,
                    (level, ctx) -> {
                        EnergyStorage storage = EnergyStorage.SIDED.find(ctx.level, ctx.pos, ctx.state, ctx.blockEntity, ctx.side);
                        // The team-reborn storage is wrapped so callers see the IEnergyStorage
                        // type of this capability.
                        return storage == null ? null : new RebornEnergyHandler(storage);
                    });

    /** Everything the sided lookups need about a block entity. */
    static final class LookupContext {
        final class_1937 level;
        final class_2338 pos;
        final class_2680 state;
        final class_2586 blockEntity;
        @Nullable final class_2350 side;

        LookupContext(class_2586 blockEntity, @Nullable class_2350 side) {
            this.blockEntity = blockEntity;
            // Level, position and state are read once when the context is built; side may be null.
            this.level = blockEntity.method_10997();
            this.pos = blockEntity.method_11016();
            this.state = blockEntity.method_11010();
            this.side = side;
        }
    }

    /**
     * A capability that falls back to a Fabric sided lookup for block
     * entities when the object's own providers offer nothing.
     */
    private static final class FabricBackedCapability<T> extends Capability<T> {
        /**
         * Given the block entity's level and its LookupContext, returns a handler or null.
         */
        private final BiFunction<class_1937, LookupContext, T> lookup;

        FabricBackedCapability(String name, Class<T> type, BiFunction<class_1937, LookupContext, T> lookup) {
            super(name, type);
            this.lookup = lookup;
        }

        @Override
        public LazyOptional<T> getCapability(@Nullable Object receiver, @Nullable class_2350 side) {
            // Explicitly-registered providers first
            LazyOptional<T> own = getOwnCapability(receiver, side);
            // Own providers and attachments take precedence, so a block entity that answers itself
            // never reaches the sided lookup.
            if (own.isPresent()) {
                return own;
            }
            if (!(receiver instanceof class_2586 blockEntity)) {
                return LazyOptional.empty();
            }

            class_1937 level = blockEntity.method_10997();
            // A block entity without a level gets nothing, as the sided lookup needs one.
            if (level == null) {
                return LazyOptional.empty();
            }

            LookupContext ctx = new LookupContext(blockEntity, side);
            T handler = lookup.apply(level, ctx);
            // A new handler is built on every call and not cached; the supplier only returns that
            // handler.
            return handler == null ? LazyOptional.empty() : LazyOptional.of(() -> handler);
        }
    }

}
