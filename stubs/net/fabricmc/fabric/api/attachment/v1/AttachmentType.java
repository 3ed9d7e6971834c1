// Stand-in for Fabric API AttachmentType: only what this project calls.
package net.fabricmc.fabric.api.attachment.v1;

import com.google.common.collect.MapMaker;
import java.util.Map;
import java.util.function.Supplier;

public final class AttachmentType<A> {
  final Supplier<A> initializer;
  final boolean copyOnDeath;
  final Map<AttachmentTarget, A> values = new MapMaker().weakKeys().makeMap();
  AttachmentType(Supplier<A> initializer, boolean copyOnDeath) {
    this.initializer = initializer;
    this.copyOnDeath = copyOnDeath;
  }
}
