// Stand-in for the Bukkit API: a dropped item entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private ItemStack stack;

	public Item(Location location, ItemStack stack) {
		super(EntityType.DROPPED_ITEM, location);
		this.stack = stack.clone();
	}

	/** A copy: changing it changes nothing until setItemStack. */
	public ItemStack getItemStack() {
		return stack.clone();
	}

	public void setItemStack(ItemStack stack) {
		this.stack = stack.clone();
	}
}
