// Stand-in for the Bukkit API: a dropper's state.
package org.bukkit.block;

import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;

public class Dropper extends BlockState implements BlockInventoryHolder {
	public Dropper(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		return getBlock().inventory;
	}
}
