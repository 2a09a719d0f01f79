// Stand-in for the Bukkit API: inventory types and their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27), DROPPER(9), FURNACE(3), PLAYER(36);

	private final int defaultSize;

	InventoryType(int defaultSize) {
		this.defaultSize = defaultSize;
	}

	public int getDefaultSize() {
		return defaultSize;
	}
}
