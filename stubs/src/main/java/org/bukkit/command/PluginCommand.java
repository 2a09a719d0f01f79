// Stand-in for the Bukkit API: a command that a plug-in declares in its plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final Plugin plugin;
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin plugin, String usage) {
		super(name);
		this.plugin = plugin;
		this.usage = usage;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor and returns what it does; on false (or with none) the sender gets the usage text. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission or enabled check here, unlike Bukkit.
		boolean done = executor != null && executor.onCommand(sender, this, label, args);
		if (!done && !usage.isEmpty()) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return done;
	}
}
