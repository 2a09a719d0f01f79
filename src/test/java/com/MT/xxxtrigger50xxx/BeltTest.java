/*
 * Tests belt lines built with BeltLine. A Mover with a comparator above it works as a motor, which
 * takes items from the chest behind it and puts them on white carpets in two lanes, two items to a
 * carpet. The items are tagged while on the line and dropped untagged into the chest at its end.
 * The tests also cover a line that grows after its motor starts, a broken carpet, the
 * subtract-mode alternate motor, a mover without a comparator, and a piston moving a carpet into
 * the line.
 */
package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Comparator;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class BeltTest extends BeltLine {

	@Test
	void carriesItemsTaggedAlongTheLineAndDeliversThemUntagged() {
		fullLine();
		seconds(2);
		assertFalse(items().isEmpty());
		assertTrue(items().stream().allMatch(BeltLine::tagged));
		// Fourteen more seconds empty the source chest and put all six items into the end chest,
		// with none left lying around.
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
		// A red carpet is not part of the line, so items pile up on the last white carpet: two on
		// x 2 and none on x 3.
		place(Material.RED_CARPET, 3, 64, 0);
		seconds(6);
		assertEquals(2, itemsAt(2, 64, 0));
		assertEquals(0, itemsAt(3, 64, 0));
		// A white carpet placed beside the end, at z 1, lengthens the line, and the items move on
		// to it.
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
		// Breaking the carpet under two items frees them, and a tick later none of them at x 3 is
		// tagged.
		server.breakBlock(player, at(3, 64, 0));
		server.tick(1);
		assertTrue(items().stream().filter(i -> i.getLocation().getBlockX() == 3).noneMatch(BeltLine::tagged));
		seconds(4);
		// The line now ends at x 2, where two more items wait, while the two freed items stay at x
		// 3.
		assertEquals(2, itemsAt(2, 64, 0));
		assertEquals(2, itemsAt(3, 64, 0));
	}

	/** Turns the comparator on the Mover at 0 64 0 to subtract mode, which makes it an alternate motor. */
	private void alternate() {
		Block comparator = at(0, 65, 0).getBlock();
		Comparator data = (Comparator) comparator.getBlockData();
		data.setMode(Comparator.Mode.SUBTRACT);
		comparator.setBlockData(data);
	}

	@Test
	void anAlternateMotorPutsOneItemASecond() {
		motorLine(6, 3);
		place(Material.COMPARATOR, 0, 65, 0);
		seconds(1);
		// With the normal motor two items are out after one second, and after switching to
		// alternate mode just one more comes in the next second.
		assertEquals(2, items().size());
		alternate();
		seconds(1);
		assertEquals(3, items().size());
	}

	@Test
	void aMoverWithoutAMotorFillsBothLanes() {
		motorLine(6, 1);
		place(Material.COMPARATOR, 0, 65, 0);
		// Removing the comparator leaves a mover without a motor. It fills both lanes of the first
		// carpet with two items, taking them from the chest, so 6 less 2 leaves 4.
		server.breakBlock(player, at(0, 65, 0));
		seconds(3);
		assertEquals(2, itemsAt(1, 64, 0));
		assertEquals(new ItemStack(Material.COBBLESTONE, 4), inventory(-1, 64, 0).getItem(0));
	}

	@Test
	void anAlternateMotorFillsTheOtherLaneWhenItsLaneIsTaken() {
		motorLine(6, 1);
		place(Material.COMPARATOR, 0, 65, 0);
		alternate();
		seconds(2);
		// Items with z above 0.5 sit in one lane, so removing them frees that lane for the
		// alternate motor to fill. Two items end up on the carpet and 3 of the 6 are left in the
		// chest, so 3 were placed in all.
		items().stream().filter(i -> i.getLocation().getZ() > 0.5).forEach(Item::remove);
		seconds(2);
		assertEquals(2, itemsAt(1, 64, 0));
		assertEquals(new ItemStack(Material.COBBLESTONE, 3), inventory(-1, 64, 0).getItem(0));
	}

	@Test
	void aPistonPushingACarpetIntoTheLineRebuildsIt() {
		motorLine(4, 1);
		place(Material.WHITE_CARPET, 2, 64, 1);
		place(Material.WHITE_CARPET, 3, 64, 0);
		place(Material.COMPARATOR, 0, 65, 0);
		// Fires the piston event for the carpet before moving it by hand into the gap at x 2. The
		// line is rebuilt across it, and two items reach x 3.
		server.getPluginManager().callEvent(new BlockPistonExtendEvent(List.of(at(2, 64, 1).getBlock())));
		at(2, 64, 1).getBlock().setType(Material.AIR);
		at(2, 64, 0).getBlock().setType(Material.WHITE_CARPET);
		seconds(8);
		assertEquals(2, itemsAt(3, 64, 0));
	}
}
