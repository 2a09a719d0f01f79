// Stand-in for the Bukkit API: a chest's state; two CHEST blocks side by side share a double chest inventory.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;

public class Chest extends BlockState implements BlockInventoryHolder {
	public Chest(Block block) {
		super(block);
	}

	/** The 27 slots of this block alone. */
	public Inventory getBlockInventory() {
		return getBlock().inventory;
	}

	/** With a CHEST beside it, the 54 slots of both halves, the west or north half first. */
	@Override
	public Inventory getInventory() {
		// Only CHEST pairs here; in the game two trapped chests also join.
		if (getBlock().getType() == Material.CHEST) {
			for (BlockFace face : new BlockFace[] { BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH }) {
				Block other = getBlock().getRelative(face);
				if (other.getType() == Material.CHEST) {
					boolean otherFirst = face == BlockFace.WEST || face == BlockFace.NORTH;
					return otherFirst ? new DoubleChestInventory(other.inventory, getBlockInventory())
							: new DoubleChestInventory(getBlockInventory(), other.inventory);
				}
			}
		}
		return getBlockInventory();
	}
}
