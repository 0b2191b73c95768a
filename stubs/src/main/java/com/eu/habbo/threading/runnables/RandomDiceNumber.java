// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.threading.runnables;

import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.users.HabboItem;

/** Sets the dice to the number and shows it in the room. */
public class RandomDiceNumber implements Runnable {
    private final Room room;
    private final HabboItem item;
    private final int number;

    public RandomDiceNumber(Room room, HabboItem item, int number) {
        this.room = room;
        this.item = item;
        this.number = number;
    }

    @Override
    public void run() {
        this.item.setExtradata(this.number + "");
        this.room.updateItemState(this.item);
    }
}
