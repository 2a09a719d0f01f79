// Stand-in for the Bukkit API: a player; the messages sent to it are kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {
	private boolean sneaking;
	private boolean op;
	private final List<String> messages = new ArrayList<>();

	public Player(String name, Location location) {
		super(EntityType.PLAYER, name, location);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Kept and printed to standard output here, unlike Bukkit, which sends the chat to the client.
	 */
	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + getName() + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
