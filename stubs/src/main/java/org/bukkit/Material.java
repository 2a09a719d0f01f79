// Stand-in for the Bukkit API: the materials the plug-in, the stand-in's recipes and the tests use.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Comparator;

public enum Material {
	AIR, STONE, DIRT, COBBLESTONE, OAK_LOG, OAK_PLANKS, STICK, COAL, TORCH, IRON_ORE, RAW_IRON, IRON_INGOT, DIAMOND,
	CHEST, TRAPPED_CHEST, CRAFTING_TABLE, DROPPER, FURNACE, COMPARATOR,
	WHITE_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS_PANE,
	WHITE_CARPET, ORANGE_CARPET, MAGENTA_CARPET, LIGHT_BLUE_CARPET, YELLOW_CARPET, LIME_CARPET, PINK_CARPET, GRAY_CARPET,
	LIGHT_GRAY_CARPET, CYAN_CARPET, PURPLE_CARPET, BLUE_CARPET, BROWN_CARPET, GREEN_CARPET, RED_CARPET, BLACK_CARPET,
	WHEAT, SUGAR, EGG(16), BUCKET(16), MILK_BUCKET(1), CAKE(1), BOWL, RED_MUSHROOM, BROWN_MUSHROOM, MUSHROOM_STEW(1),
	RABBIT_STEW(1), COOKIE, MELON, MUTTON, SPIDER_EYE, RABBIT, APPLE, ROTTEN_FLESH, GOLDEN_APPLE, BAKED_POTATO, BREAD,
	COOKED_RABBIT, COOKED_CHICKEN, COOKED_MUTTON, GOLDEN_CARROT, PUMPKIN_PIE, COOKED_BEEF;

	private final int maxStackSize;

	Material() {
		this(64);
	}

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	public BlockData createBlockData() {
		switch (this) {
		case DROPPER:
			return new Directional();
		case COMPARATOR:
			return new Comparator();
		// Chests and furnaces get plain data in this stub; in Bukkit their block data is
		// Directional, so it has a facing.
		default:
			return new BlockData();
		}
	}
}
