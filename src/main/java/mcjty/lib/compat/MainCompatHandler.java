/*
 * Holds two entry points, registerWaila and registerTOP, whose bodies are empty, so calling them
 * does nothing.
 */
package mcjty.lib.compat;

public class MainCompatHandler {

    public static void registerWaila() {
    }

    public static void registerTOP() {
    }

}
