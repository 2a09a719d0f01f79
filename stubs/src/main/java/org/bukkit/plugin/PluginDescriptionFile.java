// Stand-in for the Bukkit API: what a plug-in's plugin.yml says of it (name, main class, version, commands).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final String version;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> yml = new Yaml().load(in);
		// A missing key gives the string "null" here; Bukkit throws InvalidDescriptionException.
		name = String.valueOf(yml.get("name"));
		main = String.valueOf(yml.get("main"));
		version = String.valueOf(yml.get("version"));
		if (yml.get("commands") instanceof Map) {
			((Map<String, Object>) yml.get("commands")).forEach((command, properties) -> commands.put(command,
					properties instanceof Map ? (Map<String, Object>) properties : new LinkedHashMap<>()));
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	/** Each command's properties, such as its usage. */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
