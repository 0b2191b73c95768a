/*
 * Sets up a gambling bot plugin for the emulator and welcomes players who sit near such a bot. On
 * enable it stores itself in INSTANCE and registers its event handlers; setup then runs through
 * checkDatabase, either at once if the emulator is already ready or later from the static
 * onEmulatorLoaded handler. checkDatabase registers config and text defaults, adds the permission
 * column, registers the balance command and maps the "gambler" bot type to GamblerBot. The static
 * step handler reads only room and bot state, not plugin fields.
 */
package com.pridaza.gamblebot;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.bots.Bot;
import com.eu.habbo.habbohotel.bots.BotManager;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomUnit;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserTakeStepEvent;
import com.pridaza.gamblebot.bots.GamblerBot;
import com.pridaza.gamblebot.commands.GamblerBalanceCommand;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GambleBot extends HabboPlugin implements EventListener
{
    //Instance of this plugin, used by the static event handlers.
    public static GambleBot INSTANCE = null;

    @Override
    public void onEnable() {
        //Set the instance to this singleton class
        GambleBot.INSTANCE = this;

        //Register this class with the plugin manager so its event handlers get called.
        Emulator.getPluginManager().registerEvents(this, this);

        // If the emulator is not ready yet, the same setup runs from onEmulatorLoaded instead.
        if(Emulator.isReady) {
            this.checkDatabase();
        }

        Emulator.getLogging().logStart("[GambleBot] Started Gamble Bot Plugin!");
    }

    @Override
    public void onDisable() {
        Emulator.getLogging().logShutdownLine("[GambleBot] Stopped Gamble Bot Plugin!");
    }

    @Override
    public boolean hasPermission(Habbo habbo, String key) {
        return false;
    }

    @EventHandler
    public static void onEmulatorLoaded(EmulatorLoadedEvent event) {
        // Static handler, so it depends on onEnable having set INSTANCE first.
        INSTANCE.checkDatabase();
    }

    /**
     * Registers defaults for every key GamblerBot reads. All keys start with "gambler", matching
     * that class's keyPrefix field.
     */
    private void checkDatabase() {
        // GamblerBot reads both with getInt; a stake outside this inclusive range, or one that
        // fails to parse (left at -1), gets the welcome.4 text back.
        Emulator.getConfig().register("gambler.bot.bet.min", "10000");
        Emulator.getConfig().register("gambler.bot.bet.max", "100000");

        // delay1 is the wait before the dice starts rolling; the result follows 1500 ms after
        // that, and delay2 is the further wait before the dice is reset and a new bet is accepted.
        Emulator.getConfig().register("gambler.bot.bet.delay1.ms", "1500");
        Emulator.getConfig().register("gambler.bot.bet.delay2.ms", "3000");

        // Payout is round(multiplier × stake), and the stake was already taken. With 2.0 and a
        // 10000 stake the player gets 20000 back and the profit drops by 10000.
        Emulator.getConfig().register("gambler.bot.bet.win.multiplier", "2.0");

        // GamblerBot lowercases the first chat word and checks that it starts with this value.
        Emulator.getTexts().register("gambler.bot.bet.keyword", ":bet");

        Emulator.getTexts().register("gambler.bot.welcome.1", "Welcome to the casino, this is High Low game");
        Emulator.getTexts().register("gambler.bot.welcome.2", "Use the command :bet <high/low> <amount> <credits/duckets/diamonds> to bet");
        Emulator.getTexts().register("gambler.bot.welcome.3", "When I roll, 123 = low, 456 = high");
        Emulator.getTexts().register("gambler.bot.welcome.4", "Minimum roll is 10,000 credits and maximum roll is 100,000 credits");

        Emulator.getTexts().register("gambler.bot.bet.error", "Please use the command :bet <high/low> <amount> <credits/duckets/diamonds> to bet");
        Emulator.getTexts().register("gambler.bot.bet.not_enough_credits", "You don't have enough credits to bet");
        Emulator.getTexts().register("gambler.bot.bet.not_enough_duckets", "You don't have enough duckets to bet");
        Emulator.getTexts().register("gambler.bot.bet.not_enough_diamonds", "You don't have enough diamonds to bet");

        Emulator.getTexts().register("gambler.bot.text.1", "%user% bet %amount% %currency% on %type%");
        Emulator.getTexts().register("gambler.bot.text.2", "Rolling the dice");
        Emulator.getTexts().register("gambler.bot.text.3.win", "Congratulations! You are the master of this, you just won %amount% %currency%");
        Emulator.getTexts().register("gambler.bot.text.3.lose", "Bad luck, you lost this time, why don't you try again?");
        Emulator.getTexts().register("gambler.bot.text.4", "Closing the dice and ready for a new game");
        // Running house total; addProfit parses it as a long and writes it back to config and to
        // emulator_settings.
        Emulator.getConfig().register("gambler.bot.profit", "0");


        boolean reloadPermissions = false;
        Emulator.getTexts().register("commands.description.cmd_gamblerbalance", ":gamblerbalance");
        Emulator.getTexts().register("gambler.cmd_gamblerbalance.keys", "gamblerbalance");
        Emulator.getTexts().register("gambler.cmd_gamblerbalance.message", "The gambler bots have made a profit of %profit%");
        // The flag becomes true only when the column is actually added, so permissions reload only
        // after a schema change.
        reloadPermissions = this.registerPermission("cmd_gamblerbalance", "'0', '1'", "0", reloadPermissions);

        if (reloadPermissions)
            Emulator.getGameEnvironment().getPermissionsManager().reload();


        // The keys text is split on ";", so several aliases can be configured.
        CommandHandler.addCommand(new GamblerBalanceCommand("cmd_gamblerbalance", Emulator.getTexts().getValue("gambler.cmd_gamblerbalance.keys").split(";")));

        try {
            // A failure here is printed and setup still completes.
            BotManager.addBotDefinition("gambler", GamblerBot.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean registerPermission(String key, String options, String defaultValue, boolean reloadPermissions) {
        try(Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            // Adds an ENUM column named after the key, with the given options and default spliced
            // into the statement text.
            try(PreparedStatement statement = connection.prepareStatement("ALTER TABLE  `permissions` ADD  `" + key + "` ENUM(  " + options + " ) NOT NULL DEFAULT  '" + defaultValue + "'")) {
                statement.execute();
            }

            // Reached only when the ALTER ran without throwing; on an SQLException the incoming
            // value is returned unchanged.
            reloadPermissions = true;
        } catch (SQLException sqlException) {
        }

        return reloadPermissions;
    }

    //Welcomes a user who sits down near a gambler bot.
    @EventHandler
    public static void userTakeStepEvent(UserTakeStepEvent event)
    {
        if (event.habbo != null && event.habbo.getHabboInfo().getCurrentRoom() != null)
        {
            Room room = event.habbo.getHabboInfo().getCurrentRoom();

            if (room == null)
                return;

            RoomUnit roomUnit = event.habbo.getRoomUnit();
            if (roomUnit == null)
                return;

            // Only steps onto a tile holding a chair trigger the welcome.
            if (room.getTallestChair(event.toLocation) == null)
                return;

            for (Bot bot : room.getCurrentBots().valueCollection())
            {
                if (bot instanceof GamblerBot && bot.getRoomUnit() != null)
                {
                    // Distance runs from the chair the user steps onto to the bot. The 3 tile reach
                    // is the same one onUserSay requires for bets.
                    if (bot.getRoomUnit().getCurrentLocation().distance(event.toLocation) <= 3.0)
                    {
                        bot.whisper(Emulator.getTexts().getValue("gambler.bot.welcome.1"), event.habbo);
                        bot.whisper(Emulator.getTexts().getValue("gambler.bot.welcome.2"), event.habbo);
                        bot.whisper(Emulator.getTexts().getValue("gambler.bot.welcome.3"), event.habbo);
                        bot.whisper(Emulator.getTexts().getValue("gambler.bot.welcome.4"), event.habbo);
                        // Stops after the first gambler bot in reach, so a user gets one set of
                        // welcome lines even with several bots nearby.
                        break;
                    }
                }
            }


        }
    }


    public static void main(String[] args) {
        // The class is meant to be loaded as a plugin by the emulator; run directly, it only
        // prints this line.
        System.out.println("Don't run this seperately");
    }
}
