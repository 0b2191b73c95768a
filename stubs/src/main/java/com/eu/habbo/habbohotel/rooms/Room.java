// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.rooms;

import com.eu.habbo.habbohotel.bots.Bot;
import com.eu.habbo.habbohotel.users.HabboItem;
import gnu.trove.map.TIntObjectMap;
import gnu.trove.map.hash.TIntObjectHashMap;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private final RoomLayout layout;
    private final TIntObjectMap<Bot> currentBots = new TIntObjectHashMap<>();
    private final List<HabboItem> items = new ArrayList<>();

    public Room(RoomLayout layout) {
        this.layout = layout;
    }

    public RoomLayout getLayout() { return this.layout; }
    public TIntObjectMap<Bot> getCurrentBots() { return this.currentBots; }
    public List<HabboItem> getItems() { return this.items; }

    public List<HabboItem> getItemsAt(RoomTile tile) {
        List<HabboItem> found = new ArrayList<>();
        for (HabboItem item : this.items)
            if (item.getTile() == tile)
                found.add(item);
        return found;
    }

    /** A chair on the tile, or null. */
    public HabboItem getTallestChair(RoomTile tile) {
        // Gives the first sittable item in list order without comparing heights, where the
        // emulator picks the highest chair.
        for (HabboItem item : this.getItemsAt(tile))
            if (item.canSit())
                return item;
        return null;
    }

    public void updateItemState(HabboItem item) {
        System.out.println(item.getName() + " state: " + item.getExtradata());
    }
}
