// Stand-in for Fabric API WorldRenderEvents: only what this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.*;

/**
 * Fire only via invoker(); Fabric API fires them each rendered frame.
 */
public final class WorldRenderEvents {
  public static final Event<BeforeEntities> BEFORE_ENTITIES = EventFactory.createArrayBacked(BeforeEntities.class,
      ls -> c -> { for (BeforeEntities l : ls) l.beforeEntities(c); });
  public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = EventFactory.createArrayBacked(AfterTranslucent.class,
      ls -> c -> { for (AfterTranslucent l : ls) l.afterTranslucent(c); });
  public interface BeforeEntities { void beforeEntities(WorldRenderContext context); }
  public interface AfterTranslucent { void afterTranslucent(WorldRenderContext context); }
}
