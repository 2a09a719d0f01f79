// Stand-in for the Bukkit API: a comparator's data, a facing and a mode.
package org.bukkit.block.data.type;

import org.bukkit.block.data.Directional;

public class Comparator extends Directional {
	public enum Mode {
		COMPARE, SUBTRACT
	}

	private Mode mode = Mode.COMPARE;

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}
}
