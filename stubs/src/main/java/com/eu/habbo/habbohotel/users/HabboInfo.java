// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.rooms.Room;
import gnu.trove.map.hash.TIntIntHashMap;

public class HabboInfo {
    private final String username;
    private final int rank;
    private final Room currentRoom;
    int credits;
    /** Points by type: 0 duckets, 5 diamonds. */
    final TIntIntHashMap currencies = new TIntIntHashMap();

    /**
     * Balances are given here directly; the emulator builds user info from a database row.
     */
    public HabboInfo(String username, int rank, Room currentRoom, int credits, int duckets, int diamonds) {
        this.username = username;
        this.rank = rank;
        this.currentRoom = currentRoom;
        this.credits = credits;
        this.currencies.put(0, duckets);
        this.currencies.put(5, diamonds);
    }

    public String getUsername() { return this.username; }
    public int getRank() { return this.rank; }
    public Room getCurrentRoom() { return this.currentRoom; }
    public int getCredits() { return this.credits; }
    public int getCurrencyAmount(int type) { return this.currencies.get(type); }
}
