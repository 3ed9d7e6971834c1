// Stand-in for Minecraft 1.20.1 AbstractContainerMenu (intermediary class_1703): only what this project calls.
package net.minecraft;

public abstract class class_1703 {
  private final class_3917<?> type;

  protected class_1703(class_3917<?> type, int containerId) { this.type = type; }

  public class_3917<?> method_17358() { return type; }

  public void method_7623() { }
  public class_1799 method_34255() { return class_1799.field_8037; }
}
