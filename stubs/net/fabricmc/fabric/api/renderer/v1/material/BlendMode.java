// Stand-in for Fabric API BlendMode: only what this project calls.
package net.fabricmc.fabric.api.renderer.v1.material;

public enum BlendMode { DEFAULT, SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT }
