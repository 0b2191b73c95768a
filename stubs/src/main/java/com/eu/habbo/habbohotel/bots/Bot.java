// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.bots;

import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomChatMessage;
import com.eu.habbo.habbohotel.rooms.RoomUnit;
import com.eu.habbo.habbohotel.users.Habbo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Bot {
    private final String name;
    private Room room;
    private RoomUnit roomUnit;

    public Bot(String name, Room room, RoomUnit roomUnit) {
        this.name = name;
        this.room = room;
        this.roomUnit = roomUnit;
    }

    /**
     * Reads only the name and leaves room and unit null; the emulator's bot reads its whole
     * database row.
     */
    public Bot(ResultSet set) throws SQLException {
        this.name = set.getString("name");
    }

    public Bot(Bot bot) {
        this(bot.name, bot.room, bot.roomUnit);
    }

    public Room getRoom() { return this.room; }
    public RoomUnit getRoomUnit() { return this.roomUnit; }

    public void whisper(String message, Habbo habbo) {
        System.out.println(this.name + " whispers to " + habbo.getHabboInfo().getUsername() + ": " + message);
    }

    public void talk(String message) {
        System.out.println(this.name + " says: " + message);
    }

    public void onUserSay(RoomChatMessage message) {
    }

    public void onUserEnter(Habbo habbo) {
    }
}
