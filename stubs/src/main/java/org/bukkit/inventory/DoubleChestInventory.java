// Stand-in for the Bukkit API: the 54 slots of a double chest, over the inventories of its two halves.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class DoubleChestInventory extends Inventory {
	private final Inventory left;
	private final Inventory right;

	public DoubleChestInventory(Inventory left, Inventory right) {
		super(InventoryType.CHEST, 0);
		this.left = left;
		this.right = right;
	}

	@Override
	public int getSize() {
		return left.getSize() + right.getSize();
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot < left.getSize() ? left.getItem(slot) : right.getItem(slot - left.getSize());
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot < left.getSize()) {
			left.setItem(slot, stack);
		} else {
			right.setItem(slot - left.getSize(), stack);
		}
	}
}
