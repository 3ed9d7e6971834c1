package mcjty.lib.fabric.eventbus;

/**
 * The two event buses the library dispatches through: {@link #MOD}, the
 * <em>mod event bus</em>, and {@link #GAME}, the <em>game event bus</em>.
 */
public final class Buses {

    private Buses() {
    }

    public static final IEventBus MOD = new EventBus("mcjtylib-mod");
    public static final IEventBus GAME = new EventBus("mcjtylib-game");
}
