// Stand-in for the Bukkit API: an event; each event class keeps its handlers in a static HandlerList.
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();
}
