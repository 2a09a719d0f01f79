package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import com.MT.ServerTest;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

	@Test
	void enablesWritesConfigAndSavesAPlacedDeviceOnStop() {
		assertEquals(plugin, server.getPluginManager().getPlugin("Minetorio"));
		assertTrue(new File(root, "plugins/Minetorio/config.yml").isFile());

		place(device("crafter"), 1, 64, 2, BlockFace.NORTH);
		assertEquals(Material.CRAFTING_TABLE, inventory(1, 64, 2).getItem(4).getType());
		server.disable(plugin);

		// The file name joins the world and coordinates as doubles with ==: world, 1.0, 64.0 and
		// 2.0 for the crafter placed above.
		assertTrue(new File(root, "plugins/Minetorio/Server Data/Saved/Server Data/world==1.0==64.0==2.0.yml").isFile());
		assertNull(server.getPluginManager().getPlugin("Minetorio"));
	}

	@Test
	void mtGivesEachDeviceAndTheUsageOtherwise() {
		ItemStack crafter = device("crafter");
		assertEquals(Material.CHEST, crafter.getType());
		assertTrue(crafter.getItemMeta().getDisplayName().endsWith("Crafter"));
		ItemStack mover = device("mover");
		assertEquals(Material.DROPPER, mover.getType());
		assertTrue(mover.getItemMeta().getDisplayName().endsWith("Mover"));

		player.getInventory().clear();
		for (String line : new String[] { "mt", "mt chest", "mt crafter mover" }) {
			player.getMessages().clear();
			server.dispatchCommand(player, line);
			// No argument, an unknown name and two names each answer with the usage alone and give
			// no item.
			assertEquals("/mt <crafter|mover>", String.join("", player.getMessages()), line);
		}
		assertNull(player.getInventory().getItem(0));
	}
}
