/*
 * Connects world events to the Belt, Crafter and Mover device objects. Items resting on belts
 * carry a NO PICKUP lore line and are tracked in Belt.noPickups. The tag blocks merging,
 * despawning and most pickups. Placing, breaking and piston moves register or remove devices and
 * ask the affected Mover to rebuild its belt chain. The one-second ServerTimeUpdate drives
 * Mover.updateMotors.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.Events.ServerTimeUpdate;
import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.Devices.Belt;
import com.MT.xxxtrigger50xxx.Devices.Crafter;
import com.MT.xxxtrigger50xxx.Devices.Mover;

import java.util.ArrayList;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.ItemStack;

public class MinetorioListener implements Listener{

	@EventHandler
	public void onEnable(PluginEnableEvent event){
		if(event.getPlugin().equals(MineMain.getPlugin())){
			for(Belt b : Belt.getBelts()){ //reset items on the belts to be no pickups
				if(b.getLeftItem() == null){
					ArrayList<Entity> ents = (ArrayList<Entity>)b.getLeftLocation().getWorld().getNearbyEntities(b.getLeftLocation(), 0.1, 0.1, 0.1);
					if(!(ents.size() == 0)){
						if(ents.get(0).getType().equals(EntityType.DROPPED_ITEM)){
							Item item = (Item)ents.get(0);
							// The stack is cloned, tagged and set back with setItemStack, so that
							// the entity itself carries the new lore.
							ItemStack stack = item.getItemStack().clone();
							TUItems.addLore(stack, "NO PICKUP");
							item.setItemStack(stack);
							b.setLeftItem(item);
							b.setLeftStack(stack);
							
							Belt.noPickups.add(item);
							
						}
					}
				}
				
				if(b.getRightItem() == null){
					ArrayList<Entity> ents = (ArrayList<Entity>)b.getRightLocation().getWorld().getNearbyEntities(b.getRightLocation(), 0.1, 0.1, 0.1);
					if(!(ents.size() == 0)){
						if(ents.get(0).getType().equals(EntityType.DROPPED_ITEM)){
							Item item = (Item)ents.get(0);
							ItemStack stack = item.getItemStack().clone();
							TUItems.addLore(stack, "NO PICKUP");
							item.setItemStack(stack);
							b.setRightItem(item);
							b.setRightStack(stack);
							
							Belt.noPickups.add(item);
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onDisable(PluginDisableEvent event){
		// Untags the items on every belt, so that players can pick them up while the plugin is off
		// and the next start tags them once.
		if(event.getPlugin().equals(MineMain.getPlugin())){
			for(Belt b : Belt.getBelts()){
					if(b.getLeftItem() != null){
						ItemStack stack = b.getLeftItem().getItemStack();
						TUItems.removeLoreNoColor(stack, "NO PICKUP");
						b.getLeftItem().setItemStack(stack);
					}
					if(b.getRightItem() != null){
						ItemStack stack = b.getRightItem().getItemStack();
						TUItems.removeLoreNoColor(stack, "NO PICKUP");
						b.getRightItem().setItemStack(stack);
					}
			}
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent event){
		if(Crafter.isCrafter(event.getItemInHand())){
			new Crafter(event.getBlockPlaced().getLocation()).compute();
		}
		if(Mover.isMover(event.getItemInHand())){
			new Mover(event.getBlockPlaced().getLocation()).compute();
		}
		// Any material whose name contains CARPET counts, so every carpet color matches.
		if(event.getBlock().getType().toString().contains("CARPET")){
			for(Mover m : Mover.getMovers()){
				if(m.hasBeltMotor()){
					Belt last = m.getLastBelt();
					if(last != null){
						Location loc = last.getLoc();
						
						double maxDist = 1; //if block is placed next to the last belt on the same level
						if(loc.getY() != event.getBlock().getLocation().getY()){
							maxDist = 2; //if block is placed diagonal from last belt
						}
						// Take a last belt at (0,64,0). A carpet at (1,64,0) is 1 away squared and
						// triggers a rebuild. One at (1,64,1) is 2 away on the same level and is
						// ignored. One at (1,65,0) differs in Y, so 2 is allowed and it triggers a
						// rebuild.
						if(loc.distanceSquared(event.getBlock().getLocation()) <= maxDist){
							m.rebuildFullBelt();
						}
					}
				}
			}
		}
		if(event.getBlock().getType().equals(Material.COMPARATOR)){
			// A comparator placed directly on top of a registered Mover builds that Mover's belt.
			if(Mover.isMover(event.getBlock().getRelative(BlockFace.DOWN).getLocation())){
				Mover m = Mover.getMover(event.getBlock().getRelative(BlockFace.DOWN).getLocation());
				m.buildFullBelt();
			}
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent event){
		if(event.getBlock().getType().equals(Material.CHEST)){
			for(Crafter c : Crafter.getCrafters()){
				if(c.getLocation().equals(event.getBlock().getLocation())){
					// Normal chest drops are suppressed and the crafter inventory is cleared, so
					// its contents vanish. Only the Crafter item drops, and only outside creative
					// mode.
					event.setDropItems(false);
					c.getInventory().clear();
					if(!event.getPlayer().getGameMode().equals(GameMode.CREATIVE)){
						event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), Crafter.getCrafter());
					}
					c.removeCrafter();
					break;
				}
			}
		}
		if(event.getBlock().getType().equals(Material.DROPPER)){
			for(Mover m : Mover.getMovers()){
				if(m.getLocation().equals(event.getBlock().getLocation())){
					if(!event.getPlayer().getGameMode().equals(GameMode.CREATIVE)){
						event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), Mover.getMover());
					}
					m.remove();
					m.removeMover();
					break;
				}
			}
		}
		
		if(Belt.isBelt(event.getBlock().getLocation())){
			final Belt b = Belt.getBelt(event.getBlock().getLocation());
			
			// Belt items are untagged before the belt's slots are cleared, so they become normal
			// pickups instead of staying locked.
			if(b.getLeftItem() != null){
				ItemStack left = b.getLeftItem().getItemStack();
				TUItems.removeLoreNoColor(left, "NO PICKUP");
				b.getLeftItem().setItemStack(left);
			}
			if(b.getRightItem() != null){
				ItemStack right = b.getRightItem().getItemStack();
				TUItems.removeLoreNoColor(right, "NO PICKUP");
				b.getRightItem().setItemStack(right);
			}
			b.setLeftItem(null);
			b.setRightItem(null);
			b.setLeftStack(null);
			b.setRightStack(null);
			
			// The rebuild runs one tick later, after the block is gone, and affects only the first
			// Mover whose full belt contains b. The b.remove() call below runs before it.
			MineMain.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(MineMain.getPlugin(), new Runnable(){
				@Override
				public void run() {
					for(Mover m : Mover.getMovers()){
						if(m.hasBeltMotor() && m.getFullBelt().contains(b)){
							m.rebuildFullBelt();
							break;
						}
					}
				}
			},1L);
			b.remove();
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent event){
		if(event.getInventory().getType().equals(InventoryType.CHEST)){
			if(event.getClickedInventory() != null){
				if(TUItems.isValid(event.getClickedInventory().getItem(4))){
					if(event.getClickedInventory().getItem(4).getType().equals(Material.CRAFTING_TABLE)){
						for(Crafter c : Crafter.getCrafters()){
							if(c.getInventory() != null){
								if(event.getClickedInventory().equals(c.getInventory())){
									if(!Crafter.isClickableSlot(event.getSlot())){
										event.setCancelled(true);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onMove(InventoryMoveItemEvent event){
		if(event.getSource().getType().equals(InventoryType.CHEST)){
			for(Crafter c : Crafter.getCrafters()){
				if(event.getSource().equals(c.getInventory())){
					event.setCancelled(true);
				}
			}
		}
	}	
	
	@EventHandler
	public void onSecond(ServerTimeUpdate event){
		Mover.updateMotors();
	}
	
	@EventHandler
	public void onMerge(ItemMergeEvent event){
		// Checks the NO PICKUP lore line, as the other handlers do; metadata is lost on a restart.
		if(TUItems.hasLoreLineNoColor(event.getEntity().getItemStack(), "NO PICKUP")){
			event.setCancelled(true);
		}
	}
	
	//No Pickup items
	@EventHandler
	public void onPickup(EntityPickupItemEvent event){
		if(TUItems.hasLoreLineNoColor(event.getItem().getItemStack(), "NO PICKUP")){
			if(event.getEntity().getType().equals(EntityType.PLAYER)){
				if(Belt.noPickups.contains(event.getItem())){
					Player p = (Player)event.getEntity();
					if(p.isSneaking()){
						ItemStack stack = event.getItem().getItemStack();
						TUItems.removeLoreNoColor(stack, "NO PICKUP");
						event.getItem().setItemStack(stack);
						return;
					} else{
						event.setCancelled(true);
						return;
					}
				} else{
					ItemStack stack = event.getItem().getItemStack();
					TUItems.removeLoreNoColor(stack, "NO PICKUP");
					event.getItem().setItemStack(stack);
					return;
				}
			} else{
				event.setCancelled(true);
				return;
			}
		}
	}
	
	@EventHandler
	public void onDespawn(ItemDespawnEvent event){
		// Tagged belt items stay in the world instead of despawning.
		if(TUItems.hasLoreLineNoColor(event.getEntity().getItemStack(), "NO PICKUP")){
			event.setCancelled(true);
		}
	}
	
	//Update Mover belt for pistons
	@EventHandler
	public void onPistonExtend(BlockPistonExtendEvent event){
		for(Block b : event.getBlocks()){
			if(Belt.isCarpet(b)){
				for(Mover m : Mover.getMovers()){
					for(Belt belt : m.getFullBelt()){
						if(belt.getLoc().distanceSquared(b.getLocation()) <= 2){
							MineMain.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(MineMain.getPlugin(), new Runnable(){
								@Override
								public void run() {
									for(Mover mover : Mover.getMovers()){
										// The owner is found by contains(belt) when the task runs,
										// so only a Mover whose full belt still lists the removed
										// belt is rebuilt.
										if(mover.hasBeltMotor() && mover.getFullBelt().contains(belt)){
											mover.rebuildFullBelt();
											break;
										}
									}
								}
							},20);
							belt.remove();
							// After one match the inner loop ends, so each Mover loses at most one
							// belt per pushed block.
							break;
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPistonRetract(BlockPistonRetractEvent event){
		for(Block b : event.getBlocks()){
			if(Belt.isBelt(b.getLocation())){
				final Belt belt = Belt.getBelt(b.getLocation());
				MineMain.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(MineMain.getPlugin(), new Runnable(){
					@Override
					public void run() {
						for(Mover mover : Mover.getMovers()){
							if(mover.hasBeltMotor() && mover.getFullBelt().contains(belt)){
								mover.rebuildFullBelt();
								break;
							}
						}
					}
				},1L);
				belt.remove();
			}
		}
	}
	
	//Turn off droppers that are Movers
	@EventHandler
	public void onDispense(BlockDispenseEvent event){
		// The Mover is matched by location, so a dropper stops dispensing only while a Mover is
		// registered at that block.
		if(Mover.isMover(event.getBlock().getLocation())){
			event.setCancelled(true);
		}
	}
}
