/*
 * Represents one item in a slot of a TUInterface, with empty click and update hooks for subclasses
 * to override. TUInventory calls the click hooks when a clicked item equals the linked stack, and
 * calls onUpdate periodically while the interface is viewed.
 */
package com.MT.triggersUtility;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TUIComponent {

	private ItemStack linkedStack;
	private TUInterface tuface;
	private int slot;

	public TUIComponent(int slot, ItemStack linkStack) {
		this.setLinkedStack(linkStack);
		this.setSlot(slot);
	}

	public void onLeftClick(Player player) {

	}

	public void onShiftLeftClick(Player player) {

	}

	public void onRightClick(Player player) {

	}

	public void onShiftRightClick(Player player) {

	}

	public void onMiddleClick(Player player) {

	}

	public void onUpdate() {

	}

	public ItemStack getLinkedStack() {
		return linkedStack;
	}

	public void setLinkedStack(ItemStack linkedStack) {
		this.linkedStack = linkedStack;
	}

	public TUInterface getTuface() {
		return tuface;
	}

	public void setTuface(TUInterface tuface) {
		this.tuface = tuface;
		// Attaching writes the item into the inventory at once; changing the slot or stack later
		// needs another createItemStack call.
		createItemStack();
	}

	public void createItemStack() {
		if (tuface != null) {
			if (tuface.getInv() != null) {
				if (linkedStack != null) {
					tuface.getInv().setItem(slot, linkedStack);
				} else {
					// A null stack clears the slot with air.
					tuface.getInv().setItem(slot, new ItemStack(Material.AIR));
				}
			}
		}
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}
}
