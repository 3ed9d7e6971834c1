// Stand-in for Minecraft 1.20.1 NonNullList (intermediary class_2371): only what this project calls.
package net.minecraft;

import java.util.*;

public class class_2371<E> extends AbstractList<E> {
  private final List<E> list;

  private class_2371(List<E> list) { this.list = list; }

  public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>()); }

  /**
   * The fill value is not kept, so clear empties the list rather than resetting each slot as the
   * game does.
   */
  public static <E> class_2371<E> method_10213(int size, E fill) {
    Objects.requireNonNull(fill);
    return new class_2371<>(new ArrayList<>(Collections.nCopies(size, fill)));
  }

  @SafeVarargs
  public static <E> class_2371<E> method_10212(E fill, E... elements) { return new class_2371<>(Arrays.asList(elements)); }

  public E get(int i) { return list.get(i); }
  public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
  public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
  public E remove(int i) { return list.remove(i); }
  public int size() { return list.size(); }
}
