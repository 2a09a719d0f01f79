// Stand-in for the Bukkit API: settings kept as nested maps, addressed by paths such as "a.b".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();
	private final Options options = new Options();

	public Object get(String path) {
		Object node = values;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	/** A null value removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = values;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = map.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				map.put(keys[i], child);
			}
			map = (Map<String, Object>) child;
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List) {
			for (Object item : (List<?>) get(path)) {
				// Every item becomes text here; Bukkit keeps only strings, numbers, booleans and
				// characters.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public Options options() {
		return options;
	}

	public abstract void save(File file) throws IOException;

	/** copyDefaults writes the defaults into the saved file; the stand-in's configurations have no defaults. */
	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
