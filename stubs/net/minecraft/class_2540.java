// Stand-in for Minecraft 1.20.1 FriendlyByteBuf (intermediary class_2540): only what this project calls.
package net.minecraft;

import io.netty.buffer.*;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * As a Netty duplicate this keeps its own reader and writer indices, unlike the game's buffer,
 * which moves the wrapped buffer's indices.
 */
public class class_2540 extends DuplicatedByteBuf {
  public class_2540(ByteBuf buf) { super(buf); }

  public class_2540 method_10804(int value) {
    for (; (value & -128) != 0; value >>>= 7) writeByte(value & 127 | 128);
    writeByte(value);
    return this;
  }

  public int method_10816() {
    int value = 0, n = 0;
    byte b;
    do {
      if (n > 4) throw new RuntimeException("VarInt too big");
      b = readByte();
      value |= (b & 127) << n++ * 7;
    } while (b < 0);
    return value;
  }

  public class_2540 method_10813(byte[] bytes) {
    method_10804(bytes.length).writeBytes(bytes);
    return this;
  }

  /**
   * The length prefix is not checked against the readable bytes, as the game does.
   */
  public byte[] method_10795() {
    byte[] bytes = new byte[method_10816()];
    readBytes(bytes);
    return bytes;
  }

  /**
   * No limit of 32767 characters applies here, unlike the game.
   */
  public class_2540 method_10814(String s) { return method_10813(s.getBytes(StandardCharsets.UTF_8)); }
  public String method_19772() { return new String(method_10795(), StandardCharsets.UTF_8); }
  public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); }
  public class_2960 method_10810() { return new class_2960(method_19772()); }
  public class_2540 method_10807(class_2338 pos) { writeLong(pos.method_10063()); return this; }
  public class_2338 method_10811() { return class_2338.method_10092(readLong()); }
  public class_2540 method_10817(Enum<?> value) { return method_10804(value.ordinal()); }
  public <T extends Enum<T>> T method_10818(Class<T> type) { return type.getEnumConstants()[method_10816()]; }

  public <T> void method_42065(class_2378<T> registry, T value) {
    if (registry.method_10206(value) < 0) throw new IllegalArgumentException("Can't find id for '" + value + "'");
    method_10804(registry.method_10206(value));
  }

  public <T> T method_42064(class_2378<T> registry) { return registry.method_10200(method_10816()); }

  public class_2540 method_10794(class_2487 tag) {
    try {
      ByteBufOutputStream out = new ByteBufOutputStream(this);
      out.writeByte(tag == null ? 0 : 10);
      if (tag != null) {
        out.writeUTF("");
        tag.method_10713(out);
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return this;
  }

  /**
   * Reads with no size accounting, whereas the game caps the tag at 2 MiB.
   */
  public class_2487 method_10798() {
    byte type = readByte();
    if (type == 0) return null;
    try {
      ByteBufInputStream in = new ByteBufInputStream(this);
      in.readUTF();
      return (class_2487) class_2487.read(type, in);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public class_2540 method_10793(class_1799 stack) {
    writeBoolean(!stack.method_7960());
    if (!stack.method_7960()) {
      method_42065(class_7923.field_41178, stack.method_7909());
      writeByte(stack.method_7947());
      method_10794(stack.method_7969());
    }
    return this;
  }

  public class_1799 method_10819() {
    if (!readBoolean()) return class_1799.field_8037;
    class_1799 stack = new class_1799(method_42064(class_7923.field_41178), readByte());
    stack.method_7980(method_10798());
    return stack;
  }
}
