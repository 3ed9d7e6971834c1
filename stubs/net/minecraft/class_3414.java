// Stand-in for Minecraft 1.20.1 SoundEvent (intermediary class_3414): only what this project calls.
package net.minecraft;

public class class_3414 {
}
