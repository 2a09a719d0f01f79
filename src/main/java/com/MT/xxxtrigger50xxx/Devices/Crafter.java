/*
 * Runs an automatic crafting chest: each Crafter stores its block location as a string, and
 * compute starts a one-second repeating task that counts timer down and calls produceCraft when it
 * reaches zero. produceCraft reads the target item from slot 22, looks up server recipes for it,
 * matches their ingredients against the nine input slots, and writes the result into the first
 * free output slot among 15 to 17. updateUI redraws decoration panes and an info item showing the
 * timer and failReason. A static registry holds live crafters; the constructor and onCreate add to
 * it, removeCrafter takes from it, and the task cancels itself once its crafter is gone.
 */
package com.MT.xxxtrigger50xxx.Devices;

import com.MT.triggersUtility.Saveable;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineMain;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.scheduler.BukkitRunnable;

public class Crafter extends Saveable {
	private static final long serialVersionUID = -8432590091728449941L;
	
	/**
	 * Kept as a string and rebuilt into a Location by getLocation on every use.
	 */
	private String location;
	private int craftTimer;//seconds between craft attempts
	/**
	 * Countdown in seconds to the next craft attempt; reset to craftTimer each time it reaches
	 * zero or below.
	 */
	private int timer;
	/**
	 * Last outcome of produceCraft, shown on the info item; "None" after a success.
	 */
	private String failReason;
	
	/* Super Data Constructor*/
	public Crafter(Location loc) {
		// The save key is the location string with each "/" replaced by "==".
		super("Server Data", TUMaths.locationString(loc).replace("/", "=="));
		this.craftTimer = 3;
		// Starts the countdown at a random point so crafters made together do not all craft on the
		// same tick.
		this.timer = TUMaths.rollRange(0, craftTimer);
		this.failReason = "None";
		this.location = TUMaths.locationString(loc);
		// Registration alone starts no timer; compute must still be called for a new crafter to
		// craft.
		addCrafter(this);
	}
	
	public void compute() {
		updateUI();
		// The task runs every 20 ticks, so timer and craftTimer count seconds. It cancels itself
		// once this crafter leaves the registry.
		new BukkitRunnable() {
			public void run() {
				if(!allCrafters.contains(Crafter.this)) {
					cancel();
				} else {
					timer -= 1;
					if(timer <= 0) {
						timer = craftTimer;
						produceCraft();
					}
					
					// The info item is only redrawn while someone has the chest open; otherwise
					// the shown timer goes stale until the next open.
					if(getInventory().getViewers().size() > 0) {
						updateUI();
					}
					
				}
			}
		}.runTaskTimer(MineMain.getPlugin(), 20l, 20l);
	}
	
	public Location getLocation() {
		return TUMaths.getStringLocation(this.location);
	}
	
	/* UI */
	
	public void updateUI() {
		// Chest layout: inputs form a 3x3 grid in slots 0-2, 9-11 and 18-20, the target sits in
		// 22, outputs in 15-17, and the info item in 4.
		Inventory inv = ((Chest) this.getLocation().getBlock().getState()).getBlockInventory();
		
		// White panes surround the target slot and the info slot.
		ItemStack pane = TUItems.createItem(Material.WHITE_STAINED_GLASS_PANE, "", null);
		inv.setItem(3, pane);
		inv.setItem(5, pane);
		inv.setItem(12, pane);
		inv.setItem(13, pane);
		inv.setItem(14, pane);
		inv.setItem(21, pane);
		inv.setItem(23, pane);
		
		// Yellow panes fill the rows on either side of the output slots.
		pane.setType(Material.YELLOW_STAINED_GLASS_PANE);
		inv.setItem(6, pane);
		inv.setItem(7, pane);
		inv.setItem(8, pane);
		inv.setItem(24, pane);
		inv.setItem(25, pane);
		inv.setItem(26, pane);
		
		//Information
		ItemStack infoStack = TUItems.createItem(Material.CRAFTING_TABLE, ChatColor.DARK_AQUA+""+ChatColor.BOLD+"Crafter Information", new ArrayList<>());
		TUItems.addLore(infoStack, ChatColor.DARK_AQUA+"Produce Time: "+ChatColor.WHITE+this.craftTimer);
		TUItems.addLore(infoStack, ChatColor.DARK_AQUA+"Time Left: "+ChatColor.WHITE+this.timer);
		if(this.getTargetCraft() != null) {
			TUItems.addLore(infoStack, ChatColor.DARK_AQUA+"Target Craft: "+ChatColor.WHITE+"Found");
		}else {
			TUItems.addLore(infoStack, ChatColor.DARK_AQUA+"Target Craft: "+ChatColor.WHITE+"Not Found");
		}
		boolean space = false;
		if(this.getOutputSlot() != -1) {
			space = true;
		}
		TUItems.addLore(infoStack, ChatColor.DARK_AQUA+"Output Space: "+ChatColor.WHITE+space);
		TUItems.addLore(infoStack, ChatColor.DARK_AQUA+"Fail Reason: "+ChatColor.WHITE+this.failReason);
		inv.setItem(4, infoStack);
	}
	
	
	/* Crafter Stuff */
	
	public Inventory getInventory() {
		if(this.getLocation().getBlock().getType().equals(Material.CHEST)) {
			return ((Chest) this.getLocation().getBlock().getState()).getBlockInventory();
		}else {
			return null;
		}
	}
	
	/**
	 * Returns clones, so produceCraft can shrink and drop these stacks while testing a recipe
	 * without touching the real chest.
	 */
	public ArrayList<ItemStack> getInputItems(){
		ArrayList<ItemStack> inputItems = new ArrayList<>();
		Inventory inv = this.getInventory();
		if(TUItems.isValid(inv.getItem(0))) {
			inputItems.add(inv.getItem(0).clone());
		}
		if(TUItems.isValid(inv.getItem(1))) {
			inputItems.add(inv.getItem(1).clone());
		}
		if(TUItems.isValid(inv.getItem(2))) {
			inputItems.add(inv.getItem(2).clone());
		}
		if(TUItems.isValid(inv.getItem(9))) {
			inputItems.add(inv.getItem(9).clone());
		}
		if(TUItems.isValid(inv.getItem(10))) {
			inputItems.add(inv.getItem(10).clone());
		}
		if(TUItems.isValid(inv.getItem(11))) {
			inputItems.add(inv.getItem(11).clone());
		}
		if(TUItems.isValid(inv.getItem(18))) {
			inputItems.add(inv.getItem(18).clone());
		}
		if(TUItems.isValid(inv.getItem(19))) {
			inputItems.add(inv.getItem(19).clone());
		}
		if(TUItems.isValid(inv.getItem(20))) {
			inputItems.add(inv.getItem(20).clone());
		}
		return inputItems;
	}
	
	/**
	 * Returns a clone with amount 1, so the player's target stack is never consumed and lookups
	 * ignore its amount.
	 */
	public ItemStack getTargetCraft() {
		if(this.getInventory().getItem(22) != null && !this.getInventory().getItem(22).getType().equals(Material.AIR)) {
			ItemStack target = this.getInventory().getItem(22).clone();
			target.setAmount(1);
			return target;
		}
		return null;
	}
	
	/**
	 * First empty slot among 15, 16 and 17 in that order, or -1 when all three are filled.
	 */
	public int getOutputSlot() {
		if(!TUItems.isValid(this.getInventory().getItem(15))) {
			return 15;
		}else {
			if(!TUItems.isValid(this.getInventory().getItem(16))) {
				return 16;
			}else {
				if(!TUItems.isValid(this.getInventory().getItem(17))) {
					return 17;
				}else {
					return -1;
				}
			}
		}
	}
	
	public int openSlotCount() {
		int count = 0;
		if(!TUItems.isValid(this.getInventory().getItem(15))) count+=1;
		if(!TUItems.isValid(this.getInventory().getItem(16))) count+=1;
		if(!TUItems.isValid(this.getInventory().getItem(17))) count+=1;
		return count;
	}
	
	/**
	 * Gathers a recipe's ingredient stacks from either recipe kind and drops null entries; any
	 * other recipe kind yields an empty list.
	 */
	private ArrayList<ItemStack> getIngredients(Recipe recipe){
		ArrayList<ItemStack> ings = new ArrayList<>();
		if(recipe instanceof ShapedRecipe) {
			ings = new ArrayList<>(((ShapedRecipe) recipe).getIngredientMap().values());
		}else if (recipe instanceof ShapelessRecipe) {
			ings = new ArrayList<>(((ShapelessRecipe) recipe).getIngredientList());
		}
		for(ItemStack ing : new ArrayList<>(ings)) {
			if(ing == null) {
				ings.remove(ing);
			}
		}
		return ings;
	}
	
	public String produceCraft() {
		//If no target return failed
		if(this.getTargetCraft() != null) {
			//If no output space return failed
			if(this.getOutputSlot() != -1) {
				//Crafting
				ArrayList<ItemStack> ings = new ArrayList<>();
				
				boolean canCraft = false;
				
				int amount = 1;
				
				// Stays as this reason only if getRecipesFor finds nothing for the target.
				this.failReason = "No Recipe Available";
				for(Recipe recipe : getRecipesFor(this.getTargetCraft())) {
					this.failReason = "Missing Ingredients";
					// Each recipe is tested against a fresh copy of the inputs, so one recipe's
					// partial matches do not affect the next.
					ArrayList<ItemStack> storage = this.getInputItems();
					int ingAmount = 0;
					// Kept after the loop, so the output uses the result amount of the recipe that
					// matched, e.g. 4 for a recipe that yields four items.
					amount = recipe.getResult().getAmount();
					ings = this.getIngredients(recipe);
					for(ItemStack ing : new ArrayList<>(ings)) {
						if(ing != null) {
							for(ItemStack storedItem : new ArrayList<>(storage)) {
								// Clears the ingredient's damage before comparing, so isSimilar is
								// tested against an undamaged ingredient.
								Damageable damageable = (Damageable) ing.getItemMeta();
								damageable.setDamage(0);
								ing.setItemMeta(damageable);
								// A stored stack is used up ingredient by ingredient: with two
								// ingredients of 1 plank and one stored stack of 4, the first
								// match leaves 3 in storage, the second leaves 2, and ingAmount
								// reaches 2, the list size, so canCraft is set.
								if(storedItem.isSimilar(ing) && ing.getAmount() <= storedItem.getAmount()) {
									storage.remove(storedItem);
									if(storedItem.getAmount() - ing.getAmount() > 0) {
										storedItem.setAmount(storedItem.getAmount() - ing.getAmount());
										storage.add(storedItem);
									}
									ingAmount += 1;
									// The first break leaves the stored-item loop; the outer
									// ingredient loop then ends because every ingredient has been
									// matched.
									if(ingAmount >= ings.size()) {
										canCraft = true;
										break;
									}
									break;
								}
							}
						}
					}
					if(canCraft) {
						break;
					}
				}
				
				//Counting Buckets
				if(canCraft) {
					int buckets = 0;
					for(ItemStack ing : ings) {
						if(ing.getType().toString().contains("BUCKET")) {
							buckets += 1;
						}
					}
					// A craft that uses buckets needs two free output slots, one for the result
					// and one for the empty buckets, so with one or no free slots it is refused
					// before anything is removed.
					if(buckets > 0 && this.openSlotCount() <= 1) {//Checking if theres space for buckets to be returned
						canCraft = false;
						this.failReason = "No ouput space for buckets";
					}
					 
					//Actual Crafting
					if(canCraft) {
						for(ItemStack ing : ings) {
							if(ing != null) {
								// Ingredients are removed only after every check has passed, so a
								// refused craft leaves the inputs untouched.
								TUMaths.removeStackAmount(this.getInventory(), ing, ing.getAmount());
							}
						}
						ItemStack result = this.getTargetCraft().clone();
						result.setAmount(amount);
						// After this slot is filled, getOutputSlot returns the next free slot,
						// which is where the buckets go.
						this.getInventory().setItem(this.getOutputSlot(), result);
						if(buckets > 0) {
							// One empty bucket is returned for each ingredient whose material name
							// contains BUCKET.
							this.getInventory().setItem(this.getOutputSlot(), new ItemStack(Material.BUCKET, buckets));
						}
						this.getLocation().getWorld().playSound(this.getLocation(), Sound.ENTITY_SHEEP_SHEAR, 0.2f, 1.0f);
						this.failReason = "None";
						return "Success";
					}
				}
				return "Failed";
			}else {
				this.failReason = "No output space";
				return "Failed";
			}
		}else {
			this.failReason = "No Target Craft Found";
		}
		return "Failed";
	}
	
	/**
	 * Returns the live stacks from the output slots, skipping empty ones.
	 */
	public ArrayList<ItemStack> getOutputItems(){
		ArrayList<ItemStack> stacks = new ArrayList<>();
		if(this.getInventory().getItem(15) != null && !this.getInventory().getItem(15).getType().equals(Material.AIR)) {
			stacks.add(this.getInventory().getItem(15));
		}
		if(this.getInventory().getItem(16) != null && !this.getInventory().getItem(16).getType().equals(Material.AIR)) {
			stacks.add(this.getInventory().getItem(16));
		}
		if(this.getInventory().getItem(17) != null && !this.getInventory().getItem(17).getType().equals(Material.AIR)) {
			stacks.add(this.getInventory().getItem(17));
		}
		return stacks;
	}
	
	/**
	 * Empties the first filled output slot, checking 15, 16 and 17 in that order, and returns what
	 * was in it, or null when all three are empty.
	 */
	public ItemStack removeOutputItem(ItemStack stack) {
		if(this.getInventory().getItem(15) != null && !this.getInventory().getItem(15).getType().equals(Material.AIR)) {
			ItemStack removed = this.getInventory().getItem(15);
			this.getInventory().setItem(15, new ItemStack(Material.AIR));
			return removed;
		}
		if(this.getInventory().getItem(16) != null && !this.getInventory().getItem(16).getType().equals(Material.AIR)) {
			ItemStack removed = this.getInventory().getItem(16);
			this.getInventory().setItem(16, new ItemStack(Material.AIR));
			return removed;
		}
		if(this.getInventory().getItem(17) != null && !this.getInventory().getItem(17).getType().equals(Material.AIR)) {
			ItemStack removed = this.getInventory().getItem(17);
			this.getInventory().setItem(17, new ItemStack(Material.AIR));
			return removed;
		}
		return null;
	}
	
	/* Items */
	
	public static ItemStack getCrafter() {
		ItemStack stack = TUItems.createItem(Material.CHEST, MineItems.industrialColor+""+ChatColor.BOLD+"Crafter", null);
		MineItems.addDesc(stack);
		TUItems.addLore(stack, MineItems.descColor+"- Attempts to craft the item in the craft slot.");
		TUItems.addLore(stack, MineItems.descColor+"- Uses resources from in its input slots to craft.");
		TUItems.addLore(stack, MineItems.descColor+"- Outputs crafted item into output slots.");
		return stack;
	}
	
	/* Removal */
	
	public void removeCrafter() {
		// Leaving the registry makes the scheduled task cancel itself on its next run.
		Crafter.allCrafters.remove(this);
		this.getFile().delete();
		this.remove();
	}
	
	/* Static Methods */
	
	/**
	 * @param stack The ItemStack you wish to test
	 * @return true if the ItemStack is a Crafter item
	 */
	public static boolean isCrafter(ItemStack stack) {
		// All three checks must pass: the bold Crafter name, the chest material and an "Industrial
		// Device" lore line.
		if(stack != null && TUItems.hasName(stack, MineItems.industrialColor+""+ChatColor.BOLD+"Crafter", false, false) 
				&& stack.getType().equals(Material.CHEST) && TUItems.hasLoreLineNoColor(stack, "Industrial Device")) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Registry of live crafters; the scheduled task checks it every second to decide whether to
	 * keep running.
	 */
	private static ArrayList<Crafter> allCrafters = new ArrayList<>();
	
	public static ArrayList<Crafter> getCrafters(){
		// Returns a copy, so callers can loop over it while crafters are added or removed.
		return new ArrayList<Crafter>(allCrafters);
	}
	
	private static void addCrafter(Crafter crafter) {
		if(!Crafter.allCrafters.contains(crafter)) {
			Crafter.allCrafters.add(crafter);
		}
	}
	
	public static boolean isCrafter(Location loc) {
		for(Crafter crafter : Crafter.getCrafters()) {
			if(crafter.getLocation().equals(loc)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True for the thirteen slots a player may use: nine inputs, three outputs and the target;
	 * panes and the info item are false.
	 */
	public static boolean isClickableSlot(int slot) {
		if(slot == 0) return true;
		if(slot == 1) return true;
		if(slot == 2) return true;
		if(slot == 9) return true;
		if(slot == 10) return true;
		if(slot == 11) return true;
		if(slot == 18) return true;
		if(slot == 19) return true;
		if(slot == 20) return true;
		if(slot == 15) return true;
		if(slot == 16) return true;
		if(slot == 17) return true;
		if(slot == 22) return true;
		return false;
	}
	
	/**
	 * @return The recipes that results in the provided ItemStack.
	 */
	private static ArrayList<Recipe> getRecipesFor(ItemStack stack){
		// Scans every recipe on the server on each call, and isSimilar ignores amount, so a recipe
		// yielding 4 of the target still matches.
		Iterator<Recipe> itr = Bukkit.getServer().recipeIterator();
	    ArrayList<Recipe> recipes = new ArrayList<>();

	    while (itr.hasNext()) {
	        Recipe recipe = itr.next();
	        if (recipe.getResult().isSimilar(stack)) {
	            recipes.add(recipe);
	        }
	    }

	    return recipes;
	}
	
	/* Data */
	
	@Override
	public void onCreate(boolean isFirstTime) {
		// On a later load the crafter is re-registered and its timer restarted; on first creation
		// the constructor has already registered it.
		if(!isFirstTime) {
			addCrafter(this);
			compute();
		}
	}
	
}
