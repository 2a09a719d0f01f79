// Stand-in for the Bukkit API: a world of blocks at whole coordinates (AIR until set) and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class World {
	public enum Environment {
		NORMAL
	}

	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** One Block is kept for each place, so a block keeps its state and inventory. */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
	}

	/** Called by an entity that comes into this world. */
	public void addEntity(Entity entity) {
		if (!entities.contains(entity)) {
			entities.add(entity);
		}
	}

	public List<Entity> getEntities() {
		entities.removeIf(e -> e.isDead() || e.getWorld() != this);
		return new ArrayList<>(entities);
	}

	public Collection<Entity> getNearbyEntities(Location loc, double x, double y, double z) {
		ArrayList<Entity> near = new ArrayList<>();
		for (Entity entity : getEntities()) {
			Location at = entity.getLocation();
			if (Math.abs(at.getX() - loc.getX()) <= x && Math.abs(at.getY() - loc.getY()) <= y
					&& Math.abs(at.getZ() - loc.getZ()) <= z) {
				near.add(entity);
			}
		}
		return near;
	}

	public Item dropItem(Location loc, ItemStack stack) {
		return new Item(loc, stack);
	}

	/** Drops at the block's centre, without a real server's random scatter. */
	public Item dropItemNaturally(Location loc, ItemStack stack) {
		return dropItem(new Location(this, loc.getBlockX() + 0.5, loc.getBlockY() + 0.5, loc.getBlockZ() + 0.5), stack);
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		// Any type gives a LivingEntity here; Bukkit gives the type's own entity.
		return new LivingEntity(type, loc);
	}

	/** The stand-in plays no sound. */
	public void playSound(Location loc, Sound sound, float volume, float pitch) {
	}

	/** The stand-in keeps every world whole in memory and spawns no mobs: these settings change nothing. */
	public void setKeepSpawnInMemory(boolean keep) {
	}

	public void setMonsterSpawnLimit(int limit) {
	}

	public void setAnimalSpawnLimit(int limit) {
	}
}
