// Stand-in for the Bukkit API: a piston pulls the blocks it moves.
package org.bukkit.event.block;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockPistonRetractEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final List<Block> blocks;

	public BlockPistonRetractEvent(List<Block> blocks) {
		this.blocks = new ArrayList<>(blocks);
	}

	public List<Block> getBlocks() {
		return new ArrayList<>(blocks);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
