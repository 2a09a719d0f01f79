/*
 * Custom Bukkit event reporting that a player closed an inventory. It carries the inventory, the
 * player and a caller-supplied string, which getUString returns unchanged.
 */
package com.MT.triggersUtility.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public final class TUInventoryCloseEvent extends Event{

	/**
	 * A single static HandlerList is shared by every instance and returned by both getHandlers and
	 * getHandlerList.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Inventory closedInventory; private String uniqueString;
	private Player closer;
	
	public TUInventoryCloseEvent(Inventory inv, String uniqueString, Player player){
		closedInventory = inv; this.uniqueString = uniqueString; closer = player;
	}
	
	public Inventory getInventory(){
		return closedInventory;
	}
	public String getUString(){
		return uniqueString;
	}
	public Player getCloser(){
		return closer;
	}
	
	public HandlerList getHandlers() {
		return handlers;
	}
	public static HandlerList getHandlerList(){
		return handlers;
	}
}
