// Stand-in of the hotel emulator's class, not the emulator: only what the plugin and the start use.
package com.eu.habbo.plugin;

public interface EventListener {
}
