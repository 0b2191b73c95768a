// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.bots;

import java.util.HashMap;
import java.util.Map;

public class BotManager {
    private static final Map<String, Class<? extends Bot>> definitions = new HashMap<>();

    public static void addBotDefinition(String type, Class<? extends Bot> botClass) {
        definitions.put(type, botClass);
    }

    /** Makes a bot of the type through its registered class, from the bot's data. */
    public static Bot createBot(String type, Bot data) throws Exception {
        return definitions.get(type).getConstructor(Bot.class).newInstance(data);
    }
}
