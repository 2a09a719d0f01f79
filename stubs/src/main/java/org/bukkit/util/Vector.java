// Stand-in for the Bukkit API: a velocity; the stand-in has no physics, so it holds none.
package org.bukkit.util;

/**
 * Bukkit's Vector holds x, y and z; this one holds nothing.
 */
public class Vector {
}
