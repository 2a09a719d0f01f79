// Stand-in for the Bukkit API: the data of a block with a redstone power level (no stand-in block has it).
package org.bukkit.block.data;

public class AnaloguePowerable extends BlockData {
	private int power;

	public void setPower(int power) {
		this.power = power;
	}
}
