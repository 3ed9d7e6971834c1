// Stand-in for Minecraft 1.20.1 FeatureFlagSet (intermediary class_7699): only what this project calls.
package net.minecraft;

public final class class_7699 {
}
