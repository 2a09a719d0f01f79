// Stand-in for the Bukkit API: a snapshot of a block's data.
package org.bukkit.block;

import org.bukkit.block.data.BlockData;

public class BlockState {
	private final Block block;
	private final BlockData data;

	public BlockState(Block block) {
		this.block = block;
		this.data = block.getBlockData();
	}

	public Block getBlock() {
		return block;
	}

	public BlockData getBlockData() {
		return data.clone();
	}
}
