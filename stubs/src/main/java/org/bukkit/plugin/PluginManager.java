// Stand-in for the Bukkit API and a Minecraft server's plug-in manager: hands fired events to the
// registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents (Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	// a disabled plug-in's listeners hear no more events
	public void unregisterAll () {
		listeners.clear();
	}

	// calls each @EventHandler method whose parameter type matches the event
	public void callEvent (Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getDeclaredMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch (IllegalAccessException | InvocationTargetException e) {
						throw new IllegalStateException("listener failed: " + method, e);
					}
				}
			}
		}
	}

}
