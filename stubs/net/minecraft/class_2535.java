// Stand-in for Minecraft 1.20.1 Connection (intermediary class_2535): only what this project calls.
package net.minecraft;

public class class_2535 {
  private class_2547 listener;

  public class_2547 method_10744() { return listener; }
  public void method_10763(class_2547 listener) { this.listener = listener; }
}
