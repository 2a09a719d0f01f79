// Stand-in for the Bukkit API: an item entity is about to merge into another.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * There is no target here, unlike Bukkit, whose getTarget gives the item merged into.
 */
public class ItemMergeEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Item item;
	private boolean cancelled;

	public ItemMergeEvent(Item item) {
		this.item = item;
	}

	public Item getEntity() {
		return item;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
