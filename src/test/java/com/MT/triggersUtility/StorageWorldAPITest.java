/*
 * Tests the storage world: the storageworld command and the chest column that addChest fills.
 * Chests are addressed by location strings, the same strings getChest and getChestItem accept. A
 * lookup at a spot that holds no chest gives null. Placing carries on from where it stopped after
 * a restart and wraps to a new column at the top.
 */
package com.MT.triggersUtility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Method;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import com.MT.ServerTest;

/** Calls the plug-in's own StorageWorldAPI, whose static state a restart starts afresh, as a caller in it would. */
class StorageWorldAPITest extends ServerTest {

	/**
	 * Picks the first public method with the given name and argument count, so overloads with the
	 * same count are not told apart. invoke gets a null target, so only static methods work here.
	 */
	private Object call(String name, Object... args) throws Exception {
		// Loading by name through the plug-in's own loader gives the plug-in's copy of the class,
		// not the one on the test classpath.
		Class<?> api = plugin.getClass().getClassLoader().loadClass(StorageWorldAPI.class.getName());
		for (Method method : api.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	void storageWorldCommandTakesOnlyOpsThere() throws Exception {
		// Each test registers the storage world before using the command or the API.
		call("registerStorageWorld", plugin);
		server.dispatchCommand(player, "storageworld");
		assertEquals("world", player.getLocation().getWorld().getName());
		player.setOp(true);
		server.dispatchCommand(player, "storageworld");
		assertEquals("StorageWorld", player.getLocation().getWorld().getName());
	}

	@Test
	void chestsGoUpOneColumnAndGoOnFromThereAfterARestart() throws Exception {
		call("registerStorageWorld", plugin);
		// The first chest goes at x -10, y 5, z -14, and the next one a block higher.
		assertEquals("StorageWorld/-10.0/5.0/-14.0", call("addChest"));
		String chest = (String) call("addChest");
		assertEquals("StorageWorld/-10.0/6.0/-14.0", chest);
		((Chest) call("getChest", chest)).getInventory().setItem(3, new ItemStack(Material.COAL, 7));
		assertEquals(new ItemStack(Material.COAL, 7), call("getChestItem", chest, 3));
		// Nothing has been placed at y 7 yet, so both lookups give null.
		assertNull(call("getChest", "StorageWorld/-10.0/7.0/-14.0"));
		assertNull(call("getChestItem", "StorageWorld/-10.0/7.0/-14.0", 3));

		// After the restart the column carries on at y 7, and a chest block is really placed
		// there.
		plugin = server.restart(plugin, PLUGIN);
		call("registerStorageWorld", plugin);
		assertEquals("StorageWorld/-10.0/7.0/-14.0", call("addChest"));
		assertEquals(Material.CHEST, server.getWorld("StorageWorld").getBlockAt(-10, 7, -14).getType());

		// Fills y 8 to 254, so y 255 becomes the top of the column. The next chest starts a new
		// column two blocks over at x -12, back at y 5.
		for (int y = 8; y < 255; y++) {
			call("addChest");
		}
		assertEquals("StorageWorld/-10.0/255.0/-14.0", call("addChest"));
		assertEquals("StorageWorld/-12.0/5.0/-14.0", call("addChest"));
		assertEquals("StorageWorld/-12.0/6.0/-14.0", call("addChest"));
	}
}
