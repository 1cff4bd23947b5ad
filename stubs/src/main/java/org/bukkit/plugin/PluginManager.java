// Stand-in for Bukkit's PluginManager: registered listeners and the calling of their handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.*;

import org.bukkit.event.*;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	// Calls every handler that takes this event. What a handler throws is logged, and the server goes on.
	public void callEvent(PlayerEvent event) {
		for (Listener listener : listeners) {
			for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (Exception e) {
						Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e.getCause());
					}
				}
			}
		}
	}
}
