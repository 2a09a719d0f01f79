/*
 * Wraps a sized inventory together with a list of components and registers itself in
 * TUInventory.storedInterfaces, keyed by that inventory, so click and update handling can find it.
 */
package com.MT.triggersUtility;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TUInterface {

	private Inventory inv;
	private boolean cancelClick = true;
	public ArrayList<TUIComponent> components = new ArrayList<TUIComponent>();

	public TUInterface(String name, int rows) {
		// The "Interface:" prefix in the data string is what TUInventory.onClick looks for to
		// route clicks here; colour codes are stripped from the name.
		this.setInv(TUInventory.createInventory(name, rows, "Interface:" + ChatColor.stripColor(name)));
		TUInventory.storedInterfaces.put(inv, this);	
	}

	public Inventory getInv() {
		return inv;
	}

	public void setInv(Inventory inv) {
		this.inv = inv;
	}

	public ArrayList<TUIComponent> getComponents() {
		// Returns a copy so that callers can iterate while the list changes.
		return new ArrayList<TUIComponent>(components);
	}

	public TUIComponent getComponent(int slot) {
		for (TUIComponent comp : getComponents()) {
			// If two components share a slot, the one added first wins.
			if (comp.getSlot() == slot) {
				return comp;
			}
		}
		return null;
	}

	public TUIComponent getComponent(ItemStack stack) {
		for (TUIComponent comp : getComponents()) {
			if (comp.getLinkedStack() != null && comp.getLinkedStack().equals(stack)) {
				return comp;
			}
		}
		return null;
	}

	public void addComponent(TUIComponent comp) {
		comp.setTuface(this);
		components.add(comp);
	}

	public void openInterface(Player player) {
		// Puts the entry back because TUInventory drops interfaces that have no viewers.
		TUInventory.storedInterfaces.put(inv, this);
		player.openInventory(inv);
	}

	public boolean isCancelClick() {
		return cancelClick;
	}

	public void setCancelClick(boolean cancelClick) {
		this.cancelClick = cancelClick;
	}
}
