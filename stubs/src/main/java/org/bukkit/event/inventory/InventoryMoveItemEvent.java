// Stand-in for the Bukkit API: a hopper or the like is about to move an item out of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public class InventoryMoveItemEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Inventory source;
	private boolean cancelled;

	public InventoryMoveItemEvent(Inventory source) {
		this.source = source;
	}

	public Inventory getSource() {
		return source;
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
