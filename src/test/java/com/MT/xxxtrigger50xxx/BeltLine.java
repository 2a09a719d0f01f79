package com.MT.xxxtrigger50xxx;

import java.util.List;
import java.util.stream.Collectors;

import com.MT.ServerTest;
import com.MT.triggersUtility.TUItems;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** Builds belt lines through the host and finds the items on them. */
abstract class BeltLine extends ServerTest {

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
		// All item entities in the main world, on a belt or not.
		return server.getWorld("world").getEntities().stream().filter(e -> e instanceof Item).map(e -> (Item) e)
				.collect(Collectors.toList());
	}

	protected static boolean tagged(Item item) {
		// Colour is ignored, so the tag counts in any colour.
		return TUItems.hasLoreLineNoColor(item.getItemStack(), "NO PICKUP");
	}

	protected long itemsAt(int x, int y, int z) {
		// Compares blocks, so any position inside the block counts.
		return items().stream().filter(i -> i.getLocation().getBlock().equals(at(x, y, z).getBlock())).count();
	}

	/** Carpets east, one step up, then south, to a Mover facing south into a chest. */
	protected void fullLine() {
		motorLine(6, 2);
		// The stone under 3 65 0 holds up the raised carpet where the line steps up.
		place(Material.STONE, 3, 64, 0);
		place(Material.WHITE_CARPET, 3, 65, 0);
		place(Material.WHITE_CARPET, 3, 65, 1);
		place(Material.WHITE_CARPET, 3, 65, 2);
		place(device("mover"), 3, 65, 3, BlockFace.SOUTH);
		place(Material.CHEST, 3, 65, 4);
		// The comparator on the first Mover makes it a motor.
		place(Material.COMPARATOR, 0, 65, 0);
	}
}
