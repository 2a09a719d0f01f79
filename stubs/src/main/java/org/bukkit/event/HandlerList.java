// Stand-in for the Bukkit API: the handlers of one event class, in registration order.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
	private static final List<HandlerList> allLists = new ArrayList<>();
	private final List<RegisteredListener> handlers = new ArrayList<>();

	public HandlerList() {
		allLists.add(this);
	}

	/** Host: a new server starts with no listeners. */
	public static void unregisterAll() {
		allLists.forEach(list -> list.handlers.clear());
	}

	public static void unregisterAll(Plugin plugin) {
		allLists.forEach(list -> list.unregister(plugin));
	}

	public void register(RegisteredListener listener) {
		handlers.add(listener);
	}

	public void unregister(Plugin plugin) {
		handlers.removeIf(h -> h.plugin() == plugin);
	}

	public List<RegisteredListener> getRegisteredListeners() {
		return new ArrayList<>(handlers);
	}

	/** One @EventHandler method of a listener. */
	public record RegisteredListener(Plugin plugin, Listener listener, Method method) {
		/** Runs the method if the event is of its type; what it throws is logged, as a server does. */
		public void callEvent(Event event) {
			// No cancelled check or priority order here, unlike Bukkit, which honours
			// ignoreCancelled and sorts by priority.
			if (!method.getParameterTypes()[0].isInstance(event)) {
				return;
			}
			try {
				method.invoke(listener, event);
			} catch (InvocationTargetException e) {
				Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not pass event "
						+ event.getClass().getSimpleName() + " to " + plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
