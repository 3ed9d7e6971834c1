// Stand-in for Fabric API AttachmentTarget: only what this project calls.
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentTarget {
  default <A> A getAttached(AttachmentType<A> type) { return type.values.get(this); }
  default <A> A getAttachedOrCreate(AttachmentType<A> type) {
    return type.values.computeIfAbsent(this, t -> type.initializer.get());
  }
  default <A> A setAttached(AttachmentType<A> type, A value) {
    return value == null ? type.values.remove(this) : type.values.put(this, value);
  }
}
