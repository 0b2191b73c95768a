// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.rooms.RoomUnit;

public class Habbo {
    private final HabboInfo habboInfo;
    private final RoomUnit roomUnit;

    public Habbo(HabboInfo habboInfo, RoomUnit roomUnit) {
        this.habboInfo = habboInfo;
        this.roomUnit = roomUnit;
    }

    public HabboInfo getHabboInfo() { return this.habboInfo; }
    public RoomUnit getRoomUnit() { return this.roomUnit; }

    /**
     * Only adds and prints; the emulator's version also sends the new balance to the client.
     */
    public void giveCredits(int amount) {
        this.habboInfo.credits += amount;
        System.out.println(this.habboInfo.getUsername() + " has " + this.habboInfo.credits + " credits");
    }

    public void givePoints(int type, int amount) {
        System.out.println(this.habboInfo.getUsername() + " has " + this.habboInfo.currencies.adjustOrPutValue(type, amount, amount) + " points of type " + type);
    }

    /** A whisper to this user. */
    public void whisper(String message) {
        System.out.println("Whisper to " + this.habboInfo.getUsername() + ": " + message);
    }
}
