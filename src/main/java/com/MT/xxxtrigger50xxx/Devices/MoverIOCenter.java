/*
 * Classifies the block next to a mover into a DeviceIOType and maps each type to the inventory
 * slots that a MoverInput reads from or a MoverOutput may fill. All methods are static and branch
 * only on the type, plus the inventory size for chests.
 */
package com.MT.xxxtrigger50xxx.Devices;

import com.MT.triggersUtility.TUItems;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.ItemStack;

public class MoverIOCenter {
	
	enum DeviceIOType{
		BELT,
		CHEST,
		FURNACE,
		CRAFTER,
		DOUBLE_CHEST,
		TRAPPED_CHEST,
	}
	
	/**
	 * Returns null for air or any unlisted block, which move treats as no connection.
	 */
	public static DeviceIOType determineIOType(Mover mover, Location loc){
		Material material = loc.getBlock().getType();
	
		if (!material.equals(Material.AIR)) {
			if (material.equals(Material.FURNACE))
				return DeviceIOType.FURNACE;
			// Chests are checked for being a crafter first, so a crafter chest never reports
			// CHEST. Otherwise a chest whose inventory is a DoubleChestInventory reports
			// DOUBLE_CHEST.
			if (material.equals(Material.CHEST))
				if (!Crafter.isCrafter(loc)) {
					Chest chest = (Chest) loc.getBlock().getState();
					if (chest.getInventory() instanceof DoubleChestInventory)
						return DeviceIOType.DOUBLE_CHEST;
					else
						return DeviceIOType.CHEST;
				}
				else
					return DeviceIOType.CRAFTER;
			if (material.equals(Material.TRAPPED_CHEST))
				return DeviceIOType.TRAPPED_CHEST;
			// Any material whose name contains CARPET, of any colour, counts as a belt.
			if (material.toString().contains("CARPET"))
				return DeviceIOType.BELT;
		}
		return null;
	}
	/**
	 * Chest types offer every slot, a furnace only slot 2 (its result slot), and a crafter only
	 * slots 15, 16 and 17. A belt gets an empty list.
	 */
	public static ArrayList<Integer> getInSlots(MoverInput mi) {
		ArrayList<Integer> slots = new ArrayList<>();
		if (mi.getType().equals(DeviceIOType.CHEST) || mi.getType().equals(DeviceIOType.DOUBLE_CHEST) || mi.getType().equals(DeviceIOType.TRAPPED_CHEST))
			for (int i = 0; i < mi.getInventory().getSize(); i++) {
				slots.add(i);
			}
		if (mi.getType().equals(DeviceIOType.FURNACE))
				slots.add(2);
		if (mi.getType().equals(DeviceIOType.CRAFTER)) {
				slots.add(15);
				slots.add(16);
				slots.add(17);
		}
		
		return slots;
	}
	
	/**
	 * For a furnace the slots depend on the item: fuel may go to slot 1 and a cookable item to
	 * slot 0, and an item that is both gets [1, 0]. A crafter gets slots 0-2, 9-11 and 18-20.
	 */
	public static ArrayList<Integer> getDynamicSlots(ItemStack itemToAdd, MoverOutput mo) {
		ArrayList<Integer> slots = new ArrayList<>();

			if (mo.getType().equals(DeviceIOType.FURNACE)) {
		
				if (TUItems.isFuelSource(itemToAdd))
					slots.add(1);
				
				if (TUItems.isCookable(itemToAdd))
					slots.add(0);
			}
			if (mo.getType().equals(DeviceIOType.CHEST) || mo.getType().equals(DeviceIOType.DOUBLE_CHEST) || mo.getType().equals(DeviceIOType.TRAPPED_CHEST))
				for (int i = 0; i < mo.getInventory().getSize(); i++) {
					slots.add(i);
				}
			if (mo.getType().equals(DeviceIOType.CRAFTER)) {
				slots.add(0);
				slots.add(1);
				slots.add(2);
				slots.add(9);
				slots.add(10);
				slots.add(11);
				slots.add(18);
				slots.add(19);
				slots.add(20);
		}
		return slots;
	}
	
	/**
	 * Double and trapped chests count as containers; furnaces, crafters and belts do not.
	 */
	public static boolean isContainer(DeviceIOType type) {
		if (type.equals(DeviceIOType.CHEST))
			return true;
		if (type.equals(DeviceIOType.DOUBLE_CHEST))
			return true;
		if (type.equals(DeviceIOType.TRAPPED_CHEST))
			return true;
		return false;
	}
	
	
}
