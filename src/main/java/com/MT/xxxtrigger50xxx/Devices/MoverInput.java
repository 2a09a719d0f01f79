/*
 * Reads the block behind a mover as an item source. The constructor fixes the DeviceIOType once.
 * getStacks then lists what may be taken and removeStack takes it, both branching on that type:
 * belt lanes for a carpet, listed inventory slots otherwise. Mover.move creates a fresh instance
 * every cycle, so the type reflects the block at that moment.
 */
package com.MT.xxxtrigger50xxx.Devices;

import static com.MT.xxxtrigger50xxx.Devices.MoverIOCenter.determineIOType;
import static com.MT.xxxtrigger50xxx.Devices.MoverIOCenter.getInSlots;

import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.Devices.MoverIOCenter.DeviceIOType;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.Directional;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MoverInput {
	
	private Mover mover;
	private DeviceIOType type;
	
	public MoverInput(Mover mover){
		setMover(mover);
		setType(determineIOType(mover, mover.getInputLocation()));
	}
	
	public Mover getMover() {
		return mover;
	}
	public void setMover(Mover mover) {
		this.mover = mover;
	}
	public DeviceIOType getType() {
		return type;
	}
	public void setType(DeviceIOType type) {
		this.type = type;
	}

	/**
	 * Returns null when the block behind holds no inventory, as with a carpet.
	 */
	public Inventory getInventory(){
		BlockState state = mover.getInputLocation().getBlock().getState();
		if (state instanceof BlockInventoryHolder) {
			return ((BlockInventoryHolder) state).getInventory();
		}
		return null;
	}
	
	public ArrayList<ItemStack> getStacks(){
		ArrayList<ItemStack> stacks = new ArrayList<>();
		// getType must be non-null here; move returns before calling this when it is null.
		if (getType().equals(DeviceIOType.BELT)){ 
			//Check for held items that are close enough
			Belt belt = null;
			// An empty list is returned if the carpet behind has not been made into a belt.
			if (Belt.isBelt(mover.getInputLocation())) {

				belt = Belt.getBelt(mover.getInputLocation());
				
				//check if grabber belt
				boolean isGrabber = false;
				// The belt counts as a grabber when its direction differs from the mover's facing.
				// A grabber may take items already listed in Belt.movedItems during this pass.
				Directional facing = (Directional) mover.getLocation().getBlock().getBlockData();
				if (!belt.getDirection().equals(facing.getFacing()))
					isGrabber = true;
				boolean isDownwards = false;
				if (mover.getFacing().equals(BlockFace.DOWN))
					isDownwards = true;
				
				if (belt.getLeftStack() != null && (!Belt.movedItems.contains(belt.getLeftItem()) || isGrabber)) {
					Location center = TUMaths.centerLocation(mover.getLocation(),0);
					
					// An item is reachable within 1.08 blocks of the mover's centre, or within
					// 1.33 when the mover faces down. Both lanes are checked, so up to two copies
					// can be returned.
					if (center.distance(belt.getLeftLocation()) <= 1.08 || (isDownwards && center.distance(belt.getLeftLocation()) <= 1.33)) {
						if (mover.hasFilters()) { 
							if (mover.isFilterItem(belt.getLeftStack().clone()))
								stacks.add(belt.getLeftStack().clone());
							
						}
						
						else
							stacks.add(belt.getLeftStack().clone());
					}
				}
				if (belt.getRightStack() != null && (!Belt.movedItems.contains(belt.getRightItem()) || isGrabber)) {
					Location center = TUMaths.centerLocation(mover.getLocation(),0);
					if (center.distance(belt.getRightLocation()) <= 1.08 || (isDownwards && center.distance(belt.getRightLocation()) <= 1.33)) {
						if (mover.hasFilters()) { 
							if (mover.isFilterItem(belt.getRightStack().clone()))
								stacks.add(belt.getRightStack().clone());
						
						}
						else
						stacks.add(belt.getRightStack().clone());
					}
				}
			
		}
		return stacks;
		}
	
		//check for items in inventory and add them. If is mover with filters then check if filters match.
		else{
			// Each listed slot holding a valid item is added as returned by getItem, not as a
			// copy, after the whitelist check.
			for (int slot : getInSlots(this)) {
				if (TUItems.isValid(getInventory().getItem(slot))) { 
					if (mover.hasFilters()) {
						if (mover.isFilterItem(getInventory().getItem(slot)))
							stacks.add(getInventory().getItem(slot));
					}
					else
					stacks.add(getInventory().getItem(slot));
				}
					
			}
		}
		return stacks;
	}
	
	
	public void removeStack(ItemStack item, int amount){
		// For a belt, the first lane whose stack isSimilar to item is cleared entirely, left lane
		// first, whatever the amount. Nothing happens if neither lane matches.
		if (getType().equals(DeviceIOType.BELT)) {
			Belt belt = Belt.getBelt(mover.getInputLocation());
			if (belt.getLeftStack() != null && belt.getLeftStack().isSimilar(item)) {
				belt.getLeftItem().remove();
				belt.setLeftItem(null);
				belt.setLeftStack(null);
				return;
			}
			if (belt.getRightStack() != null && belt.getRightStack().isSimilar(item)) {
				belt.getRightItem().remove();
				belt.setRightItem(null);
				belt.setRightStack(null);
				return;
			}
		}
		else {
			Inventory inventory = getInventory();
			// Slots are compared with both amounts set to 1, so only the item and its meta must
			// match.
			ItemStack removeItem = item.clone();
			removeItem.setAmount(1);
			for (int i : getInSlots(this)) {
				if(amount <= 0)
					break;
				if (inventory.getItem(i) == null || inventory.getItem(i).getType().equals(Material.AIR))
					continue;
				ItemStack comparingItem = inventory.getItem(i).clone();
				comparingItem.setAmount(1);
				
				if (comparingItem.equals(removeItem)) {
					int amountInStack = inventory.getItem(i).getAmount();
					
					// Example: amount 1 and a slot of 5 leaves 4 and ends the loop. A slot of
					// exactly 1 becomes air and amount drops to 0.
					if (amountInStack > amount) {
						ItemStack newItem = inventory.getItem(i);
						newItem.setAmount(amountInStack - amount);
						inventory.setItem(i, newItem);
						amount = 0;
					}
					else {
						amount = amount - amountInStack;
						inventory.setItem(i, new ItemStack(Material.AIR));
					}
				}
				
			}
		}
	
	}

	
}
