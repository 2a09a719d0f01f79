package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.MT.ServerTest;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MoverTest extends ServerTest {

	/** source (unless null) at x-1, a Mover at x facing east, target at x+1, all on row z. */
	private void line(int x, int z, Material source, Material target) {
		// With a null source, the block already at x-1 feeds this mover, so a call at x+2 chains
		// onto the previous row's target.
		if (source != null) {
			place(source, x - 1, 64, z);
		}
		place(device("mover"), x, 64, z, BlockFace.EAST);
		place(target, x + 1, 64, z);
	}

	private static int count(Inventory inv, Material type) {
		int count = 0;
		for (ItemStack stack : inv) {
			// Null slots add nothing; matching stacks spread over several slots are summed.
			count += stack != null && stack.getType() == type ? stack.getAmount() : 0;
		}
		return count;
	}

	@Test
	void movesOneItemASecondFromChestToChest() {
		line(0, 0, Material.CHEST, Material.CHEST);
		inventory(-1, 64, 0).setItem(5, new ItemStack(Material.COBBLESTONE, 5));
		// Five cobblestone and three seconds: the target's first slot gets 3 and the source keeps
		// 2, one item a second.
		seconds(3);
		assertEquals(2, count(inventory(-1, 64, 0), Material.COBBLESTONE));
		assertEquals(new ItemStack(Material.COBBLESTONE, 3), inventory(1, 64, 0).getItem(0));
	}

	@Test
	void furnacesAndCraftersGiveOnlyTheirOutputAndTakeUpToTheirCap() {
		line(0, 0, Material.CHEST, Material.FURNACE);
		line(2, 0, null, Material.CHEST);
		inventory(-1, 64, 0).addItem(new ItemStack(Material.COAL, 10), new ItemStack(Material.IRON_ORE, 10),
				new ItemStack(Material.DIRT, 10));
		inventory(1, 64, 0).setItem(2, new ItemStack(Material.IRON_INGOT, 2));
		place(Material.CHEST, -1, 64, 4);
		place(device("mover"), 0, 64, 4, BlockFace.EAST);
		place(device("crafter"), 1, 64, 4, BlockFace.NORTH);
		line(2, 4, null, Material.CHEST);
		inventory(-1, 64, 4).setItem(0, new ItemStack(Material.DIRT, 20));
		inventory(1, 64, 4).setItem(15, new ItemStack(Material.STICK, 2));
		place(Material.CHEST, -1, 64, 8);
		place(device("mover"), 0, 64, 8, BlockFace.EAST);
		place(device("crafter"), 1, 64, 8, BlockFace.NORTH);
		inventory(-1, 64, 8).setItem(0, new ItemStack(Material.EGG, 5));
		// Slots 0-2, 9-11 and 18-20 form a three-by-three block of the nine-wide chest; dirt fills
		// all of it but slot 0.
		for (int slot : new int[] { 1, 2, 9, 10, 11, 18, 19, 20 }) {
			inventory(1, 64, 8).setItem(slot, new ItemStack(Material.DIRT));
		}
		inventory(1, 64, 8).setItem(0, new ItemStack(Material.EGG, 2));
		seconds(12);
		Inventory furnace = inventory(1, 64, 0);
		// Input and fuel stop at 8 though the source had 10 of each, and all 10 dirt stay in the
		// source.
		assertEquals(new ItemStack(Material.IRON_ORE, 8), furnace.getItem(0));
		assertEquals(new ItemStack(Material.COAL, 8), furnace.getItem(1));
		assertNull(furnace.getItem(2));
		assertEquals(10, count(inventory(-1, 64, 0), Material.DIRT));
		assertEquals(new ItemStack(Material.IRON_INGOT, 2), inventory(3, 64, 0).getItem(0));
		// A total of 2 means the second mover took only the result slot's ingots and no coal from
		// the fuel slot.
		assertEquals(2, count(inventory(3, 64, 0), Material.IRON_INGOT) + count(inventory(3, 64, 0), Material.COAL));
		Inventory crafter = inventory(1, 64, 4);
		// The crafter takes 8 of the 20 dirt and gives up only slot 15: the sticks leave, while
		// the dirt in slot 0 stays.
		assertEquals(new ItemStack(Material.DIRT, 8), crafter.getItem(0));
		assertNull(crafter.getItem(15));
		assertEquals(new ItemStack(Material.STICK, 2), inventory(3, 64, 4).getItem(0));
		assertNull(inventory(3, 64, 4).getItem(1));
		// In twelve seconds only one egg crosses, with slot 0 going from 2 to 3 and the source
		// from 5 to 4.
		assertEquals(new ItemStack(Material.EGG, 3), inventory(1, 64, 8).getItem(0));
		assertEquals(4, count(inventory(-1, 64, 8), Material.EGG));
	}

	@Test
	void movesOnlyWhitelistedItems() {
		line(0, 0, Material.CHEST, Material.CHEST);
		// An item in slot 4 of the mover itself works as a whitelist: cobblestone crosses, dirt
		// does not.
		inventory(0, 64, 0).setItem(4, new ItemStack(Material.COBBLESTONE));
		inventory(-1, 64, 0).addItem(new ItemStack(Material.DIRT, 5), new ItemStack(Material.COBBLESTONE, 5));
		seconds(3);
		assertEquals(0, count(inventory(1, 64, 0), Material.DIRT));
		assertEquals(3, count(inventory(1, 64, 0), Material.COBBLESTONE));
	}

	@Test
	void emptiesADoubleChestAndFillsATrappedChest() {
		line(0, 0, Material.CHEST, Material.TRAPPED_CHEST);
		place(Material.CHEST, -1, 64, 1);
		// The chests at z=0 and z=1 join into one double chest; slot 40 exists only in its 54
		// slots, in the z=1 half, which the mover at z=0 still reaches.
		inventory(-1, 64, 1).setItem(40, new ItemStack(Material.STONE, 12));
		seconds(12);
		assertEquals(0, count(inventory(-1, 64, 1), Material.STONE));
		assertEquals(new ItemStack(Material.STONE, 12), inventory(1, 64, 0).getItem(0));
	}

	@Test
	void aPlainDropperIsNoMoverAndAMoverNeverDispenses() {
		place(Material.CHEST, -1, 64, 0);
		place(Material.DROPPER, 0, 64, 0);
		place(Material.CHEST, 1, 64, 0);
		inventory(-1, 64, 0).setItem(0, new ItemStack(Material.DIRT, 3));
		seconds(2);
		assertNull(inventory(1, 64, 0).getItem(0));
		// Only the mover's dispense event gets cancelled, so the plug-in keeps a mover from
		// dispensing.
		BlockDispenseEvent plain = new BlockDispenseEvent(at(0, 64, 0).getBlock());
		server.getPluginManager().callEvent(plain);
		assertFalse(plain.isCancelled());

		line(0, 3, Material.CHEST, Material.CHEST);
		BlockDispenseEvent mover = new BlockDispenseEvent(at(0, 64, 3).getBlock());
		server.getPluginManager().callEvent(mover);
		assertTrue(mover.isCancelled());
	}

	@Test
	void breakingDropsTheMoverAndStopsIt() {
		line(0, 0, Material.CHEST, Material.CHEST);
		server.breakBlock(player, at(0, 64, 0));
		// A survival break drops the device item; removing it keeps the creative check below from
		// seeing it.
		Entity drop = server.getWorld("world").getEntities().stream().filter(e -> e instanceof Item).findFirst().get();
		assertEquals(device("mover"), ((Item) drop).getItemStack());
		drop.remove();

		line(0, 3, Material.CHEST, Material.CHEST);
		player.setGameMode(GameMode.CREATIVE);
		server.breakBlock(player, at(0, 64, 3));
		assertTrue(server.getWorld("world").getEntities().stream().noneMatch(e -> e instanceof Item));
		// A plain dropper on the creative-broken mover's spot moves nothing, so that mover stopped
		// running.
		place(Material.DROPPER, 0, 64, 3);
		inventory(-1, 64, 3).setItem(0, new ItemStack(Material.DIRT, 3));
		seconds(2);
		assertNull(inventory(1, 64, 3).getItem(0));

		server.breakBlock(player, at(0, 64, 3));
		// A new mover on that spot works again, moving 2 of the 3 dirt in two seconds.
		place(device("mover"), 0, 64, 3, BlockFace.EAST);
		seconds(2);
		assertEquals(2, count(inventory(1, 64, 3), Material.DIRT));
	}
}
