package mcjty.lib.fabric.capabilities;

import com.google.common.collect.MapMaker;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import mcjty.lib.fabric.common.util.INBTSerializable;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2960;

/**
 * A per-object store of attached {@link ICapabilityProvider}s. Objects that
 * support Fabric attachments keep them in an attachment, all others in a
 * weak identity map.
 */
public final class CapabilityAttachments {

    /**
     * Top-level compound key under which an object's attachments are
     * serialised, {@code <attachment id> -> serialised provider}.
     */
    public static final String NBT_KEY = "mcjtylib:AttachedCaps";

    /**
     * The attachment carrying the providers; copied over on death.
     */
    private static final AttachmentType<Attached> PROVIDERS = AttachmentRegistry.<Attached>builder()
            .initializer(Attached::new)
            .copyOnDeath()
            .buildAndRegister(new class_2960("mcjtylib", "attached_capabilities"));

    /**
     * Weak-key identity map for targets that cannot carry an attachment.
     */
    private static final Map<
            Object,
            Attached> BY_IDENTITY = new MapMaker().weakKeys().makeMap();

    private static int attachCalls = 0;

    private CapabilityAttachments() {
    }

    /** The providers attached to one object, by id. */
    public static final class Attached {
        private final Map<
                class_2960,
                ICapabilityProvider> providers = new LinkedHashMap<>();
    }

    /** The attached store of {@code object}, or {@code null} if it has none and {@code create} is false. */
    @Nullable
    private static Attached storeFor(Object object, boolean create) {
        if (object instanceof AttachmentTarget target) {
            return create ? target.getAttachedOrCreate(PROVIDERS) : target.getAttached(PROVIDERS);
        }
        return create ? BY_IDENTITY.computeIfAbsent(object, k -> new Attached())
                      : BY_IDENTITY.get(object);
    }

    /**
     * Attach {@code provider} to {@code object} under {@code id}.
     */
    public static void attach(Object object, class_2960 id, ICapabilityProvider provider) {
        storeFor(object, true).providers.put(id, provider);
        attachCalls++;
    }

    /** Every provider attached to {@code object}, or an empty collection. */
    public static Collection<ICapabilityProvider> providersFor(@Nullable Object object) {
        if (object == null) {
            return List.of();
        }
        Attached attached = storeFor(object, false);
        return attached == null ? List.of() : attached.providers.values();
    }

    /** {@code true} if {@code object} has anything attached at all. */
    public static boolean hasAttachments(@Nullable Object object) {
        if (object == null) {
            return false;
        }
        Attached attached = storeFor(object, false);
        return attached != null && !attached.providers.isEmpty();
    }

    /**
     * Serialise every attachment on {@code object} into {@code tag} under
     * {@link #NBT_KEY}. Attachments with no serialisable state contribute
     * nothing; an object with nothing attached writes no key at all.
     */
    public static void save(Object object, class_2487 tag) {
        Attached attached = storeFor(object, false);
        if (attached == null || attached.providers.isEmpty()) {
            return;
        }
        class_2487 out = new class_2487();
        attached.providers.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                class_2520 written = serializable.serializeNBT();
                if (written != null) {
                    out.method_10566(id.toString(), written);
                }
            }
        });
        if (!out.method_33133()) {
            tag.method_10566(NBT_KEY, out);
        }
    }

    /**
     * Restore every attachment that is present in {@code tag}, onto the
     * attachment registered by {@link #attach} with the same id.
     */
    public static void load(Object object, class_2487 tag) {
        if (!tag.method_10573(NBT_KEY, 10)) {
            return;
        }
        Attached attached = storeFor(object, false);
        if (attached == null) {
            // Nothing attached: there is nothing to load this data into.
            return;
        }
        class_2487 in = tag.method_10562(NBT_KEY);
        attached.providers.forEach((id, provider) -> {
            String key = id.toString();
            if (provider instanceof INBTSerializable serializable && in.method_10545(key)) {
                serializable.deserializeNBT(in.method_10580(key));
            }
        });
    }

    public static int attachCount() {
        return attachCalls;
    }

}
