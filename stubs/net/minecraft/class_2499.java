// Stand-in for Minecraft 1.20.1 ListTag (intermediary class_2499): only what this project calls.
package net.minecraft;

import java.io.*;
import java.util.*;

/**
 * Only get, add and size are backed here, so set and remove throw UnsupportedOperationException,
 * while the game's list supports them.
 */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
  private final List<class_2520> list = new ArrayList<>();
  private byte type;

  public byte method_10711() { return 9; }
  public byte method_10601() { return type; }
  public class_2520 get(int i) { return list.get(i); }
  public int size() { return list.size(); }
  public void add(int i, class_2520 t) { check(t); list.add(i, t); }

  private void check(class_2520 t) {
    if (!list.isEmpty() && t.method_10711() != type) throw new UnsupportedOperationException("Mixed tag types in list");
    type = t.method_10711();
  }

  public class_2487 method_10602(int i) {
    return i >= 0 && i < size() && get(i) instanceof class_2487 c ? c : new class_2487();
  }

  public class_2499 method_10707() {
    class_2499 copy = new class_2499();
    for (class_2520 t : list) copy.add(t.method_10707());
    return copy;
  }

  public void method_10713(DataOutput out) throws IOException {
    out.writeByte(type);
    out.writeInt(size());
    for (class_2520 t : list) t.method_10713(out);
  }
}
