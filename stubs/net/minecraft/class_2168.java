// Stand-in for Minecraft 1.20.1 CommandSourceStack (intermediary class_2168): only what this project calls.
package net.minecraft;

public class class_2168 {
}
