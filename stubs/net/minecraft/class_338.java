// Stand-in for Minecraft 1.20.1 ChatComponent (intermediary class_338): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class class_338 {
    private static final Logger LOGGER = LogManager.getLogger();
    public final List<class_2561> messages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        messages.add(message);
        LOGGER.info("[CHAT] {}", message.getString());
    }
}
