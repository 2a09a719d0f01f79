package com.MT.xxxtrigger50xxx;

import com.MT.xxxtrigger50xxx.Devices.Crafter;
import com.MT.xxxtrigger50xxx.Devices.Mover;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MineCommand implements CommandExecutor{
	
	/**
	 * /mt crafter and /mt mover give the player that device's item. Anything else returns false,
	 * so the server shows the usage.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		// Only a player has an inventory to receive the item. Missing or extra arguments fall
		// through to the usage.
		if(!(sender instanceof Player) || args.length != 1){
			return false;
		}
		Player player = (Player)sender;
		// Names match in any case, so /mt CRAFTER also works.
		if(args[0].equalsIgnoreCase("crafter")){
			player.getInventory().addItem(Crafter.getCrafter());
			return true;
		}
		if(args[0].equalsIgnoreCase("mover")){
			player.getInventory().addItem(Mover.getMover());
			return true;
		}
		return false;
	}
}
