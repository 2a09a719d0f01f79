/*
 * Unit tests of the TUItems helpers that run without a server. They cover adding, finding and
 * removing lore with and without colour codes, and matching names. They also cover moving amounts
 * between stacks, and the material checks for food, fuel, cooking and validity.
 */
package com.MT.triggersUtility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class TUItemsTest {
	/**
	 * Colour prefix that tells colour-strict lookups apart from those that strip colours.
	 */
	static final String RED = ChatColor.RED.toString();

	@Test
	void loreIsAddedFoundAndRemovedAsBeltAndTheListenerUseIt() {
		ItemStack stack = new ItemStack(Material.COAL);
		TUItems.addLore(stack, "NO PICKUP");
		assertTrue(TUItems.hasLoreLineNoColor(stack, "NO PICKUP"));
		// Removal without colour still finds the plain line. Once the last line is gone the item
		// has no lore at all, so it stacks with plain coal again.
		TUItems.removeLoreNoColor(stack, RED + "NO PICKUP");
		assertFalse(TUItems.hasLore(stack));
		assertTrue(stack.isSimilar(new ItemStack(Material.COAL)), "stacks with plain coal again");

		ItemStack item = TUItems.createItem(Material.CHEST, "Crafter", TUItems.basicLore("a", RED + "b"));
		TUItems.addLore(item, "d");
		// An index of 0 inserts at the front, while 99 is past the end and appends instead of
		// failing.
		TUItems.addLoreIndex(item, "0", 0);
		TUItems.addLoreIndex(item, "e", 99);
		assertEquals(List.of("0", "a", RED + "b", "d", "e"), item.getItemMeta().getLore());
		assertTrue(TUItems.hasLoreLine(item, RED + "b"));
		// The strict lookup needs the same colour code, while the NoColor ones compare text with
		// colours stripped. getLoreLineNoColor returns the line as stored, with its red code.
		assertFalse(TUItems.hasLoreLine(item, ChatColor.BLUE + "b"));
		assertTrue(TUItems.hasLoreLineNoColor(item, ChatColor.BLUE + "b"));
		assertEquals(RED + "b", TUItems.getLoreLineNoColor(item, "b"));
		assertNull(TUItems.getLoreLine(item, ChatColor.BLUE + "b"));
		// The strict removal of blue b removes nothing, the colour-free one removes red b, and
		// then "0" goes, which leaves a, d, e.
		TUItems.removeLore(item, ChatColor.BLUE + "b");
		TUItems.removeLoreNoColor(item, ChatColor.BLUE + "b");
		TUItems.removeLore(item, "0");
		assertEquals(List.of("a", "d", "e"), item.getItemMeta().getLore());
		// The expected index is 2 for the list x1, y, x2, so the match reported is x2, the last
		// line containing "x". A list with no match gives -1.
		assertEquals(2, TUItems.getListIndex(List.of("x1", "y", "x2"), "x"));
		assertEquals(-1, TUItems.getListIndex(List.of("y"), "x"));
	}

	@Test
	void hasNameStrictOrContainedWithOrWithoutColours() {
		// The two flags are (whole name, with colour). Whole name needs an exact match where false
		// accepts a part, and with colour compares the colour codes too, so blue "Mov" only
		// matches when both flags are false.
		ItemStack item = TUItems.createItem(Material.DROPPER, RED + "Mover", null);
		assertTrue(TUItems.hasName(item, RED + "Mover", true, true));
		assertFalse(TUItems.hasName(item, "Mover", true, true));
		assertTrue(TUItems.hasName(item, ChatColor.BLUE + "Mover", true, false));
		assertFalse(TUItems.hasName(item, "Move", true, false));
		assertTrue(TUItems.hasName(item, RED + "Mov", false, true));
		assertFalse(TUItems.hasName(item, ChatColor.BLUE + "Mov", false, true));
		assertTrue(TUItems.hasName(item, ChatColor.BLUE + "Mov", false, false));
		// An item without a display name never matches, and neither does a null item.
		assertFalse(TUItems.hasName(new ItemStack(Material.DROPPER), "Mover", false, false));
		assertFalse(TUItems.hasName(null, "Mover", false, false));
	}

	@Test
	void splitAndAddMoveOnlyWhatThereIsAndWhatFits() {
		ItemStack from = new ItemStack(Material.COAL, 5);
		// splitStack takes off at most what the stack holds: asking for 5 from 3 gives 3 and
		// leaves 0.
		assertEquals(2, TUItems.splitStack(from, 2).getAmount());
		assertEquals(3, from.getAmount());
		assertEquals(3, TUItems.splitStack(from, 5).getAmount());
		assertEquals(0, from.getAmount());

		ItemStack to = new ItemStack(Material.COAL, 60);
		from = new ItemStack(Material.COAL, 10);
		// addToStack moves up to the given count, capped at 64. 60 plus 3 gives 63, and then only
		// 1 of 5 fits to reach 64. A full stack, different items or a count of 0 each return
		// false.
		assertTrue(TUItems.addToStack(to, from, 3));
		assertEquals(63, to.getAmount());
		assertEquals(7, from.getAmount());
		assertTrue(TUItems.addToStack(to, from, 5));
		assertEquals(64, to.getAmount());
		assertEquals(6, from.getAmount());
		assertFalse(TUItems.addToStack(to, from, 1), "full");
		assertFalse(TUItems.addToStack(new ItemStack(Material.COAL), new ItemStack(Material.STICK), 1));
		assertFalse(TUItems.addToStack(new ItemStack(Material.COAL), from, 0));
	}

	@Test
	void foodFuelAndCooking() {
		assertEquals(10, TUItems.getFeedAmount(Material.RABBIT_STEW));
		assertEquals(8, TUItems.getFeedAmount(Material.COOKED_BEEF));
		// A material that is not food gives 0.
		assertEquals(0, TUItems.getFeedAmount(Material.STONE));
		assertTrue(TUItems.isFuelSource(new ItemStack(Material.STICK)));
		// The fuel check expects sticks to count and oak logs not to.
		assertFalse(TUItems.isFuelSource(new ItemStack(Material.OAK_LOG)));
		// Ore, raw ore and raw meat are cookable, while food that is already cooked is not.
		for (Material cookable : new Material[] { Material.IRON_ORE, Material.RAW_IRON, Material.RABBIT }) {
			assertTrue(TUItems.isCookable(new ItemStack(cookable)), cookable.name());
		}
		assertFalse(TUItems.isCookable(new ItemStack(Material.COOKED_BEEF)));
		// Air and null are both invalid items.
		assertFalse(TUItems.isValid(new ItemStack(Material.AIR)));
		assertFalse(TUItems.isValid(null));
	}
}
