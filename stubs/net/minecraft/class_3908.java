// Stand-in for Minecraft 1.20.1 MenuProvider (intermediary class_3908): only what this project calls.
package net.minecraft;

public interface class_3908 {
  class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player);
  class_2561 method_5476();
}
