// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.rooms.RoomTile;

/**
 * Concrete here; the emulator's HabboItem is abstract, with subclasses per interaction.
 */
public class HabboItem implements Runnable {
    private final String name;
    private final RoomTile tile;
    private final boolean sit;
    private String extradata = "0";

    public HabboItem(String name, RoomTile tile, boolean sit) {
        this.name = name;
        this.tile = tile;
        this.sit = sit;
    }

    public String getName() { return this.name; }
    public RoomTile getTile() { return this.tile; }
    public boolean canSit() { return this.sit; }
    public String getExtradata() { return this.extradata; }
    public void setExtradata(String extradata) { this.extradata = extradata; }

    /** The emulator saves the item here; the stand-in keeps its items in memory only. */
    @Override
    public void run() {
    }
}
