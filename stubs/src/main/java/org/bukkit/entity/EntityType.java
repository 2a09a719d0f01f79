// Stand-in for the Bukkit API: entity types.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM, PLAYER, ZOMBIE
}
