// Stand-in for Fabric Loader ClientModInitializer: only what this project calls.
package net.fabricmc.api;

public interface ClientModInitializer { void onInitializeClient(); }
