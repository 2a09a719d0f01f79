/*
 * Builds a flat world named "StorageWorld" to hold chests. Each new chest goes one block above the
 * last in a column, and the last position is recorded in StorageWorld.yml so placement resumes
 * after a restart. Chests are referred to by location strings that TUMaths makes and parses, and a
 * lookup returns something only while the block at that spot is still a chest.
 * registerStorageWorld must run before anything else: it loads the YAML, creates the world and
 * binds the "storageworld" command, which teleports an operator player to 0,0,0 there.
 */
package com.MT.triggersUtility;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class StorageWorldAPI implements CommandExecutor {

	/**
	 * These defaults apply when the YAML has no saved position; because addChest raises Y before
	 * placing, the first chest lands at -10,5,-14.
	 */
	private static int lastBoxZ = -14;
	private static int lastBoxX = -10;
	private static int lastBoxY = 4;
	private static File storageWorldFile = null;
	private static FileConfiguration storageWorldData = null;

	public static void registerStorageWorld(JavaPlugin plugin) {
		storageWorldFile = new File(plugin.getDataFolder() + File.separator + "Server Data" + File.separator + "Storage World",
				"StorageWorld.yml");
		// A missing file gives an empty configuration, so createStorageWorld falls back to the
		// defaults above.
		storageWorldData = YamlConfiguration.loadConfiguration(storageWorldFile);

		// the world setup reads the last chest position from the loaded data
		createStorageWorld();
		// The command must be declared in plugin.yml, or getCommand has nothing to return.
		plugin.getCommand("storageworld").setExecutor(new StorageWorldAPI());
	}

	public static String addChest() {
		// Wraps to a new column when Y would pass 255: it restarts at Y 5 and moves X by -2,
		// leaving a gap of one block; for example, after -10,255,-14 the next chest goes at
		// -12,5,-14.
		if (lastBoxY + 1 > 255) {
			lastBoxY = 5;
			lastBoxX = lastBoxX - 2;
		} else {
			lastBoxY++;
		}
		storageWorldData.set("Storage World X", lastBoxX);
		storageWorldData.set("Storage World Y", lastBoxY);
		storageWorldData.set("Storage World Z", lastBoxZ);
		// The new position is saved before the block is placed, so a restart never reuses it.
		TUFiles.ezSave(storageWorldData, storageWorldFile);
		Location location = new Location(Bukkit.getWorld("StorageWorld"), lastBoxX, lastBoxY, lastBoxZ);
		location.getBlock().setType(Material.CHEST);
		// The returned string is the handle that callers pass to getChest and getChestItem.
		return TUMaths.locationString(location);
	}

	public static Chest getChest(String locationString) {
		if (isLinked(locationString)) {
			Location location = TUMaths.getStringLocation(locationString);
			// The cast holds only because isLinked has just confirmed that the block is a chest.
			return (Chest) location.getBlock().getState();
		}
		return null;
	}

	public static ItemStack getChestItem(String locationString, int slot) {
		if (isLinked(locationString)) {
			Location location = TUMaths.getStringLocation(locationString);
			Chest chest = (Chest) location.getBlock().getState();
			// An empty slot may give null, just as an unlinked location does.
			return chest.getInventory().getItem(slot);
		}
		return null;
	}

	private static boolean isLinked(String locationString) {
		Location location = TUMaths.getStringLocation(locationString);
		// Checks only the block type, so any chest at that location counts as linked.
		if (location.getBlock().getType().equals(Material.CHEST)) {
			return true;
		}
		return false;
	}

	private static World createStorageWorld() {
		// Uses the stored position, with the current static values as the fallback.
		lastBoxX = storageWorldData.getInt("Storage World X", lastBoxX);
		lastBoxY = storageWorldData.getInt("Storage World Y", lastBoxY);
		lastBoxZ = storageWorldData.getInt("Storage World Z", lastBoxZ);
		WorldCreator wc = new WorldCreator("StorageWorld");
		wc.type(WorldType.FLAT);
		wc.generateStructures(false);
		wc.environment(World.Environment.NORMAL);
		World storageWorld = Bukkit.getServer().createWorld(wc);
		storageWorld.setKeepSpawnInMemory(false);

		World storage = wc.createWorld();
		// Spawn limits of zero stop mobs from spawning in the storage world.
		storage.setMonsterSpawnLimit(0);
		storage.setAnimalSpawnLimit(0);

		return storageWorld;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-operators and the console get false, and Bukkit then shows the command's usage.
		if (sender.isOp() && sender instanceof Player) {
			((Player) sender).teleport(new Location(Bukkit.getWorld("StorageWorld"), 0, 0, 0));
			return true;
		}
		return false;
	}

}
