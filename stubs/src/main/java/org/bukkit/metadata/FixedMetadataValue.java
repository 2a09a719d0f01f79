// Stand-in for the Bukkit API: a value that a plug-in attaches to an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/**
 * Holds the value with no getter; Bukkit's gives it back through value().
 */
public class FixedMetadataValue {
	private final Plugin owningPlugin;
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}
}
