// Stand-in for the Bukkit API: an entity in a world (the stand-in has no physics: entities stay where they are put).
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	private Location location;
	private boolean dead;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
		location.getWorld().addEntity(this);
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		to.getWorld().addEntity(this);
		location = to.clone();
		return true;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		// One value per key: a second plug-in's replaces the first, where Bukkit keeps one per
		// plug-in.
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	/** Host: a restart forgets entity metadata, which a real server never saves. */
	public void clearMetadata() {
		metadata.clear();
	}

	/** No physics: the entity does not move by itself. */
	public void setVelocity(Vector velocity) {
	}
}
