// Stand-in for the Bukkit API: a player places a block; cancelled, the block goes back.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * There is no replaced state, block against, hand or canBuild flag here, unlike Bukkit's event.
 */
public class BlockPlaceEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Block block;
	private final ItemStack itemInHand;
	private final Player player;
	private boolean cancelled;

	public BlockPlaceEvent(Block block, ItemStack itemInHand, Player player) {
		this.block = block;
		this.itemInHand = itemInHand;
		this.player = player;
	}

	public Block getBlock() {
		return block;
	}

	public Block getBlockPlaced() {
		return block;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public Player getPlayer() {
		return player;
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
