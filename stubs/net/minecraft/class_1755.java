// Stand-in for Minecraft 1.20.1 BucketItem (intermediary class_1755): only what this project calls.
package net.minecraft;

public class class_1755 extends class_1792 {
  public class_1755(class_3611 content, class_1793 properties) { super(properties); }
}
