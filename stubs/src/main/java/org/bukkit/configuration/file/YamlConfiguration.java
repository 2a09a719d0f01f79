// Stand-in for the Bukkit API: settings read from and written to a YAML file, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	/** A missing file gives an empty configuration; an unreadable one is logged and gives one too. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Map<String, Object> loaded = new Yaml().load(in);
				if (loaded != null) {
					config.values.putAll(loaded);
				}
			} catch (IOException | YAMLException e) {
				Bukkit.getServer().getLogger().log(Level.SEVERE, "Cannot load " + file, e);
			}
		}
		return config;
	}

	/** Creates the missing parent folders. */
	@Override
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		}
	}
}
