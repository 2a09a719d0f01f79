package com.MT.triggersUtility.Events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by TUEvents once a second, carrying the seconds counted since its timer started.
 */
public final class ServerTimeUpdate extends Event{

	/**
	 * Bukkit finds handlers through the static getHandlerList, so this list must stay static.
	 */
	private static final HandlerList handlers = new HandlerList();
	/**
	 * Seconds since the TUEvents timer started, set only in the constructor.
	 */
	private int time;
	
	public ServerTimeUpdate(int time){
		this.time = time;
	}
	
	public int getTime(){
		return time;
	}
	
	/**
	 * Bukkit calls this on the instance, so it must return the same static list as getHandlerList.
	 */
	public HandlerList getHandlers() {
		return handlers;
	}
	public static HandlerList getHandlerList(){
		return handlers;
	}
}
