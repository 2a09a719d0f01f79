// Stand-in for the Bukkit API: the sounds the plug-in plays (the stand-in plays none).
package org.bukkit;

public enum Sound {
	ENTITY_SHEEP_SHEAR, BLOCK_PISTON_EXTEND, ENTITY_GUARDIAN_ATTACK
}
