// Stand-in for Minecraft 1.20.1 ContainerScreen (intermediary class_476): only what this project calls.
package net.minecraft;

public class class_476 extends class_465<class_1707> {
    public class_476(class_1707 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }
}
