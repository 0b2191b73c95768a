// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.plugin.events.emulator;

public class EmulatorLoadedEvent {
}
