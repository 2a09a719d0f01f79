/*
 * Drives a shared seconds counter. When the owning plugin is enabled, a task repeating every 20
 * ticks increments serverTimeSeconds and fires a ServerTimeUpdate carrying it, so the first event
 * carries 1.
 */
package com.MT.triggersUtility.Events;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class TUEvents implements Listener{
	
	public static void enableTUEvents(final Plugin main){
		mainPlugin = main;
	}
	private static Plugin mainPlugin = null;
	public static int serverTimeSeconds = 0;
	
	@EventHandler
	public void onEnable(PluginEnableEvent event){
		// enableTUEvents must run first, because this name check dereferences mainPlugin.
		if(event.getPlugin().getName().equals(mainPlugin.getDescription().getName())){
			new BukkitRunnable(){
				@Override
				public void run() {
					Bukkit.getServer().getPluginManager().callEvent(new ServerTimeUpdate(++serverTimeSeconds));
				}
			}.runTaskTimer(mainPlugin, 20, 20);
		}
	}
}
