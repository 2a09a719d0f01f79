// Stand-in for the Bukkit API: a stack of items, with its meta (name, lore, damage) kept apart from the amount.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private Meta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy; null for AIR. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? new Meta() : meta.clone();
	}

	/** Stores a copy; a meta with no name, no lore and no damage is no meta at all. */
	public boolean setItemMeta(ItemMeta itemMeta) {
		Meta m = (Meta) itemMeta;
		meta = m == null || m.equals(new Meta()) ? null : m.clone();
		// Always true here, unlike Bukkit, which returns false when the meta cannot apply to the
		// type.
		return true;
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && Objects.equals(meta, other.meta);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, meta);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.meta = meta == null ? null : meta.clone();
		return copy;
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta.name + ", " + meta.lore) + "}";
	}

	/**
	 * Only name, lore and damage here; Bukkit's meta also holds enchantments, flags and more,
	 * which isSimilar compares.
	 */
	private static final class Meta implements Damageable {
		private String name;
		private List<String> lore;
		private int damage;

		@Override
		public boolean hasDisplayName() {
			return name != null;
		}

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void setDisplayName(String name) {
			this.name = name;
		}

		@Override
		public boolean hasLore() {
			return lore != null;
		}

		/** A new list each call. */
		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		/** Null or an empty list clears the lore. */
		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
		}

		/**
		 * There is no getDamage or hasDamage here, unlike Bukkit's Damageable; damage counts only
		 * in equality.
		 */
		@Override
		public void setDamage(int damage) {
			this.damage = damage;
		}

		@Override
		public Meta clone() {
			Meta copy = new Meta();
			copy.name = name;
			copy.setLore(lore);
			copy.damage = damage;
			return copy;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Meta)) {
				return false;
			}
			Meta other = (Meta) o;
			return Objects.equals(name, other.name) && Objects.equals(lore, other.lore) && damage == other.damage;
		}

		@Override
		public int hashCode() {
			return Objects.hash(name, lore, damage);
		}
	}
}
