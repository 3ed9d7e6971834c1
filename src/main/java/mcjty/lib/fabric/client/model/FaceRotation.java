/*
 * Four face rotations in quarter turns: none, 90 clockwise, 180, 90 counterclockwise.
 */
package mcjty.lib.fabric.client.model;

public enum FaceRotation {

    ZERO, CLOCKWISE_90, UPSIDE_DOWN, COUNTERCLOCKWISE_90
}
