/*
 * A chat command whose handle reads the profit setting afresh on every call, puts it in place of
 * %profit% in the configured text, and whispers the result to the user who ran it.
 */
package com.pridaza.gamblebot.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;

/**
 * Whispers the profit that the gambler bots have made, as GamblerBot.addProfit keeps it, to the
 * user of the command.
 */
public class GamblerBalanceCommand extends Command
{
    public GamblerBalanceCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] params) throws Exception {
        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("gambler.cmd_gamblerbalance.message")
                .replace("%profit%", Emulator.getConfig().getValue("gambler.bot.profit")));
        return true;
    }
}
