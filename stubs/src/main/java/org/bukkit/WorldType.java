// Stand-in for the Bukkit API: world generator types.
package org.bukkit;

public enum WorldType {
	NORMAL, FLAT
}
