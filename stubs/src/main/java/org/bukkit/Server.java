// Stand-in for the Bukkit API: the server as the plug-in sees it (the host, standin.StandInServer, is one).
package org.bukkit;

import java.util.Iterator;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Logger getLogger();

	CommandSender getConsoleSender();

	World getWorld(String name);

	World createWorld(WorldCreator creator);

	Iterator<Recipe> recipeIterator();

	boolean addRecipe(Recipe recipe);

	PluginCommand getPluginCommand(String name);

	boolean dispatchCommand(CommandSender sender, String commandLine);
}
