// Stand-in for the Bukkit API: a human: a game mode, an inventory, and the inventory open before it.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;

	public HumanEntity(EntityType type, String name, Location location) {
		super(type, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The inventory open on top, or null when none is. */
	public Inventory getOpenInventory() {
		// Bukkit gives an InventoryView instead, never null, even with nothing open.
		return openInventory;
	}

	public void openInventory(Inventory inv) {
		closeInventory();
		openInventory = inv;
		inv.getViewers().add(this);
	}

	public void closeInventory() {
		if (openInventory != null) {
			openInventory.getViewers().remove(this);
			openInventory = null;
		}
	}
}
