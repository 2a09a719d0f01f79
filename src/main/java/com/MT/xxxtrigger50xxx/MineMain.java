/*
 * Plugin entry point. On enable it writes the default config, registers three listeners and the mt
 * command, hands itself to TUEvents and Saveable, and then loads saved data. On disable it saves
 * the config and the data.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.Events.TUEvents;
import com.MT.triggersUtility.Saveable;
import com.MT.triggersUtility.TUInventory;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MineMain extends JavaPlugin{
	
	@Override
	public void onEnable(){
		registerConfig();
		registerEvents();
		getCommand("mt").setExecutor(new MineCommand());
		// This must happen inside onEnable, because Bukkit fires this plugin's PluginEnableEvent
		// afterwards and TUEvents reads the reference then.
		TUEvents.enableTUEvents(this);
		Saveable.plugin = this;
		Saveable.loadAll();
	}
	@Override
	public void onDisable(){
		saveConfig();
		Saveable.saveAll();
	}
	
	public void registerEvents(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new TUEvents(), this);
		pm.registerEvents(new TUInventory(), this);
		pm.registerEvents(new MinetorioListener(), this);
	}
	private void registerConfig(){
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	public static Plugin getPlugin(){
		return Bukkit.getServer().getPluginManager().getPlugin("Minetorio");
	}
}
