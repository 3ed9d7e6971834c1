/*
 * Tells SimpleChannel.dispatch and sendTo which way a packet travels.
 */
package mcjty.lib.fabric.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT,
    PLAY_TO_SERVER;
}
