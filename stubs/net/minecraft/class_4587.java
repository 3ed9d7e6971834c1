// Stand-in for Minecraft 1.20.1 PoseStack (intermediary class_4587): only what this project calls.
package net.minecraft;

public class class_4587 {
}
