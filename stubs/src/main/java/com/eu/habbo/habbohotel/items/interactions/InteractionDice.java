// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.items.interactions;

import com.eu.habbo.habbohotel.rooms.RoomTile;
import com.eu.habbo.habbohotel.users.HabboItem;

public class InteractionDice extends HabboItem {
    /**
     * Clicking does not roll it here, unlike the emulator's dice.
     */
    public InteractionDice(String name, RoomTile tile) {
        super(name, tile, false);
    }
}
