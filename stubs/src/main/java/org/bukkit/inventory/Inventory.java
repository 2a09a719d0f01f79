// Stand-in for the Bukkit API: an inventory's slots and the players viewing it.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class Inventory implements Iterable<ItemStack> {
	private final InventoryType type;
	private final ItemStack[] slots;
	private final List<HumanEntity> viewers = new ArrayList<>();

	public Inventory(InventoryType type, int size) {
		this.type = type;
		this.slots = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	public int getSize() {
		return slots.length;
	}

	/** Null for an empty slot, else the stack in the slot itself. */
	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	/** Stores a copy; null or AIR empties the slot. */
	public void setItem(int slot, ItemStack stack) {
		slots[slot] = stack == null || stack.getType() == Material.AIR ? null : stack.clone();
	}

	/** Tops up similar stacks first, then fills empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> leftOver = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			ItemStack rest = stacks[i].clone();
			// Only the item's own limit caps a slot; there is no inventory-wide maximum stack size
			// as in Bukkit.
			int max = rest.getType().getMaxStackSize();
			for (int pass = 0; pass < 2; pass++) {
				for (int slot = 0; slot < getSize() && rest.getAmount() > 0; slot++) {
					ItemStack in = getItem(slot);
					if (pass == 0 ? in != null && in.isSimilar(rest) : in == null) {
						int held = in == null ? 0 : in.getAmount();
						int moved = Math.min(rest.getAmount(), max - held);
						if (moved > 0) {
							ItemStack put = rest.clone();
							put.setAmount(held + moved);
							setItem(slot, put);
							rest.setAmount(rest.getAmount() - moved);
						}
					}
				}
			}
			if (rest.getAmount() > 0) {
				leftOver.put(i, rest);
			}
		}
		return leftOver;
	}

	public void clear() {
		for (int i = 0; i < getSize(); i++) {
			setItem(i, null);
		}
	}

	/** The live list, which players join as they open the inventory. */
	public List<HumanEntity> getViewers() {
		return viewers;
	}

	@Override
	public Iterator<ItemStack> iterator() {
		List<ItemStack> items = new ArrayList<>();
		for (int i = 0; i < getSize(); i++) {
			items.add(getItem(i));
		}
		return items.iterator();
	}
}
