// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.rooms.RoomTile;
import com.eu.habbo.habbohotel.users.Habbo;

/** Fired before the user steps onto toLocation. */
public class UserTakeStepEvent {
    public final Habbo habbo;
    public final RoomTile toLocation;

    public UserTakeStepEvent(Habbo habbo, RoomTile toLocation) {
        this.habbo = habbo;
        this.toLocation = toLocation;
    }
}
