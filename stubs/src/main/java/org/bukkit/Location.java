// Stand-in for the Bukkit API: a point in a world.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

public class Location implements Cloneable {
	private final World world;
	private double x;
	private double y;
	private double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Block getBlock() {
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	/**
	 * Unlike Bukkit, which throws IllegalArgumentException for locations in different worlds, this
	 * stub measures across worlds with no check.
	 */
	public double distanceSquared(Location other) {
		return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
	}

	public double distance(Location other) {
		return Math.sqrt(distanceSquared(other));
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) {
			return false;
		}
		Location other = (Location) o;
		return world == other.world && x == other.x && y == other.y && z == other.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world == null ? null : world.getName(), x, y, z);
	}

	@Override
	public String toString() {
		return "Location{" + (world == null ? null : world.getName()) + "," + x + "," + y + "," + z + "}";
	}
}
