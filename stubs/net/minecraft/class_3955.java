// Stand-in for Minecraft 1.20.1 CraftingRecipe (intermediary class_3955): only what this project calls.
package net.minecraft;

@SuppressWarnings("rawtypes")
public interface class_3955 extends class_1860 {
  class_7710 method_45441();
  default class_3956<?> method_17716() { return class_3956.field_17545; }
}
