// Stand-in for the Bukkit API: the enabled plug-ins, their listeners, and the events passed to them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();

	/** An enabled plug-in by name, or null. */
	public Plugin getPlugin(String name) {
		// Bukkit also returns loaded plug-ins that are disabled; here only enabled ones.
		return plugins.get(name);
	}

	/** Registers each @EventHandler method in the static getHandlerList() of the event class it takes. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Bukkit throws IllegalPluginAccessException for a plug-in that is not enabled; this stub
		// registers regardless.
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (!method.isAnnotationPresent(EventHandler.class)) {
				continue;
			}
			Class<?> eventClass = method.getParameterTypes()[0];
			HandlerList list;
			try {
				Method getHandlerList = eventClass.getMethod("getHandlerList");
				if (!Modifier.isStatic(getHandlerList.getModifiers())) {
					throw new NoSuchMethodException();
				}
				list = (HandlerList) getHandlerList.invoke(null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Unable to find handler list for event " + eventClass.getName()
						+ ". Static getHandlerList method required!", e);
			}
			method.setAccessible(true);
			list.register(new HandlerList.RegisteredListener(plugin, listener, method));
		}
	}

	/** Runs the event's handlers in registration order. */
	public void callEvent(Event event) {
		for (HandlerList.RegisteredListener handler : event.getHandlers().getRegisteredListeners()) {
			handler.callEvent(event);
		}
	}

	/** Found by name from here on; onEnable, then PluginEnableEvent. */
	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
		callEvent(new PluginEnableEvent(plugin));
	}

	/** PluginDisableEvent, then onDisable; then its tasks are cancelled and its listeners unregistered. */
	public void disablePlugin(Plugin plugin) {
		callEvent(new PluginDisableEvent(plugin));
		plugin.onDisable();
		Bukkit.getServer().getScheduler().cancelTasks(plugin);
		HandlerList.unregisterAll(plugin);
		plugins.remove(plugin.getName(), plugin);
	}
}
