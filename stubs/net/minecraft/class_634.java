// Stand-in for Minecraft 1.20.1 ClientPacketListener (intermediary class_634): only what this project calls.
package net.minecraft;

public class class_634 {
}
