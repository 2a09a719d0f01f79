/*
 * Holds shared chat colors and appends the standard two-line industrial-device description to an
 * item's lore.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.TUItems;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class MineItems {
	
	public static ChatColor industrialColor = ChatColor.GOLD;
	public static ChatColor descColor = ChatColor.DARK_GRAY;
	
	public static void addDesc(ItemStack stack){
		TUItems.addLore(stack, ChatColor.GOLD + "Industrial Device");
		// Adds a second, gold lore line with no visible text.
		TUItems.addLore(stack, ChatColor.GOLD + "");
	}
}
