/*
 * Base class for the plug-in tests. Before each test it builds a fresh server in a JUnit temporary
 * folder, hooks its logger, loads and enables the compiled classes from target/classes, and adds a
 * player named Steve. After each test it fails if anything at SEVERE level was logged. Helpers
 * turn block coordinates into locations in the world named "world", place items as the player
 * would, read block inventories and advance time in whole seconds.
 */
package com.MT;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server with the built plug-in (target/classes) and a player, as the README's
 * start does; fails a test that made the server log an error.
 */
public abstract class ServerTest {
	protected static final File PLUGIN = new File("target/classes");
	@TempDir
	protected File root;
	protected StandInServer server;
	protected Plugin plugin;
	protected Player player;
	/**
	 * Filled by the log handler and checked after the test. JUnit makes a new instance for each
	 * test by default, so each test starts with an empty list.
	 */
	protected final List<LogRecord> errors = new ArrayList<>();

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(root);
		server.getLogger().addHandler(new Handler() {
			public void publish(LogRecord record) {
				// SEVERE and anything above it counts as an error, so warnings never fail a test.
				if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
					errors.add(record);
				}
			}
			public void flush() {
			}
			public void close() {
			}
		});
		// The handler is added before loading, so errors raised while the plug-in loads or enables
		// are caught too.
		plugin = server.load(PLUGIN);
		server.enable(plugin);
		player = server.addPlayer("Steve");
	}

	@AfterEach
	void noErrors() {
		// Prints each stack trace before asserting, so a failing test shows what went wrong.
		errors.forEach(e -> e.getThrown().printStackTrace());
		assertEquals(0, errors.size(), "the server logged errors");
	}

	protected Location at(int x, int y, int z) {
		return new Location(server.getWorld("world"), x, y, z);
	}

	/** The device item that /mt gives. */
	protected ItemStack device(String name) {
		player.getInventory().clear();
		// Clears the inventory first so the given device lands in slot 0, which is then read back.
		server.dispatchCommand(player, "mt " + name);
		return player.getInventory().getItem(0);
	}

	protected void place(ItemStack item, int x, int y, int z, BlockFace facing) {
		server.place(player, item, at(x, y, z), facing);
	}

	protected void place(org.bukkit.Material type, int x, int y, int z) {
		place(new ItemStack(type), x, y, z, BlockFace.NORTH);
	}

	/** The inventory of the block's state (a double chest's whole inventory). */
	protected Inventory inventory(int x, int y, int z) {
		BlockState state = at(x, y, z).getBlock().getState();
		return ((BlockInventoryHolder) state).getInventory();
	}

	protected void seconds(int seconds) {
		// The server runs 20 ticks a second, so seconds(3) advances 60 ticks.
		server.tick(20 * seconds);
	}
}
