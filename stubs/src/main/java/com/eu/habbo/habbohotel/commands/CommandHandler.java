// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.gameclients.GameClient;

import java.util.HashMap;
import java.util.Map;

public class CommandHandler {
    private static final Map<String, Command> commands = new HashMap<>();

    public static void addCommand(Command command) {
        for (String key : command.keys)
            commands.put(key, command);
    }

    /** Runs the command that ":key ..." names when the user's rank has its permission; true when it ran. */
    public static boolean handleCommand(GameClient gameClient, String line) throws Exception {
        String[] params = line.split(" ");
        Command command = line.startsWith(":") ? commands.get(params[0].substring(1)) : null;
        if (command == null || !Emulator.getGameEnvironment().getPermissionsManager().hasPermission(gameClient.getHabbo().getHabboInfo().getRank(), command.permission))
            return false;
        command.handle(gameClient, params);
        return true;
    }
}
