// Stand-in for the Bukkit API: the block at one place of a world, with its data and, for containers, its inventory.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private BlockData data = new BlockData();
	Inventory inventory;

	/** Made by World.getBlockAt only. */
	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public Material getType() {
		return type;
	}

	/** Replaces the block: new data, and a new empty inventory for a container. */
	public void setType(Material type) {
		// No physics update follows, unlike Bukkit's setType.
		this.type = type;
		this.data = type.createBlockData();
		InventoryType inventoryType = null;
		if (type == Material.CHEST || type == Material.TRAPPED_CHEST) {
			inventoryType = InventoryType.CHEST;
		} else if (type == Material.DROPPER) {
			inventoryType = InventoryType.DROPPER;
		} else if (type == Material.FURNACE) {
			inventoryType = InventoryType.FURNACE;
		}
		this.inventory = inventoryType == null ? null : new Inventory(inventoryType, inventoryType.getDefaultSize());
	}

	public BlockData getBlockData() {
		return data.clone();
	}

	public void setBlockData(BlockData data) {
		this.data = data.clone();
	}

	public BlockState getState() {
		switch (type) {
		case CHEST:
		case TRAPPED_CHEST:
			return new Chest(this);
		case DROPPER:
			return new Dropper(this);
		case FURNACE:
			return new Furnace(this);
		default:
			return new BlockState(this);
		}
	}
}
