// Stand-in for Minecraft 1.20.1 CompoundTag (intermediary class_2487): only what this project calls.
package net.minecraft;

import java.io.*;
import java.util.*;

public class class_2487 implements class_2520 {
  private final Map<String, class_2520> tags = new HashMap<>();

  public byte method_10711() { return 10; }
  public class_2520 method_10566(String key, class_2520 tag) { return tags.put(key, tag); }
  public void method_10582(String key, String value) { tags.put(key, class_2519.method_23256(value)); }
  public void method_10569(String key, int value) { tags.put(key, class_2497.method_23247(value)); }
  /**
   * Stored as an int tag here, where the game stores a byte tag.
   */
  public void method_10556(String key, boolean value) { method_10569(key, value ? 1 : 0); }
  public class_2520 method_10580(String key) { return tags.get(key); }
  public boolean method_10545(String key) { return tags.containsKey(key); }
  public boolean method_33133() { return tags.isEmpty(); }

  /**
   * Type 99 matches only int tags here; in the game it matches any numeric tag.
   */
  public boolean method_10573(String key, int type) {
    class_2520 t = tags.get(key);
    return t != null && (t.method_10711() == type || type == 99 && t instanceof class_2497);
  }

  public String method_10558(String key) { return method_10573(key, 8) ? tags.get(key).method_10714() : ""; }
  public int method_10550(String key) { return method_10573(key, 99) ? ((class_2497) tags.get(key)).method_10701() : 0; }
  public boolean method_10577(String key) { return method_10550(key) != 0; }
  public class_2487 method_10562(String key) { return method_10573(key, 10) ? (class_2487) tags.get(key) : new class_2487(); }

  public class_2499 method_10554(String key, int type) {
    return method_10573(key, 9) && (((class_2499) tags.get(key)).isEmpty() || ((class_2499) tags.get(key)).method_10601() == type)
        ? (class_2499) tags.get(key) : new class_2499();
  }

  public class_2487 method_10553() {
    class_2487 copy = new class_2487();
    tags.forEach((k, v) -> copy.tags.put(k, v.method_10707()));
    return copy;
  }

  public class_2520 method_10707() { return method_10553(); }

  public void method_10713(DataOutput out) throws IOException {
    for (Map.Entry<String, class_2520> e : tags.entrySet()) {
      out.writeByte(e.getValue().method_10711());
      out.writeUTF(e.getKey());
      e.getValue().method_10713(out);
    }
    out.writeByte(0);
  }

  /**
   * Only int, string, list and compound tags can be read here, and any other type throws
   * IOException, whereas the game reads every tag type.
   */
  static class_2520 read(byte type, DataInput in) throws IOException {
    switch (type) {
      case 3: return class_2497.method_23247(in.readInt());
      case 8: return class_2519.method_23256(in.readUTF());
      case 9: {
        byte t = in.readByte();
        class_2499 list = new class_2499();
        for (int n = in.readInt(); n > 0; n--) list.add(read(t, in));
        return list;
      }
      case 10: {
        class_2487 c = new class_2487();
        for (byte t; (t = in.readByte()) != 0; ) c.tags.put(in.readUTF(), read(t, in));
        return c;
      }
      default: throw new IOException("Unsupported NBT tag type " + type);
    }
  }

  @Override public boolean equals(Object o) { return o instanceof class_2487 c && tags.equals(c.tags); }
  @Override public int hashCode() { return tags.hashCode(); }
  @Override public String toString() {
    StringBuilder b = new StringBuilder("{");
    tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
    return b.append('}').toString();
  }
}
