// Stand-in for Fabric API Event: only what this project calls.
package net.fabricmc.fabric.api.event;

import java.util.Arrays;
import java.util.function.Function;

public final class Event<T> {
  private final Function<T[], T> factory;
  private T[] listeners;
  private volatile T invoker;
  Event(T[] none, Function<T[], T> factory) {
    this.factory = factory;
    listeners = none;
    invoker = factory.apply(none);
  }
  public T invoker() { return invoker; }
  /**
   * No phases here; listeners run strictly in registration order.
   */
  public synchronized void register(T listener) {
    listeners = Arrays.copyOf(listeners, listeners.length + 1);
    listeners[listeners.length - 1] = listener;
    invoker = factory.apply(listeners);
  }
}
