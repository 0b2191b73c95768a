// Stand-in of the emulator's class, not the emulator.
package com.eu.habbo.plugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PluginManager {
    private final List<HabboPlugin> plugins = new ArrayList<>();
    private final List<EventListener> listeners = new ArrayList<>();

    /** Creates and enables the class named by "main" in each plugin.json on the class path. */
    public void loadPlugins() throws Exception {
        // Unlike the emulator, which reads plugin.json from jar files in its plugins folder, this
        // stub searches only its own class path.
        for (URL url : Collections.list(PluginManager.class.getClassLoader().getResources("plugin.json"))) {
            try (InputStream stream = url.openStream()) {
                Matcher main = Pattern.compile("\"main\"\\s*:\\s*\"([^\"]+)\"").matcher(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
                if (!main.find())
                    continue;
                HabboPlugin plugin = (HabboPlugin) Class.forName(main.group(1)).getDeclaredConstructor().newInstance();
                this.plugins.add(plugin);
                plugin.onEnable();
            }
        }
    }

    public void disablePlugins() {
        for (HabboPlugin plugin : this.plugins)
            plugin.onDisable();
    }

    /**
     * This stub ignores the plugin argument; the emulator files the listener's handlers under that
     * plugin.
     */
    public void registerEvents(HabboPlugin plugin, EventListener listener) {
        this.listeners.add(listener);
    }

    /** Calls each registered handler, static or not, whose parameter takes the event. */
    public void fireEvent(Object event) throws Exception {
        for (EventListener listener : this.listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
    }
}
