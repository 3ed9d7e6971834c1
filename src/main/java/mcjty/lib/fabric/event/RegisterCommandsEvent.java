/*
 * Holds the command dispatcher, the command environment and the build context passed in when
 * commands are registered. Listeners read them through getters and add their commands to the
 * dispatcher.
 */
package mcjty.lib.fabric.event;

import com.mojang.brigadier.CommandDispatcher;

import mcjty.lib.fabric.eventbus.Event;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

/**
 * Posted when the server's commands are registered; listeners add theirs to
 * {@link #getDispatcher()}.
 */
public class RegisterCommandsEvent extends Event {

    private final CommandDispatcher<class_2168> dispatcher;
    private final class_2170.class_5364 environment;
    private final class_7157 buildContext;

    public RegisterCommandsEvent(CommandDispatcher<class_2168> dispatcher, class_2170.class_5364 environment,
                                 class_7157 buildContext) {
        this.dispatcher = dispatcher;
        this.environment = environment;
        this.buildContext = buildContext;
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    /**
     * Returns the environment value given to the constructor.
     */
    public class_2170.class_5364 getCommandSelection() {
        return environment;
    }

    /**
     * The build context given at registration.
     */
    public class_7157 getBuildContext() {
        return buildContext;
    }
}
