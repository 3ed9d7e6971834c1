package mcjty.lib.compat.probe;

/**
 * How much a probe driver shows: {@link #EXTENDED} when the player asks for details.
 */
public enum ProbeMode {
    NORMAL,
    EXTENDED
}
