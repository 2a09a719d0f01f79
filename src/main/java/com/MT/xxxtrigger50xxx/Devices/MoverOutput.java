/*
 * Handles the destination side of a Mover: it classifies the block at the mover's output location
 * once, checks whether that block has room, and places items there one at a time. Belt outputs
 * take a single item on the left or right lane, with lane choice depending on belt motors and
 * whether the mover feeds the belt from the side. Other outputs receive items through the slots
 * MoverIOCenter.getDynamicSlots returns. Both hasSpace and addStack rely on the stored type, which
 * only changes through setType.
 */
package com.MT.xxxtrigger50xxx.Devices;

import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.Devices.MoverIOCenter.DeviceIOType;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.Directional;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MoverOutput {
	
	private Mover mover;
	private DeviceIOType type;

	public MoverOutput( Mover mover ) {
		this.mover = mover;
		// The output type is read here only, so a later change of the block at the output location
		// is not seen.
		this.setType( MoverIOCenter.determineIOType( mover, mover.getOutputLocation() ) );
	}
	
	public Mover getMover() {
		return mover;
	}

	public void setMover( Mover mover ) {
		this.mover = mover;
	}
	
	/**
	 * Returns null when the output block holds no inventory.
	 */
	public Inventory getInventory() {
		BlockState state = mover.getOutputLocation().getBlock().getState();
		if ( state instanceof BlockInventoryHolder ) {
			return ( (BlockInventoryHolder) state ).getInventory();
		}
		return null;
	}
	
	public boolean hasSpace( ItemStack itemToAdd, int amount ) {
		if ( getType().equals( MoverIOCenter.DeviceIOType.BELT ) ) {
			Belt belt = null;
			if ( Belt.isBelt( mover.getOutputLocation() ) ) {
				belt = Belt.getBelt( mover.getOutputLocation() );
				if ( belt.getLeftItem() == null || belt.getRightItem() == null ) {
					if ( !isInserter( belt ) ) {
						// The preferred lane from beltToggle is checked first, but the two checks
						// below still accept either free lane, so any empty lane yields true.
						if ( mover.hasBeltMotor() && mover.isAlternateMotor() ) {
							if ( mover.beltToggle ) {
								if ( belt.getRightItem() == null ) {
									return true;
								}
							} else {
								if ( belt.getLeftItem() == null ) {
									return true;
								}
							}
						}
						if ( belt.getRightItem() == null ) {
							return true;
						}
						if ( belt.getLeftItem() == null ) {
							return true;
						}
						return false;
					} else {
						// When fed from the side, only the lane nearer the mover's block centre
						// counts; with distances 0.3 to left and 0.7 to right, only the left lane
						// is checked.
						Location center = TUMaths.centerLocation( mover.getLocation(), 0 );
						if ( center.distanceSquared( belt.getLeftLocation() ) < center.distanceSquared( belt.getRightLocation() ) ) {
							if ( belt.getLeftItem() == null ) {
								return true;
							}
						} else {
							if ( belt.getRightItem() == null ) {
								return true;
							}
						}
					}
				}
			}
		}
		// A belt with no usable lane falls through to this slot-based check.
		ArrayList<Integer> slots = MoverIOCenter.getDynamicSlots( itemToAdd, this );
		int stackSize = itemToAdd.getType().getMaxStackSize();
		if ( ! MoverIOCenter.isContainer( this.getType() ) ) {
			// Non-container outputs hold at most an eighth of the max stack size, at least 3: 64
			// gives 8, while 16 gives 2 and is raised to 3.
			stackSize = stackSize / 8;
			if ( stackSize <= 3 ) {
				stackSize = 3;
			}
			// The cap applies to the total of similar items across all slots, not per slot.
			int amountStored = 0;
			for ( int slot : slots ) {
				ItemStack stack = this.getInventory().getItem( slot );
				if ( TUItems.isValid( stack ) ) {
					ItemStack checkStack = itemToAdd.clone();
					// The lore is stripped from a copy so it compares equal to stored items, which
					// addStack inserts without that lore.
					TUItems.removeLoreNoColor( checkStack, "NO PICKUP" );
					if ( stack.isSimilar( checkStack ) ) {
						amountStored += stack.getAmount();
					}
				}
			}
			if ( amountStored >= stackSize ) {
				return false;
			}
		}
		// Empty slots add a full stackSize and similar slots add their remainder; for amount 5 and
		// stackSize 8, a slot holding 6 adds 2, then an empty slot brings 10, returning true.
		int freeSpace = 0;
		int requiredSpace = amount;
		for ( int slot : slots ) {
			ItemStack i = this.getInventory().getItem( slot );
			if ( i == null ) {
				freeSpace += stackSize;
				if ( freeSpace >= requiredSpace ) {
					return true;
				}
			} else {
				ItemStack checkStack = itemToAdd.clone();
				TUItems.removeLoreNoColor( checkStack, "NO PICKUP" );
				if ( i.isSimilar( checkStack ) ) {
					freeSpace += stackSize - i.getAmount();
					if ( freeSpace >= requiredSpace ) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private boolean isInserter( Belt belt ) {
		boolean isInserter = false;
		// Assumes the mover's own block data is Directional.
		Directional facing = (Directional) mover.getLocation().getBlock().getBlockData();
		// A belt running in a different direction from the mover's facing means the mover feeds it
		// from the side.
		if ( ! belt.getDirection().equals( facing.getFacing() ) ) {
			isInserter = true;
		}
		return isInserter;
	}
	
	public void addStack( ItemStack stack, boolean toggle ) {
		if ( this.getType().equals( MoverIOCenter.DeviceIOType.BELT ) ) {
			Belt belt = null;
			if ( Belt.isBelt( mover.getOutputLocation() ) ) {
				belt = Belt.getBelt( mover.getOutputLocation() );
			}
			// Only one item is placed on the belt, whatever the stack amount.
			ItemStack beltStack = stack.clone();
			beltStack.setAmount( 1 );
			// The toggle argument picks the side tried first only when a belt motor is present.
			// Without one, the right side is tried first. A taken side falls back to the other, as
			// hasSpace allows.
			if ( ! isInserter( belt ) ) {
				if ( mover.hasBeltMotor() ) {
					if ( toggle ) {
						if ( belt.getRightItem() == null ) {
							belt.setRightStack( beltStack );
							belt.updateBelt();
						} else if ( belt.getLeftItem() == null ) {
							belt.setLeftStack( beltStack );
							belt.updateBelt();
						}
					} else {
						if ( belt.getLeftItem() == null ) {
							belt.setLeftStack( beltStack );
							belt.updateBelt();
						} else if ( belt.getRightItem() == null ) {
							belt.setRightStack( beltStack );
							belt.updateBelt();
						}
					}
				} else {
					if ( belt.getRightItem() == null ) {
						belt.setRightStack( beltStack );
						belt.updateBelt();
					} else if ( belt.getLeftItem() == null ) {
						belt.setLeftStack( beltStack );
						belt.updateBelt();
					}
				}
			} else {
				Location center = TUMaths.centerLocation( mover.getLocation(), 0 );
				if ( center.distanceSquared( belt.getLeftLocation() ) < center.distanceSquared( belt.getRightLocation() ) ) {
					if ( belt.getLeftItem() == null ) {
						belt.setLeftStack( beltStack );
						belt.updateBelt();
					}
				} else {
					if ( belt.getRightItem() == null ) {
						belt.setRightStack( beltStack );
						belt.updateBelt();
					}
				}
			}
		} else {
			TUItems.removeLore( stack, "NO PICKUP" );
			int stackSize = stack.getType().getMaxStackSize();
			// Here the reduced cap applies only to CRAFTER outputs.
			if ( this.getType().equals( DeviceIOType.CRAFTER ) ) {
				stackSize = stackSize / 8;
				if ( stackSize <= 3 ) {
					stackSize = 3;
				}
			}
			Inventory inv = this.getInventory();
			// Adds a single item to the first empty slot, or to the first similar slot under the
			// cap, then stops; if neither exists nothing is placed.
			for ( int slot : MoverIOCenter.getDynamicSlots( stack, this ) ) {
				if ( ! TUItems.isValid( inv.getItem( slot ) ) ) {
					ItemStack newStack = stack.clone();
					newStack.setAmount( 1 );
					inv.setItem( slot, newStack );
					break;
				} else {
					ItemStack invStack = inv.getItem( slot );
					if ( stack.isSimilar( invStack ) ) {
						if ( invStack.getAmount() < stackSize ) {
							invStack.setAmount( invStack.getAmount() + 1 );
							inv.setItem( slot, invStack );
							break;
						}
					}
				}
			}
		}
	}

	public DeviceIOType getType() {
		return type;
	}

	public void setType( DeviceIOType type ) {
		this.type = type;
	}

}
