// Stand-in for the Bukkit API: the base of a plug-in's main class, with its data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/** Host: hands the new plug-in its server, description and data folder, as a server's plug-in loader does. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public Server getServer() {
		return server;
	}

	/** A command of this plug-in's plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	/** config.yml of the data folder, read once. */
	public FileConfiguration getConfig() {
		if (config == null) {
			// Bukkit also sets the jar's config.yml as defaults; this stub sets none.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			server.getLogger().log(Level.SEVERE, "Could not save config.yml of " + getName(), e);
		}
	}

	/** Copies a file of the plug-in's jar or folder into its data folder, unless it is there and replace is false. */
	@Override
	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(dataFolder, resourcePath);
		// Bukkit logs a warning before skipping an existing file; this stub returns silently.
		if (out.exists() && !replace) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
			}
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			server.getLogger().log(Level.SEVERE, "Could not save " + out, e);
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
