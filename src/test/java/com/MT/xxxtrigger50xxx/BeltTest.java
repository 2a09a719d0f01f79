package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import com.MT.ServerTest;
import com.MT.triggersUtility.TUItems;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Comparator;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class BeltTest extends ServerTest {

	/** A chest of items at -1 64 0 and a Mover at 0 64 0 facing east, white carpets at x 1 to carpets. */
	protected void motorLine(int items, int carpets) {
		place(Material.CHEST, -1, 64, 0);
		inventory(-1, 64, 0).setItem(0, new ItemStack(Material.COBBLESTONE, items));
		place(device("mover"), 0, 64, 0, BlockFace.EAST);
		for (int x = 1; x <= carpets; x++) {
			place(Material.WHITE_CARPET, x, 64, 0);
		}
	}

	protected List<Item> items() {
		return server.getWorld("world").getEntities().stream().filter(e -> e instanceof Item).map(e -> (Item) e)
				.collect(Collectors.toList());
	}

	protected static boolean tagged(Item item) {
		return TUItems.hasLoreLineNoColor(item.getItemStack(), "NO PICKUP");
	}

	protected long itemsAt(int x, int y, int z) {
		return items().stream().filter(i -> i.getLocation().getBlock().equals(at(x, y, z).getBlock())).count();
	}

	/** Carpets east, one step up, then south, to a Mover facing south into a chest. */
	protected void fullLine() {
		motorLine(6, 2);
		place(Material.STONE, 3, 64, 0);
		place(Material.WHITE_CARPET, 3, 65, 0);
		place(Material.WHITE_CARPET, 3, 65, 1);
		place(Material.WHITE_CARPET, 3, 65, 2);
		place(device("mover"), 3, 65, 3, BlockFace.SOUTH);
		place(Material.CHEST, 3, 65, 4);
		place(Material.COMPARATOR, 0, 65, 0);
	}

	@Test
	void carriesItemsTaggedAlongTheLineAndDeliversThemUntagged() {
		fullLine();
		seconds(2);
		assertFalse(items().isEmpty());
		assertTrue(items().stream().allMatch(BeltTest::tagged));
		seconds(14);
		assertNull(inventory(-1, 64, 0).getItem(0));
		assertEquals(new ItemStack(Material.COBBLESTONE, 6), inventory(3, 65, 4).getItem(0));
		assertTrue(items().isEmpty());
	}

	@Test
	void aMotorTakesUpACarpetLaterAndACarpetLengthensItsLine() {
		motorLine(4, 0);
		place(Material.COMPARATOR, 0, 65, 0);
		place(Material.WHITE_CARPET, 1, 64, 0);
		place(Material.WHITE_CARPET, 2, 64, 0);
		place(Material.RED_CARPET, 3, 64, 0);
		seconds(6);
		assertEquals(2, itemsAt(2, 64, 0));
		assertEquals(0, itemsAt(3, 64, 0));
		place(Material.WHITE_CARPET, 2, 64, 1);
		seconds(4);
		assertEquals(2, itemsAt(2, 64, 1));
	}

	@Test
	void aBrokenCarpetLetsItsItemsLooseAndTheLineEndsBeforeIt() {
		motorLine(6, 4);
		place(Material.COMPARATOR, 0, 65, 0);
		seconds(6);
		assertEquals(2, itemsAt(3, 64, 0));
		server.breakBlock(player, at(3, 64, 0));
		server.tick(1);
		assertTrue(items().stream().filter(i -> i.getLocation().getBlockX() == 3).noneMatch(BeltTest::tagged));
		seconds(4);
		assertEquals(2, itemsAt(2, 64, 0));
		assertEquals(2, itemsAt(3, 64, 0));
	}

	@Test
	void anAlternateMotorPutsOneItemASecond() {
		motorLine(6, 3);
		place(Material.COMPARATOR, 0, 65, 0);
		seconds(1);
		assertEquals(2, items().size());
		Block comparator = at(0, 65, 0).getBlock();
		Comparator data = (Comparator) comparator.getBlockData();
		data.setMode(Comparator.Mode.SUBTRACT);
		comparator.setBlockData(data);
		seconds(1);
		assertEquals(3, items().size());
	}

	@Test
	void aPistonPushingACarpetIntoTheLineRebuildsIt() {
		motorLine(4, 1);
		place(Material.WHITE_CARPET, 2, 64, 1);
		place(Material.WHITE_CARPET, 3, 64, 0);
		place(Material.COMPARATOR, 0, 65, 0);
		server.getPluginManager().callEvent(new BlockPistonExtendEvent(List.of(at(2, 64, 1).getBlock())));
		at(2, 64, 1).getBlock().setType(Material.AIR);
		at(2, 64, 0).getBlock().setType(Material.WHITE_CARPET);
		seconds(8);
		assertEquals(2, itemsAt(3, 64, 0));
	}
}
