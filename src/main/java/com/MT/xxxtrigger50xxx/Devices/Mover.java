/*
 * Tracks dropper-based movers. Each mover pulls items from the block behind its dropper and pushes
 * them into the block in front, and it can also drive a chain of carpet belts. Every instance is
 * kept in a static list, and compute starts a once-a-second timer that calls move while the mover
 * stays in that list. move builds a MoverInput and a MoverOutput from the neighbouring blocks and
 * transfers single items between them. When a comparator sits on top, buildFullBelt walks matching
 * carpets from the output into fullBelts, and updateMotors either builds that chain or advances
 * it.
 */
package com.MT.xxxtrigger50xxx.Devices;

import com.MT.triggersUtility.Saveable;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineMain;
import com.MT.xxxtrigger50xxx.Devices.MoverIOCenter.DeviceIOType;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Dropper;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Comparator;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Mover extends Saveable{
	
	private static final long serialVersionUID = 1048950112437837861L;
	/**
	 * Holds the location in TUMaths string form, and getLocation parses it back on every call. The
	 * facing-dependent methods re-read the block each time, so turning the dropper changes its
	 * input and output without any update to this object.
	 */
	private String location;

	
	
	public Mover(Location loc) {
		// The save id is the location string with every "/" replaced by "==", so the same block
		// always gives the same id.
		super("Server Data", TUMaths.locationString(loc).replace("/", "=="));
		location = TUMaths.locationString(loc);
		// The mover is registered before its chain is built. The constructor itself does not start
		// the timer.
		addMover(this);
		if (hasBeltMotor())
			buildFullBelt();
		
	}
	
	public void compute(){
		// Runs once a second, first after 20 ticks and then every 20, and cancels itself once the
		// mover leaves allMovers.
		new BukkitRunnable() {
			public void run() {
				if (allMovers.contains(Mover.this))
					move();
				else
					cancel();
			}
			
		}.runTaskTimer(MineMain.getPlugin(), 20, 20);
	}
	/**
	 * Nothing moves when either side has no recognised type, such as air or an unlisted block.
	 * Example: a chest behind holding only one stack of 5 with a carpet ahead gives tries = 2, so
	 * up to 2 items go out this cycle. A subtract-mode comparator on top, or two stacks in the
	 * chest, gives each stack one try.
	 */
	public void move(){
	
		MoverInput in = new MoverInput(this);
		MoverOutput out = new MoverOutput(this);
		if(in.getType() == null || out.getType() == null)
			return;
		
		ArrayList<ItemStack> ins = in.getStacks();
		for(ItemStack stack : ins) {
			
			int tries = 1;
			if (ins.size() == 1 && ins.get(0).getAmount() > 1 && out.getType().equals(DeviceIOType.BELT)) {
				tries = 2;
			}
			if (isAlternateMotor())
				tries = 1;
			for (int i = tries; i>0; i--) {
				if(out.hasSpace(stack, 1)) {
					// The item is taken from the input before it is added to the output.
					// beltToggle flips after each transferred item and is passed to addStack, so
					// consecutive items get alternating values.
					in.removeStack(stack, 1);
					out.addStack(stack, beltToggle);
					beltToggle = !beltToggle;
					
					getLocation().getWorld().playSound(getLocation(), Sound.BLOCK_PISTON_EXTEND, 0.1f, 1);
					if (!out.getType().equals(DeviceIOType.BELT) && !in.getType().equals(DeviceIOType.BELT)) {
						break;
					}
				}
			}
			
			
		}
	}

	public Location getLocation() {
		return TUMaths.getStringLocation(location);
	}
	
	public Location getInputLocation(){
		// The block state is cast to Dropper, so the block at the mover's location must still be a
		// dropper. The input is the neighbour opposite the facing; for example, a dropper facing
		// EAST reads from the block to its WEST.
		Dropper dropper = (Dropper) getLocation().getBlock().getState();
		BlockFace backwardsFace = TUMaths.getOppositeFace(((Directional) dropper.getBlockData()).getFacing());
		return getLocation().getBlock().getRelative(backwardsFace).getLocation();
	}
	
	public Location getOutputLocation(){
		Dropper dropper = (Dropper) getLocation().getBlock().getState();
		BlockFace forwardFace = ((Directional) dropper.getBlockData()).getFacing();
		return getLocation().getBlock().getRelative(forwardFace).getLocation();
	}
	
	public BlockFace getFacing(){
		Dropper dropper = (Dropper) getLocation().getBlock().getState();
		return ((Directional) dropper.getBlockData()).getFacing();
	}
	
	/**
	 * Each non-empty dropper slot becomes a one-item copy, and duplicates are kept. An empty
	 * dropper gives an empty list, which isFilterItem treats as allowing every item.
	 */
	public ArrayList<ItemStack> getFilters() {
		Dropper dropper = (Dropper) getLocation().getBlock().getState();
		ArrayList<ItemStack> filters = new ArrayList<>();
		for(ItemStack item : dropper.getInventory()) {
			if (item != null && !item.getType().equals(Material.AIR)) {
				ItemStack clone = item.clone();
				clone.setAmount(1);
				filters.add(clone);
			}
		}
		return filters;
	}
	
	public boolean hasBeltMotor(){
		if (getLocation().getBlock().getRelative(BlockFace.UP).getType().equals(Material.COMPARATOR))
			 return true;
		return false;
	}
	
	/**
	 * A comparator on top makes this a belt motor. In subtract mode it also limits move to one try
	 * per stack.
	 */
	public boolean isAlternateMotor(){
		if (getLocation().getBlock().getRelative(BlockFace.UP).getType().equals(Material.COMPARATOR)) {
			Comparator comp = (Comparator) getLocation().getBlock().getRelative(BlockFace.UP).getBlockData();
			if (comp.getMode().equals(Comparator.Mode.SUBTRACT))
				return true;
		}
			 
		return false;
	}
	
	/**
	 * The chain is ordered from the belt at the output outward, and moveFullBelt relies on that
	 * order. getFullBelt hands out a copy, so callers can iterate over it while the chain is
	 * rebuilt.
	 */
	public transient ArrayList<Belt> fullBelts = new ArrayList<>();
	public ArrayList<Belt> getFullBelt(){
		return new ArrayList<>(fullBelts);
	}
	/**
	 * Every belt in the current chain has its mover set to null before the rebuild. Belts that the
	 * new walk no longer reaches are left without a mover.
	 */
	public void rebuildFullBelt(){
		for(Belt belt : getFullBelt()) {
			belt.setMover(null);
		}
		fullBelts.clear();
		buildFullBelt();
	}
	
	/**
	 * If the output block is neither a detached belt nor a carpet, belt stays null and fullBelts
	 * keeps its old contents.
	 */
	public void buildFullBelt(){
		//get belt at output
		ArrayList<Belt> belts = new ArrayList<>();
		ArrayList<Location> used = new ArrayList<>();
		Belt belt = null;
		if (Belt.isDetachedBelt(getOutputLocation())) {
			belt = Belt.getBelt(getOutputLocation());
			belt.setMover(this);
			belt.setDirection(getFacing());
		}
		
		//check if belt exists or create it
		//if is belt use that. if not then create
		else if (Belt.isCarpet(getOutputLocation())) {
			
			// An existing attached belt is reused as it is, without setMover or setDirection. A
			// bare carpet becomes a new Belt facing the same way as the mover.
			if (Belt.isBelt(getOutputLocation()))
				belt = Belt.getBelt(getOutputLocation());
			else
			belt = new Belt(getOutputLocation(), getFacing(), this);
			
		}
		
		if (belt != null) {
			
			belts.add(belt);
			used.add(belt.getLoc());
			
			//look for other belts in a line
			//if found then move to check for more in same manner
			int beltLength = 1;
			// Only carpets of the first belt's material continue the chain, and the used list
			// stops the walk from revisiting a block.
			Material color = belt.getColor();
			belt = getNextBelt(belt, used, color);
			while (belt != null) {
				belt.setMover(this);
				used.add(belt.getLoc());
				belts.add(belt);
				
				// The length check runs after the belt is added, so the chain holds at most 101
				// belts: adding the 101st raises beltLength to 101 and the loop stops.
				beltLength++;
				//break if beltLength too long
				if (beltLength > 100)
					break;
				belt = getNextBelt(belt, used, color);
			}
			fullBelts = belts;
		
		}
	}

	/**
	 * Tries forward first, then the faces rotated 90 and then 270 from the belt's direction, and
	 * takes the first match. Where a line branches, straight ahead wins.
	 */
	private Belt getNextBelt(Belt currentBelt, ArrayList<Location> usedLocs, Material color) {
		//Check forward, then left, then right
	
		BlockFace facing = currentBelt.getDirection();
		BlockFace leftFacing = TUMaths.rotateBlockFace(facing, 90);
		BlockFace rightFacing = TUMaths.rotateBlockFace(facing, 270);
		Block beltBlock = currentBelt.getLoc().getBlock();
		
		
		Belt next = nextBeltDirection(beltBlock, facing, usedLocs, color);
		if (next == null){
			next = nextBeltDirection(beltBlock, leftFacing, usedLocs, color);
			if (next == null) {
				next = nextBeltDirection(beltBlock, rightFacing, usedLocs, color);
			}
		}
		return next;
	}
	/**
	 * Checks the neighbour at the same height, then one block lower, then one block higher. A
	 * candidate must be a carpet of the chain's material that is not in usedLocs. A detached belt
	 * is taken over and turned to face the step direction, an existing belt is returned unchanged,
	 * and a bare carpet becomes a new Belt owned by this mover.
	 */
	private Belt nextBeltDirection(Block beltBlock, BlockFace facing, ArrayList<Location> usedLocs, Material color) {
		Block from = beltBlock;
		if (Belt.isCarpet(beltBlock.getRelative(facing).getLocation()) && 
				!usedLocs.contains(beltBlock.getRelative(facing).getLocation()) &&
				beltBlock.getRelative(facing).getType().equals(color)) 
			{
			//Reuse a detached or existing belt, otherwise create one
			if (Belt.isDetachedBelt(beltBlock.getRelative(facing).getLocation())){
				Belt belt = Belt.getBelt(beltBlock.getRelative(facing).getLocation());
				belt.setDirection(facing);
				return belt;
			
			}
			else if (Belt.isBelt(beltBlock.getRelative(facing).getLocation())){
				return Belt.getBelt(beltBlock.getRelative(facing).getLocation());
			}
			return new Belt(beltBlock.getRelative(facing).getLocation(), facing, this);
		
		
		}
		else { //Check down 1 block
			// A step down needs the block beside the current belt, which sits above the lower
			// carpet, to be air.
			beltBlock = beltBlock.getRelative(BlockFace.DOWN);
			
			if (Belt.isCarpet(beltBlock.getRelative(facing).getLocation()) && 
					beltBlock.getRelative(facing).getRelative(BlockFace.UP).getType().equals(Material.AIR) &&
					!usedLocs.contains(beltBlock.getRelative(facing).getLocation()) &&
					beltBlock.getRelative(facing).getType().equals(color)) {
				if (Belt.isDetachedBelt(beltBlock.getRelative(facing).getLocation())){
					Belt belt = Belt.getBelt(beltBlock.getRelative(facing).getLocation());
					belt.setDirection(facing);
					return belt;
				}
				else if (Belt.isBelt(beltBlock.getRelative(facing).getLocation())){
					return Belt.getBelt(beltBlock.getRelative(facing).getLocation());
				}
				return new Belt(beltBlock.getRelative(facing).getLocation(), facing, this);
			}
			else { //Check up 1 block
				// Two steps up from the lowered block reach the level above the original belt. A
				// step up needs the block above the current belt, kept in from, to be air.
				beltBlock = beltBlock.getRelative(BlockFace.UP).getRelative(BlockFace.UP);
				if (Belt.isCarpet(beltBlock.getRelative(facing).getLocation()) && 
						from.getRelative(BlockFace.UP).getType().equals(Material.AIR) &&
						!usedLocs.contains(beltBlock.getRelative(facing).getLocation()) &&
						beltBlock.getRelative(facing).getType().equals(color)){
					if (Belt.isDetachedBelt(beltBlock.getRelative(facing).getLocation())){
						Belt belt = Belt.getBelt(beltBlock.getRelative(facing).getLocation());
						belt.setDirection(facing);
						return belt;
					}
					else if (Belt.isBelt(beltBlock.getRelative(facing).getLocation())){
						return Belt.getBelt(beltBlock.getRelative(facing).getLocation());
					}
					return new Belt(beltBlock.getRelative(facing).getLocation(), facing, this);
				}
			}
		}
		return null;
	}
	
	public Belt getLastBelt() {
		if (fullBelts.size() > 0)
			return fullBelts.get(fullBelts.size()-1);
		return null;
	}
	
	public void addBelt(Belt belt) {
		fullBelts.add(belt);
	}

	public boolean beltToggle = false;
	/**
	 * Belt.movedItems is cleared once per pass, and MoverInput skips items listed there unless its
	 * belt is a grabber. attemptMove then runs from the chain's far end back to the belt at the
	 * output.
	 */
	public void moveFullBelt(){
		Belt.movedItems.clear();
		for (int i = fullBelts.size()-1; i >= 0; i--) {
			Belt belt = fullBelts.get(i);
			belt.attemptMove();
		}
	}
	
	
	/**
	 * Returns true when there are no filters. Otherwise a stack matches if isSimilar holds for any
	 * filter copy, so the amount is ignored. Each getFilters call reads the dropper again.
	 */
	public boolean isFilterItem(ItemStack stack) {
		if (getFilters().size() > 0) {
		
			for(ItemStack item : getFilters()) {
				if (stack.isSimilar(item)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}
	
	public boolean hasFilters(){
		if (getFilters().size() > 0)
			return true;
		return false;
	}
	
	/**
	 * isMover(ItemStack) checks the same name and DROPPER material set here, plus a lore line
	 * reading Industrial Device.
	 */
	public static ItemStack getMover(){
		ItemStack stack = TUItems.createItem(Material.DROPPER,MineItems.industrialColor+ "" + ChatColor.BOLD + "Mover", null);
		MineItems.addDesc(stack);
		TUItems.addLore(stack, MineItems.descColor+"- Extracts chests and devices from behind it.");
		TUItems.addLore(stack, MineItems.descColor+"- Only extracts device output slots.");
		TUItems.addLore(stack, MineItems.descColor+"- Placing items inside the mover starts a whitelist.");
		TUItems.addLore(stack, MineItems.descColor+"- Only items in the whitelist will be moved.");
		TUItems.addLore(stack, MineItems.descColor+"- Otherwise all items will be moved.");
		
		return stack;
	}
	public void removeMover(){
		// Unregisters the mover, deletes its save file and calls remove. The timer from compute
		// then cancels itself.
		allMovers.remove(this);
		getFile().delete();
		remove();
	}
	
	public static boolean isMover(ItemStack stack) {
		if (stack != null && TUItems.hasName(stack, MineItems.industrialColor+ "" + ChatColor.BOLD + "Mover", false, false) 
				&& stack.getType().equals(Material.DROPPER)
				&& TUItems.hasLoreLineNoColor(stack, "Industrial Device"))
			return true;
		return false;
	}
	
	/**
	 * The list is filled by the constructor and onCreate through addMover, and it is emptied only
	 * by removeMover. The compute timer checks membership here to decide whether to keep running.
	 */
	private static ArrayList<Mover> allMovers = new ArrayList<>();
	
	public static ArrayList<Mover> getMovers(){
		return new ArrayList<>(allMovers);
	}
	
	/**
	 * Adds the mover only when contains reports false, so registering the same object twice does
	 * not duplicate it.
	 */
	private static void addMover(Mover mover){
		if (!allMovers.contains(mover)) {
			allMovers.add(mover);
		}
	}
	
	/**
	 * Scans linearly, comparing each mover's parsed location with loc; the first match wins.
	 */
	public static boolean isMover(Location loc){
		for (Mover mover : getMovers()) {
			if (mover.getLocation().equals(loc))
				return true;
		}
		return false;
	}
	public static Mover getMover(Location loc){
		for (Mover mover : getMovers()) {
			if (mover.getLocation().equals(loc))
				return mover;
		}
		return null;
	}


	/**
	 * Handles every mover with a comparator on top. An empty chain is built when the output is a
	 * detached belt or a bare carpet, but not when it is an attached belt. A non-empty chain is
	 * advanced instead, so for one mover a single call never both builds and moves.
	 */
	public static void updateMotors() {
		for (Mover mover : getMovers()) {
			if (mover.hasBeltMotor()) {
				if (mover.getFullBelt().size() == 0) {
					
					if (Belt.isBelt(mover.getOutputLocation())) {
						if (Belt.isDetachedBelt(mover.getOutputLocation()))
							mover.rebuildFullBelt();

					}
					else if (Belt.isCarpet(mover.getOutputLocation()))
					mover.rebuildFullBelt();
				}
				else
				mover.moveFullBelt();
			}
		}
		
	}
	
	@Override
	public void onCreate(boolean isFirstTime) {
		// Only on load. It re-registers in the static list, which is not saved, starts from an
		// empty chain (the list is transient, so it is not loaded), rebuilds it and starts the timer.
		if (!isFirstTime) {
			fullBelts = new ArrayList<>();
			addMover(this);
			if (hasBeltMotor())
				buildFullBelt();
			compute();
		}
		
	}

}
