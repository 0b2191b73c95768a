// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.habbohotel.rooms;

public class RoomUnit {
    private RoomTile currentLocation;

    public RoomUnit(RoomTile currentLocation) {
        this.currentLocation = currentLocation;
    }

    public RoomTile getCurrentLocation() { return this.currentLocation; }
    public void setCurrentLocation(RoomTile location) { this.currentLocation = location; }
}
