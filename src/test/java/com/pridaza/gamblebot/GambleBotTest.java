/*
 * Drives the plugin end to end. Each test starts Emulator with or without the dice, feeds user
 * lines through Emulator.input, stops it, and checks the text printed to System.out, which is
 * redirected into a buffer. Both tables are dropped before every test, so each first start
 * recreates them along with the defaults. Outcomes are random, so the tests read them back from
 * the output and derive the expected balances and profit from them.
 */
package com.pridaza.gamblebot;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.users.HabboItem;
import com.pridaza.gamblebot.bots.GamblerBot;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

/** Runs the plugin as the emulator stand-in's start loads it, with the user's lines said through the start. */
class GambleBotTest {
    private static final String BET = "Gambler whispers to Alice: Alice bet 20000 Credits on high\n";
    private static final String WON = "Gambler says: Congratulations! You are the master of this, you just won 40000 Credits\n";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real standard output, kept so that restoreOutput can put it back; without it, later
     * tests and the runner would print into this test's buffer.
     */
    private final PrintStream console = System.out;

    @BeforeEach
    void resetTables() throws Exception {
        // With both tables gone, a test begins with no stored settings, no profit and no
        // permission column; Emulator.start creates the tables again and the plugin registers its
        // defaults.
        sql("DROP TABLE IF EXISTS emulator_settings, permissions");
        System.setOut(new PrintStream(this.out, true));
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(this.console);
    }

    /** Runs the statement; a query gives its first value. */
    private static String sql(String statement) throws Exception {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection(); Statement query = connection.createStatement()) {
            // execute gives false for updates and table changes, which then return null.
            if (!query.execute(statement))
                return null;
            ResultSet set = query.getResultSet();
            return set.next() ? set.getString(1) : null;
        }
    }

    private static void say(String... lines) throws Exception {
        for (String line : lines)
            Emulator.input(line);
    }

    /** What was printed since the last call. */
    private String output() {
        String text = this.out.toString();
        this.out.reset();
        return text;
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of matches, even at the very end: "aXbX" split on "X" gives [a, b, ""], which
        // is 2. Pattern.quote keeps characters such as ! and . literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void loadsSetsUpAndStops() throws Exception {
        Emulator.start(true);
        Emulator.stop();
        assertEquals("[GambleBot] Started Gamble Bot Plugin!\n[GambleBot] Stopped Gamble Bot Plugin!\n", this.output());
        // Key 1 holds the bot that BotManager.createBot built for type "gambler", so this checks
        // that the plugin registered GamblerBot under that type.
        assertInstanceOf(GamblerBot.class, Emulator.room.getCurrentBots().get(1));
        assertEquals("Rolling the dice", Emulator.getTexts().getValue("gambler.bot.text.2"));
        assertEquals("100000", sql("SELECT `value` FROM emulator_settings WHERE `key` = 'gambler.bot.bet.max'"));
        assertEquals("0", sql("SELECT cmd_gamblerbalance FROM permissions"));

        // A later start keeps the stored values and finds the column there.
        sql("UPDATE emulator_settings SET `value` = '500' WHERE `key` = 'gambler.bot.bet.min'");
        // Config reads emulator_settings at start, and register keeps a key that is already there,
        // so the edited 500 survives.
        Emulator.start(true);
        Emulator.stop();
        assertEquals("500", Emulator.getConfig().getValue("gambler.bot.bet.min"));
        this.output();

        GambleBot.main(new String[0]);
        assertEquals("Don't run this seperately\n", this.output());
    }

    @Test
    void welcomesOnceOnTheChairInReach() throws Exception {
        Emulator.start(false);
        // A second gambler bot beside the first, and a chair 4 tiles from both.
        Emulator.room.getCurrentBots().put(2, new GamblerBot(Emulator.room.getCurrentBots().get(1)));
        // Walking from (8,1) to (4,1) steps onto this chair, 4 tiles from the bots, before the one
        // at (4,1), 3 tiles away. Four whispers are expected in all, and the welcome comes first.
        Emulator.room.getItems().add(new HabboItem("chair", Emulator.room.getLayout().getTile(5, 1), true));
        this.output();
        say("walk 4 1");
        String text = this.output();
        assertEquals(4, count(text, "Gambler whispers to Alice: "));
        assertTrue(text.startsWith("Gambler whispers to Alice: Welcome to the casino, this is High Low game\n"));
        say("walk 6 1");
        Emulator.stop();
        assertEquals("[GambleBot] Stopped Gamble Bot Plugin!\n", this.output());
    }

    @Test
    void settlesBetsAtOnceWithoutDice() throws Exception {
        Emulator.start(false);
        say("walk 4 1", ":bet high 20000 credits", ":bet high 20000 credits");
        Emulator.stop();
        String text = this.output();
        int wins = count(text, WON);
        assertEquals(2, count(text, BET));
        assertEquals(2 - wins, count(text, "Gambler says: Bad luck, you lost this time, why don't you try again?\n"));
        // Alice starts with 50000 credits. Two 20000 stakes leave 10000, and each win pays 40000,
        // so one win gives 50000.
        assertEquals(10000 + 40000 * wins, Emulator.habbo.getHabboInfo().getCredits());
    }

    @Test
    void rollsTheDiceBesideTheBotAndTakesNoBetMeanwhile() throws Exception {
        Emulator.start(true);
        Emulator.getConfig().update("gambler.bot.bet.delay1.ms", "100");
        Emulator.getConfig().update("gambler.bot.bet.delay2.ms", "100");
        say("walk 4 1");
        this.output();
        // The second bet comes while the first is still pending. It is echoed as chat and gets no
        // bet whisper and no change in credits.
        say(":bet high 20000 credits", ":bet high 20000 credits");
        Emulator.getThreading().awaitIdle();
        String text = this.output();
        assertTrue(text.startsWith("Alice: :bet high 20000 credits\nAlice has 30000 credits\n" + BET
                + "Alice: :bet high 20000 credits\nGambler whispers to Alice: Rolling the dice\ndice state: -1\n"), text);
        assertTrue(text.endsWith("Gambler whispers to Alice: Closing the dice and ready for a new game\ndice state: 0\n"), text);
        Matcher dice = Pattern.compile("dice state: ([1-6])\n").matcher(text);
        assertTrue(dice.find());
        // High wins on 4, 5 or 6, and the 40000 payout lifts 30000 to 70000.
        assertEquals(Integer.parseInt(dice.group(1)) > 3, text.contains(WON + "Alice has 70000 credits\n"));
        // A win leaves the profit at 20000 - 40000 = -20000; a loss leaves it at 20000.
        assertEquals(Integer.parseInt(dice.group(1)) > 3 ? "-20000" : "20000", Emulator.getConfig().getValue("gambler.bot.profit"));

        say(":bet high 20000 credits");
        Emulator.stop();
        assertTrue(this.output().contains(BET));
    }

    @Test
    void keepsTheProfitInItsRowAcrossRestarts() throws Exception {
        Emulator.start(false);
        say("walk 4 1", ":bet high 20000 credits");
        Emulator.stop();
        String profit = Emulator.getConfig().getValue("gambler.bot.profit");
        // The house books the stake on a loss, and loses the payout less the stake on a win.
        assertEquals(Emulator.habbo.getHabboInfo().getCredits() == 70000 ? "-20000" : "20000", profit);
        assertEquals(profit, sql("SELECT `value` FROM emulator_settings WHERE `key` = 'gambler.bot.profit'"));
        Emulator.start(false);
        Emulator.stop();
        assertEquals(profit, Emulator.getConfig().getValue("gambler.bot.profit"));
    }

    @Test
    void whispersTheProfitOnlyToAGrantedRank() throws Exception {
        Emulator.start(false);
        // Rank 1 has no '1' in cmd_gamblerbalance, so the command does not run. The line is only
        // echoed as chat, which has no word "profit".
        say(":gamblerbalance");
        Emulator.stop();
        assertFalse(this.output().contains("profit"));

        // Permissions are read at start, so the grant takes effect with the next start.
        sql("UPDATE permissions SET cmd_gamblerbalance = '1'");
        Emulator.start(false);
        say("walk 4 1", ":bet high 20000 credits", ":gamblerbalance");
        Emulator.stop();
        assertTrue(this.output().contains("Whisper to Alice: The gambler bots have made a profit of " + Emulator.getConfig().getValue("gambler.bot.profit") + "\n"));
    }

    @Test
    void answersBadBetsAndIgnoresFarUsers() throws Exception {
        Emulator.start(false);
        this.output();
        say(":bet high 20000 credits");
        assertEquals("Alice: :bet high 20000 credits\n", this.output());

        say("walk 4 1");
        this.output();
        // Each line fails one check. In order: no currency, an unknown side, an unknown currency,
        // a non-number, over 100000, then stakes above Alice's 50000 credits, 30000 duckets and 5
        // diamonds.
        say(":bet high 20000", ":bet middle 20000 credits", ":bet high 20000 coins", ":bet high lots credits", ":bet high 200000 credits",
                ":bet high 60000 credits", ":bet high 40000 duckets", ":bet high 10000 diamonds");
        Emulator.stop();
        String error = "Please use the command :bet <high/low> <amount> <credits/duckets/diamonds> to bet";
        String range = "Minimum roll is 10,000 credits and maximum roll is 100,000 credits";
        assertEquals(List.of(error, error, error, range, range, "You don't have enough credits to bet", "You don't have enough duckets to bet",
                "You don't have enough diamonds to bet"), this.output().lines().filter(line -> line.startsWith("Gambler"))
                .map(line -> line.substring("Gambler whispers to Alice: ".length())).toList());
    }
}
