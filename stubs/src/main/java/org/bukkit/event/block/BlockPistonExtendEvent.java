// Stand-in for the Bukkit API: a piston pushes the blocks it moves.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;

public class BlockPistonExtendEvent extends BlockPistonEvent {
	private static final HandlerList handlers = new HandlerList();

	public BlockPistonExtendEvent(List<Block> blocks) {
		super(blocks);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
