// Stand-in for Minecraft 1.20.1 DamageSource (intermediary class_1282): only what this project calls.
package net.minecraft;

public class class_1282 {
}
