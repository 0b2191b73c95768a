// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.plugin;

public interface EventListener {
}
