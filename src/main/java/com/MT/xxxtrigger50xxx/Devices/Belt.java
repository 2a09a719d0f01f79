/*
 * Models a conveyor belt laid on carpet blocks that carries up to two dropped item entities, one
 * per lane. Every constructed belt joins a static registry, which isBelt and getBelt search by
 * location and which remove and isValid take it out of and test. updateBelt spawns a still,
 * floating Item for each held stack that has none. attemptMove hands items to a neighbouring belt
 * with the same Mover and carpet material, trying the remembered last belt first, then forward,
 * then the two rotated faces, each level or one block down or up.
 */
package com.MT.xxxtrigger50xxx.Devices;

import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.MineMain;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.AnaloguePowerable;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Belt
{
    /**
     * Each lane keeps its stack data apart from the world Item entity that shows it; the stack can
     * be set before any entity exists.
     */
    private ItemStack leftStack;
    private ItemStack rightStack;
    private Item leftItem;
    private Item rightItem;

    private Location loc;
    private BlockFace direction;
    private Mover mover;

    /**
     * The belt that last received an item from this one; attemptMove tries it before searching
     * neighbours.
     */
    private Belt lastBelt;

    /**
     * Registers the new belt in the static list straight away, so it is found by isBelt and
     * getBelt from then on; a null mover makes it count as detached.
     */
    public Belt(Location loc, BlockFace direction, Mover mover)
    {
        this.loc = loc;
        this.direction = direction;
        this.mover = mover;
        belts.add(this);
    }

    /**
     * Returns a clone, so edits to the result, such as the lore added in updateBelt, never reach
     * the stored stack.
     */
    public ItemStack getLeftStack(){
        if(leftStack != null)
            return leftStack.clone();
        return null;
    }
    public void setLeftStack(ItemStack leftStack){
        this.leftStack = leftStack;
    }

    public ItemStack getRightStack(){
        if(rightStack != null)
            return rightStack.clone();
        return null;
    }
    public void setRightStack(ItemStack rightStack){
        this.rightStack = rightStack;
    }

    public Location getLoc(){
        return loc.clone();
    }

    public BlockFace getDirection(){ return direction; }
    public void setDirection(BlockFace direction){
        this.direction = direction;
    }

    /**
     * Sets power to 15 only when the block's data is AnaloguePowerable, and otherwise does
     * nothing.
     */
    public void applyPower()
    {
        Block block = getLoc().getBlock();
        BlockData genericData = block.getBlockData();
        if(!(genericData instanceof AnaloguePowerable))
            return;
        AnaloguePowerable blockData = (AnaloguePowerable) genericData;
        blockData.setPower(15);

        block.setBlockData(blockData);
    }


    /**
     * Collects every item entity spawned by updateBelt.
     */
    public static ArrayList<Item> noPickups = new ArrayList<>();

    /**
     * Returns true if at least one lane got a new entity this call.
     */
    public boolean updateBelt()
    {
        boolean changed = false;
        if(getLeftStack() != null && getLeftItem() == null)
        {
            Location loc = getLeftLocation();
            ItemStack convStack = getLeftStack();
            // The lore goes on the clone only, so the stored stack stays without it.
            TUItems.addLore(convStack, "NO PICKUP");
            Item item = loc.getWorld().dropItem(loc, convStack);
            item.setMetadata("NO PICKUP", new FixedMetadataValue(MineMain.getPlugin(), "NO PICKUP"));
            // A zero velocity keeps the drop on its lane point instead of scattering.
            item.setVelocity(new Vector());
            setLeftItem(item);
            changed = true;
            noPickups.add(item);
        }
        if(getRightStack() != null && getRightItem() == null)
        {
            Location loc = getRightLocation();
            ItemStack convStack = getRightStack();
            TUItems.addLore(convStack, "NO PICKUP");
            Item item = loc.getWorld().dropItem(loc, convStack);
            item.setMetadata("NO PICKUP", new FixedMetadataValue(MineMain.getPlugin(), "NO PICKUP"));
            item.setVelocity(new Vector());
            setRightItem(item);
            changed = true;
            noPickups.add(item);

        }
        return changed;
    }

    /**
     * Starts from the block point given by centerLocation, then shifts 0.25 sideways; facing
     * NORTH, left is west, so x drops by 0.25, and facing EAST, left is north, so z drops by 0.25.
     * UP, DOWN or diagonal faces give the unshifted point.
     */
    public Location getLeftLocation(){
        Location loc = TUMaths.centerLocation(getLoc().clone(), 0.3);
        if(getDirection().equals(BlockFace.NORTH))
            loc.setX(loc.getX() - 0.25);
        if(getDirection().equals(BlockFace.EAST))
            loc.setZ(loc.getZ() - 0.25);
        if(getDirection().equals(BlockFace.SOUTH))
            loc.setX(loc.getX() + 0.25);
        if(getDirection().equals(BlockFace.WEST))
            loc.setZ(loc.getZ() + 0.25);

        return loc;
    }

    /**
     * Mirror of getLeftLocation with each 0.25 offset in the opposite sign.
     */
    public Location getRightLocation(){
        Location loc = TUMaths.centerLocation(getLoc().clone(), 0.3);
        if(getDirection().equals(BlockFace.NORTH))
            loc.setX(loc.getX() + 0.25);
        if(getDirection().equals(BlockFace.EAST))
            loc.setZ(loc.getZ() + 0.25);
        if(getDirection().equals(BlockFace.SOUTH))
            loc.setX(loc.getX() - 0.25);
        if(getDirection().equals(BlockFace.WEST))
            loc.setZ(loc.getZ() - 0.25);

        return loc;

    }


    /**
     * Once a lane's entity is dead, its stack is cleared too, so updateBelt does not respawn it.
     */
    public void validateBelt()
    {
        if(getRightItem() != null && getRightItem().isDead())
        {
            setRightStack(null);
            getRightItem().remove();
            setRightItem(null);
        }

        if(getLeftItem() != null && getLeftItem().isDead())
        {
            setLeftStack(null);
            getLeftItem().remove();
            setLeftItem(null);
        }
    }

    /**
     * Validation runs first, so dead entities are never passed on to another belt.
     */
    public void attemptMove()
    {
        validateBelt();
        if(getLastBelt() != null)
        {
            Belt belt = getLastBelt();
            // A removed belt is skipped here because isValid is false once it leaves the registry.
            if(belt.isValid())
            {
                boolean simpleMove = moveItems(belt);
                if(simpleMove)
                {
                    getLoc().getWorld().playSound(getLoc(), Sound.ENTITY_GUARDIAN_ATTACK, 0.03F, 1f);
                    return;
                }
            }
        }

        // If the last belt took nothing, the neighbours are tried in order forward, then rotated
        // 90, then rotated 270, stopping at the first that takes an item.
        Block forward = getLoc().getBlock().getRelative(getDirection());

        boolean moved = moveDirection(forward, true, null);
        if(!moved)
        {
            Block right = getLoc().getBlock().getRelative(TUMaths.rotateBlockFace(getDirection(), 90));
            moved = moveDirection(right, true, null);
        }
        if(!moved) {
            Block left = getLoc().getBlock().getRelative(TUMaths.rotateBlockFace(getDirection(), 270));
            moved = moveDirection(left, true, null);
        }

        if(moved){
            getLoc().getWorld().playSound(getLoc(), Sound.ENTITY_GUARDIAN_ATTACK, 0.03F, 1f);
        }
    }

    public void remove()
    {
        belts.remove(this);
    }



    public static ArrayList<Item> movedItems = new ArrayList<>();

    /**
     * The target must be a carpet of exactly this belt's material. A root call that fails retries
     * once one block down and then one block up; those calls pass root false, so the search never
     * goes deeper.
     */
    private boolean moveDirection(Block block, boolean root, BlockFace updownface)
    {
        boolean moved = false;
        if(block.getType().toString().contains("CARPET") && block.getType().equals(getColor()))
        {
            Belt belt = null;
            if(isBelt(block.getLocation()))
            {
                if(updownface == null)
                    belt = getBelt(block.getLocation());
                else {
                    // Moving up or down needs air above the lower of the two belts
                    if(updownface.equals(BlockFace.UP) && getLoc().getBlock().getRelative(BlockFace.UP).getType().equals(Material.AIR))
                        belt = getBelt(block.getLocation());
                    if(updownface.equals(BlockFace.DOWN) && block.getRelative(BlockFace.UP).getType().equals(Material.AIR))
                        belt = getBelt(block.getLocation());
                }

            }
            if(belt != null)
                moved = moveItems(belt);
        }
        if(!moved && root)
        {
            moved = moveDirection(block.getRelative(BlockFace.DOWN), false, BlockFace.DOWN);
            if(!moved)
                moved = moveDirection(block.getRelative(BlockFace.UP), false, BlockFace.UP);
        }
        return moved;
    }

    /**
     * Lanes move independently, left to left and right to right, and only into an empty lane on a
     * belt with an equal Mover.
     */
    private boolean moveItems(Belt belt)
    {
        boolean moved = false;
        if(getMover().equals(belt.getMover())) {

            if (getLeftItem() != null && belt.getLeftItem() == null && !movedItems.contains(getLeftItem())) {
                belt.setLeftItem(getLeftItem());
                // The target receives a clone of the stack, then this lane is emptied.
                belt.setLeftStack(getLeftStack());
                getLeftItem().teleport(belt.getLeftLocation());
                // Recording the entity stops it from moving again while it is in movedItems, so it
                // can't hop along several belts when the target belt is processed later.
                movedItems.add(getLeftItem());
                setLeftItem(null);
                setLeftStack(null);
                moved = true;
                // Remembered so the next attemptMove tries this target first.
                setLastBelt(belt);
            }
            if (getRightItem() != null && belt.getRightItem() == null && !movedItems.contains(getRightItem())) {
                belt.setRightItem(getRightItem());
                belt.setRightStack(getRightStack());
                getRightItem().teleport(belt.getRightLocation());
                movedItems.add(getRightItem());
                setRightItem(null);
                setRightStack(null);
                moved = true;
                setLastBelt(belt);
            }
        }
        return moved;
    }


    /**
     * Searches iterate a copy from getBelts, so a belt removed during a loop does not break the
     * iteration.
     */
    private static ArrayList<Belt> belts = new ArrayList<>();
    public static ArrayList<Belt> getBelts(){ return new ArrayList<>(belts); }

    /**
     * A match needs the stored location to equal the argument exactly; the search is linear over
     * all belts.
     */
    public static boolean isBelt(Location loc){
        for(Belt belt : getBelts())
            if(belt.getLoc().equals(loc))
                return true;
        return false;
    }
    public static Belt getBelt(Location loc){
        for(Belt belt : getBelts())
            if(belt.getLoc().equals(loc))
                return belt;
        return null;
    }

    /**
     * Returns the horizontal face from from's block to an adjacent block at soonToBeBelt, or null
     * when that location is not a direct north, south, west or east neighbour.
     */
    public static BlockFace createDirection(Location from,
                                     Location soonToBeBelt)
    {
        Block block = from.getBlock();
        if(block.getRelative(BlockFace.NORTH).getLocation().equals(soonToBeBelt))
            return BlockFace.NORTH;
        if(block.getRelative(BlockFace.SOUTH).getLocation().equals(soonToBeBelt))
            return BlockFace.SOUTH;
        if(block.getRelative(BlockFace.WEST).getLocation().equals(soonToBeBelt))
            return BlockFace.WEST;
        if(block.getRelative(BlockFace.EAST).getLocation().equals(soonToBeBelt))
            return BlockFace.EAST;

        return null;
    }
    /**
     * True only for a registered belt whose mover is null.
     */
    public static boolean isDetachedBelt(Location loc)
    {
        if(isBelt(loc))
        {
            Belt belt = getBelt(loc);
            if(belt.getMover() == null)
                return true;
        }
        return false;
    }
    public Item getLeftItem() {
        return leftItem;
    }
    public void setLeftItem(Item leftItem) {
        this.leftItem = leftItem;
    }
    public Item getRightItem() {
        return rightItem;
    }
    public void setRightItem(Item rightItem) {
        this.rightItem = rightItem;
    }
    /**
     * The block's current material, such as a carpet type; moveDirection requires the neighbour to
     * match it.
     */
    public Material getColor(){
        return getLoc().getBlock().getType();
    }

    public Mover getMover() {
        return mover;
    }

    public void setMover(Mover mover) {
        this.mover = mover;
    }

    /**
     * Tests only whether the material name contains CARPET, so any carpet colour qualifies.
     */
    public static boolean isCarpet(Location loc){
        return loc.getBlock().getType().toString().contains("CARPET");
    }
    public static boolean isCarpet(Block block){
        return block.getType().toString().contains("CARPET");
    }

    public Belt getLastBelt() {
        return lastBelt;
    }

    public void setLastBelt(Belt lastBelt) {
        this.lastBelt = lastBelt;
    }

    /**
     * False once remove() has run for this belt.
     */
    public boolean isValid()
    {
        return belts.contains(this);
    }
}
