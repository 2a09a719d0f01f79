// Stand-in for the Bukkit API: a furnace's state (slot 0 to smelt, 1 fuel, 2 result; the stand-in smelts nothing).
package org.bukkit.block;

import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;

public class Furnace extends BlockState implements BlockInventoryHolder {
	public Furnace(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		return getBlock().inventory;
	}
}
