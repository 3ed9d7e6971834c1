// Stand-in for Fabric API AttachmentRegistry: only what this project calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_2960;

public final class AttachmentRegistry {
  public static <A> Builder<A> builder() { return new Builder<>(); }
  public static final class Builder<A> {
    private Supplier<A> initializer;
    private boolean copyOnDeath;
    public Builder<A> initializer(Supplier<A> initializer) {
      this.initializer = initializer;
      return this;
    }
    public Builder<A> copyOnDeath() {
      copyOnDeath = true;
      return this;
    }
    /**
     * The id is ignored here, whereas Fabric API registers the type under it.
     */
    public AttachmentType<A> buildAndRegister(class_2960 id) {
      AttachmentType<A> type = new AttachmentType<>(initializer, copyOnDeath);
      ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
        A value = ((AttachmentTarget) oldPlayer).getAttached(type);
        if (value != null && (alive || type.copyOnDeath)) ((AttachmentTarget) newPlayer).setAttached(type, value);
      });
      return type;
    }
  }
}
