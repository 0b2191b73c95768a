package com.pridaza.gamblebot.bots;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.bots.Bot;
import com.eu.habbo.habbohotel.bots.VisitorBot;
import com.eu.habbo.habbohotel.items.interactions.InteractionDice;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomChatMessage;
import com.eu.habbo.habbohotel.rooms.RoomLayout;
import com.eu.habbo.habbohotel.rooms.RoomTile;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboItem;
import com.eu.habbo.threading.runnables.RandomDiceNumber;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Visitor bot that runs a high/low dice bet, one bet at a time per bot.
 */
public class GamblerBot extends VisitorBot {

    /**
     * Set when a bet is accepted and cleared once it is settled. While it is set, every chat
     * message is ignored.
     */
    private boolean gambling = false;
    /**
     * Prefix of every config and text key read here. It matches the keys GambleBot registers.
     */
    private final String keyPrefix = "gambler";

    public GamblerBot(ResultSet set) throws SQLException {
        super(set);
    }

    public GamblerBot(Bot bot) {
        super(bot);
    }

    //Method is called when the user says something that is received next to the bot
    public void onUserSay(RoomChatMessage chatMessage)
    {
        if (this.gambling)
            return;

        Room room = this.getRoom();
        if (room == null)
            return;

        RoomLayout layout = room.getLayout();
        if (layout == null)
            return;

        String [] message = chatMessage.getMessage().split(" ");

        if (message.length == 0)
            return;


        // The first word is lowercased before the prefix test, so the keyword text only matches if
        // it is lowercase as well.
        String firstWord = message[0].toLowerCase();

        if (firstWord.startsWith(Emulator.getTexts().getValue(this.keyPrefix + ".bot.bet.keyword")))
        {
            // Users more than 3 tiles away get no reply at all.
            if (this.getRoomUnit().getCurrentLocation().distance(chatMessage.getHabbo().getRoomUnit().getCurrentLocation()) <= 3.0) {
                //Checks if the message has the right format. If not, the bot tells the user the right format.

                if (message.length != 4) {
                    this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.bet.error"), chatMessage.getHabbo());
                    return;
                }

                //The second part of the message has to be high or low. If it isn't, the bot tells the user the right format
                if (!message[1].equalsIgnoreCase("high") && !message[1].equalsIgnoreCase("low")) {
                    this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.bet.error"), chatMessage.getHabbo());
                    return;
                }

                String typeString = "high";
                if (message[1].equalsIgnoreCase("low"))
                    typeString = "low";


                //The money amount is parsed and has to be within the configured minimum and maximum.
                int money = -1;
                try {
                    // An unparsable amount leaves -1, which fails the minimum check below as long
                    // as the minimum is above -1.
                    money = Integer.parseInt(message[2]);
                } catch (Exception e) {
                }

                if (money < Emulator.getConfig().getInt(this.keyPrefix + ".bot.bet.min") || money > Emulator.getConfig().getInt(this.keyPrefix + ".bot.bet.max")) {
                    this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.welcome.4"), chatMessage.getHabbo());
                    return;
                }

                if (!message[3].equalsIgnoreCase("credits") && !message[3].equalsIgnoreCase("duckets") && !message[3].equalsIgnoreCase("diamonds")) {
                    this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.bet.error"), chatMessage.getHabbo());
                    return;
                }

                // -1 means credits. Other values are the point types passed to getCurrencyAmount
                // and givePoints: 0 for duckets and 5 for diamonds.
                int type = -1;
                String currency = "Credits";
                if (message[3].equalsIgnoreCase("duckets")) {
                    type = 0;
                    currency = "Duckets";
                }

                if (message[3].equalsIgnoreCase("diamonds")) {
                    type = 5;
                    currency = "Diamonds";
                }


                if (type == -1 && chatMessage.getHabbo().getHabboInfo().getCredits() < money) {
                    this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.bet.not_enough_credits"), chatMessage.getHabbo());
                    return;
                }

                if (type == 0 && chatMessage.getHabbo().getHabboInfo().getCurrencyAmount(0) < money) {
                    this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.bet.not_enough_duckets"), chatMessage.getHabbo());
                    return;
                }

                if (type == 5 && chatMessage.getHabbo().getHabboInfo().getCurrencyAmount(5) < money) {
                    this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.bet.not_enough_diamonds"), chatMessage.getHabbo());
                    return;
                }

                // Effectively final copies so the scheduled lambdas below can capture them.
                int finalType = type;
                String finalCurrency = currency;
                // Set before the stake is taken, so a second bet cannot start while this one runs.
                this.gambling = true;

                // The stake is taken up front. A loss needs no further charge, and a win pays back
                // the full winAmount.
                if (type == -1) {
                    chatMessage.getHabbo().giveCredits(-money);
                } else {
                    chatMessage.getHabbo().givePoints(type, -money);
                }

                int finalMoney = money;
                this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.text.1").replace("%user%", chatMessage.getHabbo().getHabboInfo().getUsername())
                        .replace("%amount%", money + "").replace("%currency%", currency).replace("%type%", typeString), chatMessage.getHabbo());

                //Get a random number for the dice inserted with the dice so you can see the item with the number to count for yourself
                int diceNumber = Emulator.getRandom().nextInt(6) + 1;

                //True or false if the high / low matches
                boolean win = false;
                // diceNumber is 1 to 6 with equal odds. Low wins on 1 to 3 and high on 4 to 6, so
                // each side has a 3 in 6 chance.
                if (diceNumber > 3 && typeString.equals("high"))
                    win = true;

                if (diceNumber < 4 && typeString.equals("low"))
                    win = true;

                boolean finalWin = win;

                // The first dice found on a tile around the bot is used. The outcome is already
                // fixed, and the dice only shows it.
                HabboItem item = null;
                boolean foundDice = false;

                //A simple for loop to search a dice next to him
                for (RoomTile tile : layout.getTilesAround(this.getRoomUnit().getCurrentLocation())) {
                    for (HabboItem tileItem : room.getItemsAt(tile)) {
                        if (!(tileItem instanceof InteractionDice))
                            continue;

                        foundDice = true;
                        item = tileItem;
                        break;
                    }

                    if (foundDice)
                        break;
                }

                // Timeline with the defaults: the roll starts at 1500 ms and the dice shows
                // diceNumber 1500 ms later. The result comes at 3000 ms and the dice is reset at
                // 6000 ms.
                HabboItem finalItem = item;

                // With the default multiplier 2.0, a 25000 bet gives round(2.0 × 25000) = 50000.
                int winAmount = (int) Math.round(Emulator.getConfig().getDouble(this.keyPrefix + ".bot.bet.win.multiplier") * finalMoney);
                //If no dice was found next to the bot, settle the bet right away
                if (finalItem == null) {
                    // With no dice nearby, the result is announced at once and gambling is cleared
                    // here, because none of the scheduled steps run.
                    if (finalWin) {
                        this.talk(Emulator.getTexts().getValue(this.keyPrefix + ".bot.text.3.win").replace("%amount%", winAmount + "")
                                .replace("%currency%", finalCurrency));
                        if (finalType == -1) {
                            chatMessage.getHabbo().giveCredits(winAmount);
                        } else {
                            chatMessage.getHabbo().givePoints(finalType, winAmount);
                        }

                        this.addProfit(finalMoney - winAmount);
                    } else {
                        this.talk(Emulator.getTexts().getValue(this.keyPrefix + ".bot.text.3.lose").replace("%amount%", winAmount + "")
                                .replace("%currency%", finalCurrency));

                        this.addProfit(finalMoney);
                    }

                    this.gambling = false;
                    return;
                }

                //Create schedulers for each animation to have a waiting time.
                Emulator.getThreading().run(() -> {
                    this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.text.2"), chatMessage.getHabbo());
                    finalItem.setExtradata("-1");
                    room.updateItemState(finalItem);
                    Emulator.getThreading().run(finalItem);
                    // Sets the dice to diceNumber so the number shown matches the outcome already
                    // decided.
                    Emulator.getThreading().run(new RandomDiceNumber(room, finalItem, diceNumber), 1500);
                }, Emulator.getConfig().getInt(this.keyPrefix + ".bot.bet.delay1.ms"));

                // Paid at delay1 + 1500 ms, the same moment the dice shows its number.
                Emulator.getThreading().run(() -> {
                    if (finalWin) {
                        this.talk(Emulator.getTexts().getValue(this.keyPrefix + ".bot.text.3.win").replace("%amount%", winAmount + "")
                                .replace("%currency%", finalCurrency));
                        if (finalType == -1) {
                            chatMessage.getHabbo().giveCredits(winAmount);
                        } else {
                            chatMessage.getHabbo().givePoints(finalType, winAmount);
                        }
                        this.addProfit(finalMoney - winAmount);
                    } else {
                        this.talk(Emulator.getTexts().getValue(this.keyPrefix + ".bot.text.3.lose").replace("%amount%", winAmount + "")
                                .replace("%currency%", finalCurrency));
                        this.addProfit(finalMoney);
                    }
                }, Emulator.getConfig().getInt(this.keyPrefix + ".bot.bet.delay1.ms") + 1500);

                Emulator.getThreading().run(() -> {
                    this.whisper(Emulator.getTexts().getValue(this.keyPrefix + ".bot.text.4"), chatMessage.getHabbo());
                    finalItem.setExtradata("0");
                    room.updateItemState(finalItem);
                    Emulator.getThreading().run(finalItem);
                    // Cleared only in this last step, so no new bet is taken until the dice is
                    // reset.
                    this.gambling = false;
                }, Emulator.getConfig().getInt(this.keyPrefix + ".bot.bet.delay1.ms") + Emulator.getConfig().getInt(this.keyPrefix + ".bot.bet.delay2.ms") + 1500);


            }
        }
    }

    /**
     * Adds amount to the stored total: the stake on a loss, and stake minus payout (negative) on a
     * win. The total is a long, so it can grow past the int range of a single bet.
     */
    public void addProfit(int amount) {
        // Every gambler bot adds to the same total, so one bot's update must not interleave another's.
        synchronized (GamblerBot.class) {
            long profit = 0L;

            try {
                // A missing or unparsable value makes the total start from 0.
                profit = Long.parseLong(Emulator.getConfig().getValue(this.keyPrefix + ".bot.profit"));
            } catch (Exception e) {
            }

            profit += amount;

            // Updated in memory first, so later calls in this session build on it even if the database
            // write fails.
            Emulator.getConfig().update(this.keyPrefix + ".bot.profit", profit + "" );

            //Update the profit in the database so it can be reloaded and used next time in case of restart or issues
            try(Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
                // Stored in emulator_settings so the total survives a restart. Only an existing row is
                // updated.
                try (PreparedStatement statement = connection.prepareStatement("UPDATE `emulator_settings` SET `value` = ? WHERE `key` = ? LIMIT 1")) {
                    statement.setString(1, profit + "");
                    statement.setString(2, this.keyPrefix + ".bot.profit");
                    statement.execute();
                }
            } catch (SQLException e) {
            }
        }
    }

    public void onUserEnter(Habbo habbo) {

    }

    public static void initialise() {

    }
}
