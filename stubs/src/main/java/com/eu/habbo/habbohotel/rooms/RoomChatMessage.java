// Stand-in of the hotel emulator's class, not the emulator: only what the plugin and the start use.
package com.eu.habbo.habbohotel.rooms;

import com.eu.habbo.habbohotel.users.Habbo;

public class RoomChatMessage {
    private final String message;
    private final Habbo habbo;

    public RoomChatMessage(String message, Habbo habbo) {
        this.message = message;
        this.habbo = habbo;
    }

    public String getMessage() { return this.message; }
    public Habbo getHabbo() { return this.habbo; }
}
