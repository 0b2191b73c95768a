// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.rooms;

import java.util.ArrayList;
import java.util.List;

public class RoomLayout {
    private final RoomTile[][] tiles;

    /**
     * Every tile in the grid exists and is open; the emulator's layouts come from a heightmap.
     */
    public RoomLayout(int width, int height) {
        this.tiles = new RoomTile[width][height];
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                this.tiles[x][y] = new RoomTile(x, y);
    }

    /** The tile at x, y, or null outside the room. */
    public RoomTile getTile(int x, int y) {
        return x >= 0 && y >= 0 && x < this.tiles.length && y < this.tiles[x].length ? this.tiles[x][y] : null;
    }

    /** The up to 8 neighbours of the tile. */
    public List<RoomTile> getTilesAround(RoomTile tile) {
        List<RoomTile> around = new ArrayList<>();
        for (int x = tile.x - 1; x <= tile.x + 1; x++)
            for (int y = tile.y - 1; y <= tile.y + 1; y++)
                if ((x != tile.x || y != tile.y) && this.getTile(x, y) != null)
                    around.add(this.getTile(x, y));
        return around;
    }
}
