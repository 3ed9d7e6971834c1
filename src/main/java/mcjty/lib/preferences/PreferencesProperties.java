package mcjty.lib.preferences;

/**
 * The preferences of one player, attached to every player as a capability by
 * {@link mcjty.lib.McJtyLib}.
 */
public class PreferencesProperties {
}
