package com.MT.triggersUtility;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Static helpers for messages, locations, block faces, numbers and inventories.
 */
public class TUMaths {
	
	/**
	 * Clockwise order seen from above. rotateBlockFace steps through it by index, so this order
	 * sets the turning direction.
	 */
	private static final List<BlockFace> HORIZONTAL = Arrays.asList(BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST);
	
	/**
	 * Prints the message on the server console.
	 */
	public static void dm(String message){
		Bukkit.getServer().getConsoleSender().sendMessage(message);
	}
	
	/**
	 * "world/x/y/z"; getStringLocation reads it back to an equal location.
	 */
	public static String locationString(Location loc){
		// A world name must not contain "/", because getStringLocation splits on it. Coordinates
		// are the exact doubles, so fractions read back.
		return loc.getWorld().getName()+"/"+loc.getX()+"/"+loc.getY()+"/"+loc.getZ();
	}
	
	public static Location getStringLocation(String locationString){
		String[] parts = locationString.split("/");
		// Bukkit.getWorld gives null for an unknown or unloaded world, so the location can carry
		// no world.
		return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
	}
	
	/**
	 * A random whole number from min to max, both included.
	 */
	public static int rollRange(int min, int max){
		// nextInt excludes its upper bound, hence max + 1. This needs min <= max and max below
		// Integer.MAX_VALUE.
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}
	
	/**
	 * The centre of the block, x + 0.5 and z + 0.5, at the block's y plus yOffset.
	 */
	public static Location centerLocation(Location loc, double yOffset){
		return new Location(loc.getWorld(), loc.getBlockX() + 0.5, loc.getBlockY() + yOffset, loc.getBlockZ() + 0.5);
	}
	
	/**
	 * Turns a horizontal face clockwise seen from above, so 90 from NORTH is EAST. Other faces stay.
	 */
	public static BlockFace rotateBlockFace(BlockFace face, int degrees){
		int index = HORIZONTAL.indexOf(face);
		if(index == -1){
			return face;
		}
		// degrees / 90 drops any remainder, so 45 turns nothing. floorMod keeps negative turns in
		// range: NORTH (0) by -90 gives 3, WEST.
		return HORIZONTAL.get(Math.floorMod(index + degrees / 90, 4));
	}
	
	public static BlockFace getOppositeFace(BlockFace face){
		if(face.equals(BlockFace.UP)){
			return BlockFace.DOWN;
		}
		if(face.equals(BlockFace.DOWN)){
			return BlockFace.UP;
		}
		// The four horizontal faces turn by 180. Any other face, such as NORTH_EAST, comes back
		// unchanged.
		return rotateBlockFace(face, 180);
	}
	
	public static boolean isMultipleOf(int number, int multiple){
		// A multiple of 0 throws ArithmeticException.
		return number % multiple == 0;
	}
	
	/**
	 * Takes amount items similar to the stack out of the inventory, slot by slot, emptying the
	 * slots that it uses up.
	 */
	public static void removeStackAmount(Inventory inv, ItemStack stack, int amount){
		// Stops once amount is met. If the inventory holds fewer, all that exists is taken and the
		// rest is ignored.
		for(int slot = 0; slot < inv.getSize() && amount > 0; slot++){
			ItemStack item = inv.getItem(slot);
			if(item != null && item.isSimilar(stack)){
				int taken = Math.min(amount, item.getAmount());
				amount -= taken;
				// A fully used slot is cleared rather than left at amount 0.
				if(taken == item.getAmount()){
					inv.setItem(slot, null);
				} else{
					item.setAmount(item.getAmount() - taken);
					inv.setItem(slot, item);
				}
			}
		}
	}
}
