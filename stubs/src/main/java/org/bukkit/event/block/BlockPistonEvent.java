// Stand-in for the Bukkit API: a piston moves blocks.
package org.bukkit.event.block;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockPistonEvent extends Event {
	private final List<Block> blocks;

	protected BlockPistonEvent(List<Block> blocks) {
		this.blocks = new ArrayList<>(blocks);
	}

	public List<Block> getBlocks() {
		return new ArrayList<>(blocks);
	}
}
