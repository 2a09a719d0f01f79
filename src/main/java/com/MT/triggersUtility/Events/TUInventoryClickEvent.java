/*
 * Custom Bukkit event that bundles a click's player, held item, slot and clicked inventory with
 * the InventoryClickEvent it came from. The values are fixed at construction and read through
 * getters. The class is not Cancellable, so listeners cancel the click through getClickEvent.
 */
package com.MT.triggersUtility.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class TUInventoryClickEvent extends Event{

	private static final HandlerList handlers = new HandlerList();
	private ItemStack handItem; private Player clicker;
	private int slotClicked; private Inventory clickedInventory;
	private InventoryClickEvent clickEvent;
	
	public TUInventoryClickEvent(Player player, ItemStack heldItem, int slot, Inventory inv, InventoryClickEvent event){
		clicker = player; handItem = heldItem; slotClicked = slot; clickedInventory = inv; clickEvent = event;
	}
	
	public InventoryClickEvent getClickEvent(){
		return clickEvent;
	}
	public ItemStack getHandItem(){
		return handItem;
	}
	public Player getPlayer(){
		return clicker;
	}
	public int getSlot(){
		return slotClicked;
	}
	public Inventory getInventory(){
		return clickedInventory;
	}
	
	public HandlerList getHandlers() {
		return handlers;
	}
	/**
	 * Bukkit finds handlers through this static method, so it must return the same list as
	 * getHandlers.
	 */
	public static HandlerList getHandlerList(){
		return handlers;
	}
}
