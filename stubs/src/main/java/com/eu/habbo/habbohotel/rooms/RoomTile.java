// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.rooms;

public class RoomTile {
    public final int x;
    public final int y;

    public RoomTile(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** The straight-line distance. */
    public double distance(RoomTile other) {
        return Math.hypot(this.x - other.x, this.y - other.y);
    }
}
