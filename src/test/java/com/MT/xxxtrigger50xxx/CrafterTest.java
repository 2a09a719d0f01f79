/*
 * Tests the Crafter, a chest block whose inventory uses fixed slots: inputs in the left three
 * columns, the target item in slot 22 and outputs in slots 15 to 17. Slot 4 holds an info item
 * whose lore lines report the status, which info reads. Each test places a crafter at 0 64 0 and
 * lets a few seconds pass for it to craft. Other tests check click locking, hopper blocking, the
 * save file and what breaking the block leaves behind.
 */
package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import com.MT.ServerTest;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.junit.jupiter.api.Test;

class CrafterTest extends ServerTest {

	/** A Crafter at 0 64 0, open before the player, with the target in slot 22 and the given input and output slots. */
	private Inventory crafter(Material target, Object... slotsAndItems) {
		// getBlockInventory gives this chest block's own 27 slots, even when it is part of a
		// double chest.
		place(device("crafter"), 0, 64, 0, BlockFace.NORTH);
		Inventory inv = ((Chest) at(0, 64, 0).getBlock().getState()).getBlockInventory();
		player.openInventory(inv);
		if (target != null) {
			inv.setItem(22, new ItemStack(target));
		}
		// The varargs alternate a slot number and a material, and each slot gets one item.
		for (int i = 0; i < slotsAndItems.length; i += 2) {
			inv.setItem((Integer) slotsAndItems[i], new ItemStack((Material) slotsAndItems[i + 1]));
		}
		return inv;
	}

	private String info(Inventory inv, String line) {
		// Looks for a lore line of the form "name: value" with colours stripped, and returns the
		// value, or null if no line has that name.
		for (String lore : inv.getItem(4).getItemMeta().getLore()) {
			if (ChatColor.stripColor(lore).startsWith(line + ": ")) {
				return ChatColor.stripColor(lore).substring(line.length() + 2);
			}
		}
		return null;
	}

	@Test
	void craftsATorchFromItsInputs() {
		// Coal in slot 0 and a stick in slot 10 make four torches in slot 15 after 3 seconds, and
		// both inputs are used up.
		Inventory inv = crafter(Material.TORCH, 0, Material.COAL, 10, Material.STICK);
		seconds(3);
		assertEquals(new ItemStack(Material.TORCH, 4), inv.getItem(15));
		assertNull(inv.getItem(0));
		assertNull(inv.getItem(10));
		assertEquals("None", info(inv, "Fail Reason"));
		assertEquals("Found", info(inv, "Target Craft"));
	}

	@Test
	void anIngredientIsCountedOnce() {
		// Two coal and no stick: one coal cannot also stand in for the stick, so the craft fails.
		Inventory inv = crafter(Material.TORCH, 0, Material.COAL, 1, Material.COAL);
		seconds(3);
		assertNull(inv.getItem(15));
		assertEquals("Missing Ingredients", info(inv, "Fail Reason"));
	}

	@Test
	void eachRecipeIsTriedOnTheWholeInputs() {
		// Adds a second torch recipe of stick and planks, and the crafter finds that this recipe
		// fits these inputs.
		server.addRecipe(new ShapelessRecipe(new ItemStack(Material.TORCH, 4)).addIngredient(Material.STICK)
				.addIngredient(Material.OAK_PLANKS));
		Inventory inv = crafter(Material.TORCH, 0, Material.STICK, 1, Material.OAK_PLANKS);
		seconds(3);
		assertEquals(new ItemStack(Material.TORCH, 4), inv.getItem(15));
	}

	@Test
	void failReasons() {
		Inventory inv = crafter(null);
		seconds(3);
		assertEquals("No Target Craft Found", info(inv, "Fail Reason"));
		assertEquals("Not Found", info(inv, "Target Craft"));
		// The fail reasons come in this order: no target, a target with no recipe (diamond),
		// missing inputs, and then full output slots.
		inv.setItem(22, new ItemStack(Material.DIAMOND));
		seconds(3);
		assertEquals("No Recipe Available", info(inv, "Fail Reason"));
		inv.setItem(22, new ItemStack(Material.TORCH));
		seconds(3);
		assertEquals("Missing Ingredients", info(inv, "Fail Reason"));
		inv.setItem(0, new ItemStack(Material.COAL));
		inv.setItem(1, new ItemStack(Material.STICK));
		for (int slot = 15; slot <= 17; slot++) {
			inv.setItem(slot, new ItemStack(Material.DIRT));
		}
		seconds(3);
		assertEquals("No output space", info(inv, "Fail Reason"));
		assertEquals("false", info(inv, "Output Space"));
		// A failed craft leaves its inputs in place.
		assertEquals(new ItemStack(Material.COAL), inv.getItem(0));
	}

	@Test
	void givesTheMilkBucketsBackBesideTheResult() {
		// Cake ingredients plus dirt in slots 15 and 16: the cake has room, but the bucket that
		// comes back does not. The reason string is spelled as the crafter writes it.
		Inventory inv = crafter(Material.CAKE, 0, Material.MILK_BUCKET, 1, Material.SUGAR, 2, Material.EGG, 9,
				Material.WHEAT, 15, Material.DIRT, 16, Material.DIRT);
		seconds(3);
		assertEquals("No ouput space for buckets", info(inv, "Fail Reason"));
		// Freeing slot 16 lets the cake go there and the empty bucket go beside it in 17, with
		// every ingredient used.
		inv.setItem(16, null);
		seconds(3);
		assertEquals(new ItemStack(Material.CAKE), inv.getItem(16));
		assertEquals(new ItemStack(Material.BUCKET), inv.getItem(17));
		for (int slot : new int[] { 0, 1, 2, 9 }) {
			assertNull(inv.getItem(slot));
		}
	}

	@Test
	void locksItsFrameAndItsChestAgainstHoppers() {
		Inventory inv = crafter(Material.TORCH);
		for (int slot = 0; slot < 27; slot++) {
			// The open slots are the left three columns, outputs 15 to 17 and target slot 22.
			// Clicks anywhere else are cancelled.
			boolean open = slot % 9 < 3 && slot != 22 || slot == 15 || slot == 16 || slot == 17 || slot == 22;
			assertEquals(!open, server.click(player, inv, slot, ClickType.LEFT), "slot " + slot);
		}
		// Hopper moves out of a crafter are cancelled, while moves out of an ordinary chest are
		// not.
		InventoryMoveItemEvent fromCrafter = new InventoryMoveItemEvent(inv);
		server.getPluginManager().callEvent(fromCrafter);
		assertTrue(fromCrafter.isCancelled());
		place(Material.CHEST, 5, 64, 5);
		InventoryMoveItemEvent fromChest = new InventoryMoveItemEvent(inventory(5, 64, 5));
		server.getPluginManager().callEvent(fromChest);
		assertFalse(fromChest.isCancelled());
	}

	@Test
	void breakingDropsTheCrafterDeletesItsFileAndStopsIt() throws Exception {
		crafter(Material.TORCH);
		// The restart saves the crafter to a file named after its world and coordinates joined by
		// ==.
		plugin = server.restart(plugin, PLUGIN);
		File file = new File(root, "plugins/Minetorio/Server Data/Saved/Server Data/world==0.0==64.0==0.0.yml");
		assertTrue(file.isFile());
		// Breaking the block in survival deletes that file and drops one item, the crafter item
		// itself, and not its contents.
		server.breakBlock(player, at(0, 64, 0));
		assertFalse(file.exists());
		List<Entity> drops = server.getWorld("world").getEntities();
		drops.removeIf(e -> !(e instanceof Item));
		assertEquals(1, drops.size());
		assertEquals(device("crafter"), ((Item) drops.get(0)).getItemStack());

		Inventory chest = crafter(Material.TORCH, 0, Material.COAL, 1, Material.STICK);
		// Breaking in creative drops nothing more, so the count stays at the one earlier drop.
		player.setGameMode(GameMode.CREATIVE);
		server.breakBlock(player, at(0, 64, 0));
		assertEquals(1, server.getWorld("world").getEntities().stream().filter(e -> e instanceof Item).count());
		// A plain chest at the same spot, given the same layout, crafts nothing in 4 seconds, and
		// the broken crafter's old inventory has nothing in slot 0.
		place(Material.CHEST, 0, 64, 0);
		inventory(0, 64, 0).setItem(22, new ItemStack(Material.TORCH));
		inventory(0, 64, 0).setItem(0, new ItemStack(Material.COAL));
		inventory(0, 64, 0).setItem(1, new ItemStack(Material.STICK));
		seconds(4);
		assertNull(inventory(0, 64, 0).getItem(15));
		assertNull(chest.getItem(0));

		server.breakBlock(player, at(0, 64, 0));
		// A new crafter with two sets of inputs makes only one batch in 3 seconds: four torches in
		// 15 and nothing in 16.
		Inventory again = crafter(Material.TORCH, 0, Material.COAL, 1, Material.STICK, 2, Material.COAL, 9, Material.STICK);
		seconds(3);
		assertEquals(new ItemStack(Material.TORCH, 4), again.getItem(15));
		assertNull(again.getItem(16));
	}
}
