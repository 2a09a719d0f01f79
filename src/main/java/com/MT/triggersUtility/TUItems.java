/*
 * Static helpers for Bukkit item stacks: editing and searching lore lines, matching display names,
 * building items, and moving amounts between stacks, plus fixed lookups for food value, fuel and
 * cookable materials. Every lore edit takes the same path: read the ItemMeta, take its lore or
 * start from an empty list, change the list, then store it on the stack with setItemMeta. Lore
 * searches come in pairs, one comparing the raw text and a NoColor one that strips ChatColor codes
 * from both sides first, and both match by substring. splitStack and addToStack change the amounts
 * of the stacks passed in.
 */
package com.MT.triggersUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TUItems {
	
	/**
	 * Appends toAdd as the last lore line, so an item with no lore ends up with a one-line lore.
	 */
	public static void addLore(ItemStack i, String toAdd){
		ArrayList<String> lore = new ArrayList<String>();
		ItemMeta im = i.getItemMeta();
		if (i.hasItemMeta() && i.getItemMeta().hasLore()){
			lore = (ArrayList<String>) i.getItemMeta().getLore();
		}
		lore.add(toAdd);
		im.setLore(lore);
		i.setItemMeta(im);
	}
	
	/**
	 * An index at or past the end is clamped to the list size, so with two lines and index 5 the
	 * text lands at position 2; an empty lore gets toAdd as its only line.
	 */
	public static void addLoreIndex(ItemStack i, String toAdd, int index){
		ArrayList<String> lore = new ArrayList<String>();
		ItemMeta im = i.getItemMeta();
		if (i.hasItemMeta() && i.getItemMeta().hasLore()){
			lore = (ArrayList<String>) i.getItemMeta().getLore();
		}
		if (lore.size() <= index){index = lore.size();}
		if (lore.size() > 0){
			lore.add(index, toAdd);
		} else {
			lore.add(toAdd);
		}		
		im.setLore(lore);
		i.setItemMeta(im);
	}
	
	/**
	 * Removes only the first line containing toRemove, with color codes left intact. The loop
	 * walks a copy, so removing from lore mid-loop does not disturb the iteration. With no lore,
	 * an empty lore list is written back.
	 */
	public static void removeLore(ItemStack i, String toRemove){
		ArrayList<String> lore = new ArrayList<String>();
		ItemMeta im = i.getItemMeta();
		if (i.hasItemMeta() && i.getItemMeta().hasLore()){
			lore = (ArrayList<String>) i.getItemMeta().getLore();
			for (String loreLine : new ArrayList<String>(lore)){
				if (loreLine.contains(toRemove)){
					lore.remove(loreLine);
					break;
				}
			}
		}
		im.setLore(lore);
		i.setItemMeta(im);
	}
	
	/**
	 * Strips color codes from both the line and toRemove before the substring test, so a colored
	 * line can match plain text.
	 */
	public static void removeLoreNoColor(ItemStack i, String toRemove){
		ArrayList<String> lore = new ArrayList<String>();
		ItemMeta im = i.getItemMeta();
		if (i.hasItemMeta() && i.getItemMeta().hasLore()){
			lore = (ArrayList<String>) i.getItemMeta().getLore();
			for (String loreLine : new ArrayList<String>(lore)){
				if (ChatColor.stripColor(loreLine).contains(ChatColor.stripColor(toRemove))){
					lore.remove(loreLine);
					break;
				}
			}
		}
		im.setLore(lore);
		i.setItemMeta(im);
	}
	
	/**
	 * Returns false for a null item or one without lore, otherwise true as soon as any line
	 * contains stringcheck.
	 */
	public static boolean hasLoreLine(ItemStack i, String stringcheck){
		if (i != null && i.hasItemMeta() && i.getItemMeta().hasLore()){
			for(String loreLine : i.getItemMeta().getLore()){
				if (loreLine.contains(stringcheck)) { return true; }		
			}
		}		
		return false;		
	}
	
	public static boolean hasLoreLineNoColor(ItemStack i, String stringcheck){
		if (i != null && i.hasItemMeta() && i.getItemMeta().hasLore()){
			for(String loreLine : i.getItemMeta().getLore()){
				if (ChatColor.stripColor(loreLine).contains(ChatColor.stripColor(stringcheck))) { return true; }		
			}
		}		
		return false;
	}
	
	public static boolean hasLore(ItemStack i){
		if (i != null && i.hasItemMeta() && i.getItemMeta().hasLore()){ return true; }
		return false;		
	}
	
	/**
	 * Returns the first line containing stringcheck in its stored form, or null when nothing
	 * matches or there is no lore.
	 */
	public static String getLoreLine(ItemStack i, String stringcheck){
		if (i != null && i.hasItemMeta() && i.getItemMeta().hasLore()){
			for(String loreLine : i.getItemMeta().getLore()){
				if (loreLine.contains(stringcheck)) { return loreLine; }		
			}
		}		
		return null;		
	}
	
	/**
	 * Color codes are ignored for the match, but the returned line keeps them.
	 */
	public static String getLoreLineNoColor(ItemStack i, String stringcheck){
		if (i != null && i.hasItemMeta() && i.getItemMeta().hasLore()){
			for(String loreLine : i.getItemMeta().getLore()){
				if (ChatColor.stripColor(loreLine).contains(ChatColor.stripColor(stringcheck))) { return loreLine; }		
			}
		}		
		return null;		
	}
	

	/**
	 * The loop never stops early, so the index of the last element containing targetString is
	 * returned, or -1: for ["a1","b","a2"] and "a" it gives 2.
	 */
	public static int getListIndex(List<String> listValue, String targetString){
		int index = -1;
		for (int i=0; i < listValue.size(); i++){
			if (listValue.get(i).contains(targetString)){
				index = i;
			}
		}		
		return index;		
	}
	
	/**
	 * Returns 0 for any material that is not listed here.
	 */
	public static int getFeedAmount(Material type){
		if (type.equals(Material.CAKE)){
			return 2;
		}
		if (type.equals(Material.COOKIE)){
			return 2;
		}
		if (type.equals(Material.MELON)){
			return 2;
		}
		if (type.equals(Material.MUTTON)){
			return 2;
		}
		if (type.equals(Material.SPIDER_EYE)){
			return 3;
		}
		if (type.equals(Material.RABBIT)){
			return 3;
		}
		if (type.equals(Material.APPLE)){
			return 4;
		}
		if (type.equals(Material.ROTTEN_FLESH)){
			return 4;
		}
		if (type.equals(Material.GOLDEN_APPLE)){
			return 4;
		}
		if (type.equals(Material.BAKED_POTATO)){
			return 5;
		}
		if (type.equals(Material.BREAD)){
			return 5;
		}
		if (type.equals(Material.COOKED_RABBIT)){
			return 4;
		}
		if (type.equals(Material.COOKED_CHICKEN)){
			return 6;
		}
		if (type.equals(Material.COOKED_MUTTON)){
			return 6;
		}
		if (type.equals(Material.GOLDEN_CARROT)){
			return 4;
		}
		if (type.equals(Material.PUMPKIN_PIE)){
			return 8;
		}
		if (type.equals(Material.COOKED_BEEF)){
			return 8;
		}
		if (type.equals(Material.RABBIT_STEW)){
			return 10;
		}		
		return 0;
	}
	
	/**
	 * Only COAL and STICK count; item must be non-null because getType is called on it.
	 */
	public static boolean isFuelSource(ItemStack item){
		if (item.getType().equals(Material.COAL)){
			return true;
		} else if (item.getType().equals(Material.STICK)) {
			return true;
		}		
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public static boolean isCookable(ItemStack item){
		// Matches on the enum name text, so any material whose name contains ORE or RAW_ counts,
		// then MUTTON and RABBIT through isRaw.
		if (item.getType().toString().contains("ORE")){
			return true;
		} else if (item.getType().toString().contains("RAW_")) {
			return true;
		} else if (isRaw(item.getType())) {
			return true;
		}		
		return false;
	}
	
	public static boolean isRaw(Material mat){
		if (mat.equals(Material.MUTTON)){
			return true;
		} else if (mat.equals(Material.RABBIT)) {
			return true;
		}		
		return false;
	}
	

	/**
	 * strict chooses equals over contains, and colors chooses comparing the raw display name over
	 * comparing both sides with color codes stripped; with strict and colors both false, "Sword"
	 * matches a green "Iron Sword". An item without a display name gives false.
	 */
	public static boolean hasName(ItemStack item, String name, boolean strict, boolean colors){
		if (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName()){
			if (strict){
				if (colors){
					if (item.getItemMeta().getDisplayName().equals(name)){
						return true;
					}	
				} else{
					if (ChatColor.stripColor(item.getItemMeta().getDisplayName()).equals(ChatColor.stripColor(name))){
						return true;
					}
				}			
			} else{
				if (colors){
					if (item.getItemMeta().getDisplayName().contains(name)){
						return true;
					}	
				} else{
					if (ChatColor.stripColor(item.getItemMeta().getDisplayName()).contains(ChatColor.stripColor(name))){
						return true;
					}
				}	
			}
		}
		return false;
	}
	
	/**
	 * Changes the given stack in place and returns that same instance.
	 */
	public static ItemStack setAmount(ItemStack item, int amount){
		item.setAmount(amount);
		return item;
	}
	
	/**
	 * Each overload builds a new mutable list holding its arguments in order, in the form
	 * createItem takes for lores.
	 */
	public static ArrayList<String> basicLore(String lore){
		ArrayList<String> lores = new ArrayList<String>();
		lores.add(lore);
		return lores;
	}
	
	public static ArrayList<String> basicLore(String lore, String lore2){
		ArrayList<String> lores = new ArrayList<String>();
		lores.add(lore); lores.add(lore2);
		return lores;
	}
	
	public static ArrayList<String> basicLore(String lore, String lore2, String lore3){
		ArrayList<String> lores = new ArrayList<String>();
		lores.add(lore); lores.add(lore2); lores.add(lore3);
		return lores;
	}

	/**
	 * Name and lore are applied only when non-null, and only for non-AIR material; an AIR stack
	 * comes back with its meta untouched.
	 */
	@SuppressWarnings("deprecation")
	public static ItemStack createItem(Material material, String name, List<String> lores) {
		ItemStack i = new ItemStack(material);
		if (material != Material.AIR){
			ItemMeta im = i.getItemMeta();
			if (name != null) { im.setDisplayName(name); }
			if (lores != null) { im.setLore(lores); }
			i.setItemMeta(im);
		}
		return i;
	}

	public static ItemStack createItem(Material material, String name, List<String> lores, int amount) {
		ItemStack i = createItem(material, name, lores);
		i.setAmount(amount);
		return i;
	}

	public static boolean isValid(ItemStack i) {
		if (i == null){
			return false;
		} else if (i.getType().equals(Material.AIR)){
			return false;
		}
		return true;
	}
	
	/**
	 * Splits off a stack of up to amount items. If amount exceeds the size, say 5 from 3, the
	 * returned clone holds 5 - (5 - 3) = 3, and the source is set to 0.
	 */
	public static ItemStack splitStack(ItemStack removingFrom, int amount){
		// amountRemoved is what would be left in the source; when it is negative, its magnitude is
		// the shortfall. A negative amount makes finalAmount 0, so the source stays the same and
		// the clone holds 0.
		int amountRemoved = removingFrom.getAmount() - amount;
		int amountNotSplit = 0;
		if (amountRemoved < 0){
			amountNotSplit = amountRemoved * -1;
		}			
		ItemStack returnStack = removingFrom.clone();
		int finalAmount = (amount - amountNotSplit);
		if (finalAmount < 0){ finalAmount = 0; }
		removingFrom.setAmount(removingFrom.getAmount() - finalAmount);
		returnStack.setAmount(finalAmount);
		return returnStack;
	}
	
	/**
	 * Needs similar stacks and free room below the material's max stack size: with max 64, addTo
	 * at 60 and amount 10, space is 4, so addTo becomes 64 and from loses 4. Returns true for a
	 * full or partial move, and false for a null stack, a non-positive amount, dissimilar stacks
	 * or a full addTo.
	 */
	public static boolean addToStack(ItemStack addTo, ItemStack from, int amount){
		if (from != null && addTo != null && amount > 0){
			if (addTo.isSimilar(from)){
				int space = addTo.getType().getMaxStackSize() - addTo.getAmount();
				if (space > 0){
					if (amount <= space){
						addTo.setAmount(addTo.getAmount() + amount);
						from.setAmount(from.getAmount() - amount);
						return true;
					} else {
						// only as many items as fit were moved; the rest stays in the source stack
						addTo.setAmount(addTo.getType().getMaxStackSize());
						from.setAmount(from.getAmount() - space);
						return true;
					}
				}
			}
		}
		return false;
		
	}

}
