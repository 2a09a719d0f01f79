// Stand-in for the Bukkit API: a block state that holds an inventory.
package org.bukkit.inventory;

public interface BlockInventoryHolder extends InventoryHolder {
}
