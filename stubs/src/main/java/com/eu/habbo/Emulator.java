// Stand-in of the hotel emulator, not the emulator: the services the plugin calls, and a start that
// loads the plugins, builds one room with a gambler bot, and reads the user's lines from standard input.
package com.eu.habbo;

import com.eu.habbo.habbohotel.bots.Bot;
import com.eu.habbo.habbohotel.bots.BotManager;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.items.interactions.InteractionDice;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomChatMessage;
import com.eu.habbo.habbohotel.rooms.RoomLayout;
import com.eu.habbo.habbohotel.rooms.RoomTile;
import com.eu.habbo.habbohotel.rooms.RoomUnit;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboInfo;
import com.eu.habbo.habbohotel.users.HabboItem;
import com.eu.habbo.plugin.PluginManager;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserTakeStepEvent;
import org.mariadb.jdbc.MariaDbDataSource;

import javax.sql.DataSource;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Emulator {
    public static boolean isReady = false;
    // The start's one room and user.
    public static Room room;
    public static Habbo habbo;

    private static final Database database = new Database();
    private static final Random random = new Random();
    private static final Logging logging = new Logging();
    private static PluginManager pluginManager;
    private static Config config;
    private static Texts texts;
    private static GameEnvironment gameEnvironment;
    private static Threading threading;

    public static PluginManager getPluginManager() { return pluginManager; }
    public static Logging getLogging() { return logging; }
    public static Config getConfig() { return config; }
    public static Texts getTexts() { return texts; }
    public static GameEnvironment getGameEnvironment() { return gameEnvironment; }
    public static Database getDatabase() { return database; }
    public static Random getRandom() { return random; }
    public static Threading getThreading() { return threading; }

    /** The start. The argument --no-dice leaves the dice beside the bot out. */
    public static void main(String[] args) throws Exception {
        start(!Arrays.asList(args).contains("--no-dice"));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = reader.readLine()) != null; )
            input(line);
        stop();
    }

    public static void start(boolean dice) throws Exception {
        isReady = false;
        try (Connection connection = database.getDataSource().getConnection(); Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE IF NOT EXISTS emulator_settings (`key` VARCHAR(100) PRIMARY KEY, `value` VARCHAR(512) NOT NULL)");
            statement.execute("CREATE TABLE IF NOT EXISTS permissions (id INT PRIMARY KEY, rank_name VARCHAR(25) NOT NULL)");
            statement.execute("INSERT IGNORE INTO permissions (id, rank_name) VALUES (1, 'User')");
        }
        config = new Config();
        texts = new Texts();
        gameEnvironment = new GameEnvironment();
        gameEnvironment.getPermissionsManager().reload();
        threading = new Threading();
        pluginManager = new PluginManager();
        pluginManager.loadPlugins();
        isReady = true;
        pluginManager.fireEvent(new EmulatorLoadedEvent());

        // Bot at (1,1); chair 3 tiles away at (4,1) and the tiles beyond it free; the dice beside the bot.
        RoomLayout layout = new RoomLayout(10, 3);
        room = new Room(layout);
        room.getCurrentBots().put(1, BotManager.createBot("gambler", new Bot("Gambler", room, new RoomUnit(layout.getTile(1, 1)))));
        room.getItems().add(new HabboItem("chair", layout.getTile(4, 1), true));
        if (dice)
            room.getItems().add(new InteractionDice("dice", layout.getTile(2, 2)));
        habbo = new Habbo(new HabboInfo("Alice", 1, room, 50000, 30000, 5), new RoomUnit(layout.getTile(8, 1)));
    }

    /** One line of the user's: "walk X Y", a command, or chat. */
    public static void input(String line) throws Exception {
        String[] words = line.split(" ");
        if (words.length == 3 && words[0].equals("walk")) {
            RoomUnit unit = habbo.getRoomUnit();
            int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]);
            // Moves one tile per step straight toward the target, diagonally while both axes
            // differ, and fires the step event before the unit's location changes. The emulator
            // instead walks a path found by its pathfinder. From (8,1) to (4,1) the steps are
            // (7,1), (6,1), (5,1) and (4,1). A step off the layout ends the walk.
            for (RoomTile at = unit.getCurrentLocation(); at.x != x || at.y != y; at = unit.getCurrentLocation()) {
                RoomTile next = room.getLayout().getTile(at.x + Integer.signum(x - at.x), at.y + Integer.signum(y - at.y));
                if (next == null)
                    break;
                pluginManager.fireEvent(new UserTakeStepEvent(habbo, next));
                unit.setCurrentLocation(next);
            }
        } else if (!CommandHandler.handleCommand(new GameClient(habbo), line)) {
            System.out.println(habbo.getHabboInfo().getUsername() + ": " + line);
            for (Bot bot : room.getCurrentBots().valueCollection())
                bot.onUserSay(new RoomChatMessage(line, habbo));
        }
    }

    /** Waits for the scheduled work, then disables the plugins. */
    public static void stop() throws InterruptedException {
        threading.awaitIdle();
        threading.pool.shutdown();
        pluginManager.disablePlugins();
    }

    public static class Logging {
        public void logStart(String line) { System.out.println(line); }
        public void logShutdownLine(String line) { System.out.println(line); }
    }

    /** Settings backed by table emulator_settings. */
    public static class Config {
        private final Map<String, String> values = new ConcurrentHashMap<>();

        Config() throws SQLException {
            try (Connection connection = database.getDataSource().getConnection(); ResultSet set = connection.createStatement().executeQuery("SELECT `key`, `value` FROM emulator_settings")) {
                while (set.next())
                    this.values.put(set.getString(1), set.getString(2));
            }
        }

        /** Stores the default of an absent key; a key that is there keeps its value. */
        public void register(String key, String value) {
            if (this.values.putIfAbsent(key, value) != null)
                return;
            try (Connection connection = database.getDataSource().getConnection(); PreparedStatement statement = connection.prepareStatement("INSERT IGNORE INTO emulator_settings (`key`, `value`) VALUES (?, ?)")) {
                statement.setString(1, key);
                statement.setString(2, value);
                statement.execute();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * A missing key gives null here, where the emulator's configuration manager gives an empty
         * string.
         */
        public String getValue(String key) { return this.values.get(key); }
        /**
         * A missing key throws here, since parseInt gets null, where the emulator's getInt falls
         * back to 0.
         */
        public int getInt(String key) { return Integer.parseInt(this.getValue(key)); }
        public double getDouble(String key) { return Double.parseDouble(this.getValue(key)); }
        public void update(String key, String value) { this.values.put(key, value); }
    }

    public static class Texts {
        private final Map<String, String> values = new ConcurrentHashMap<>();

        /**
         * Kept in memory only, where the emulator's texts manager also stores a new key in its
         * database table.
         */
        public void register(String key, String value) { this.values.putIfAbsent(key, value); }
        /**
         * A missing key gives null here, where the emulator gives an empty string.
         */
        public String getValue(String key) { return this.values.get(key); }
    }

    public static class GameEnvironment {
        private final PermissionsManager permissionsManager = new PermissionsManager();

        public PermissionsManager getPermissionsManager() { return this.permissionsManager; }
    }

    /** Which rank has which column of table permissions set to '1'. */
    public static class PermissionsManager {
        private final Map<Integer, Set<String>> granted = new HashMap<>();

        public void reload() {
            this.granted.clear();
            try (Connection connection = database.getDataSource().getConnection(); ResultSet set = connection.createStatement().executeQuery("SELECT * FROM permissions")) {
                while (set.next()) {
                    Set<String> keys = new HashSet<>();
                    for (int column = 2; column <= set.getMetaData().getColumnCount(); column++)
                        if ("1".equals(set.getString(column)))
                            keys.add(set.getMetaData().getColumnName(column));
                    this.granted.put(set.getInt("id"), keys);
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        public boolean hasPermission(int rank, String key) {
            return this.granted.getOrDefault(rank, Collections.emptySet()).contains(key);
        }
    }

    /** MariaDB from the settings db.host, db.name, db.user and db.password. */
    public static class Database {
        private final MariaDbDataSource dataSource;

        Database() {
            // Failed statements reach the caller as exceptions; the driver's own log stays quiet.
            System.setProperty("mariadb.logging.disable", "true");
            try {
                this.dataSource = new MariaDbDataSource("jdbc:mariadb://" + System.getProperty("db.host", "localhost") + "/" + System.getProperty("db.name", "test"));
                this.dataSource.setUser(System.getProperty("db.user", "root"));
                this.dataSource.setPassword(System.getProperty("db.password", ""));
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        public DataSource getDataSource() { return this.dataSource; }
    }

    public static class Threading {
        private final ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(2);

        public void run(Runnable task) { this.run(task, 0); }
        public void run(Runnable task, long ms) { this.pool.schedule(task, ms, TimeUnit.MILLISECONDS); }

        /** Returns once nothing is queued or running, seen twice in a row. */
        public void awaitIdle() throws InterruptedException {
            for (int idle = 0; idle < 2; Thread.sleep(20))
                idle = this.pool.getQueue().isEmpty() && this.pool.getActiveCount() == 0 ? idle + 1 : 0;
        }
    }
}
