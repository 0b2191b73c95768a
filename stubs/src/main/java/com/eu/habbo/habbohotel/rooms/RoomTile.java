// Stand-in of the hotel emulator's class, not the emulator: only what the plugin and the start use.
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
