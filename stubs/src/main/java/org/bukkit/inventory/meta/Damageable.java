// Stand-in for the Bukkit API: an item meta with damage; every stand-in item's meta is one.
package org.bukkit.inventory.meta;

/**
 * Has only setDamage; Bukkit's also reads damage back with getDamage.
 */
public interface Damageable extends ItemMeta {
	void setDamage(int damage);
}
