// Stand-in for the Bukkit API: the static door to the running server.
package org.bukkit;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/** Set by the host as it starts; each new host replaces the last. */
	public static void setServer(Server newServer) {
		server = newServer;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	/** The title belongs to the inventory's view, which the stand-in has not. */
	public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
		// The owner is ignored here; Bukkit makes it the holder.
		return new Inventory(type, type.getDefaultSize());
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(InventoryType.CHEST, size);
	}
}
