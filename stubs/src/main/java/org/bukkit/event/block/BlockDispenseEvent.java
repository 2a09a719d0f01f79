// Stand-in for the Bukkit API: a dispenser or dropper is about to throw out an item.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockDispenseEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Block block;
	private boolean cancelled;

	public BlockDispenseEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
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
