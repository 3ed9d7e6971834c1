// Stand-in for Fabric API Renderer: only what this project calls.
package net.fabricmc.fabric.api.renderer.v1;

import net.fabricmc.fabric.api.renderer.v1.material.MaterialFinder;

public interface Renderer { MaterialFinder materialFinder(); }
