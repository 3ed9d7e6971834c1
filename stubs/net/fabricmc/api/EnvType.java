// Stand-in for Fabric Loader EnvType: only what this project calls.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
