// Stand-in for the Bukkit API: a player clicks a slot, with an inventory open on top.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * There is no raw slot, action, cursor or view here, unlike Bukkit's event; the slot indexes only
 * the clicked inventory.
 */
public class InventoryClickEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final HumanEntity whoClicked;
	private final Inventory top;
	private final Inventory clicked;
	private final int slot;
	private final ClickType click;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity whoClicked, Inventory top, Inventory clicked, int slot, ClickType click) {
		this.whoClicked = whoClicked;
		this.top = top;
		this.clicked = clicked;
		this.slot = slot;
		this.click = click;
	}

	/** The inventory open on top. */
	public Inventory getInventory() {
		return top;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public int getSlot() {
		return slot;
	}

	public ItemStack getCurrentItem() {
		return clicked == null || slot < 0 ? null : clicked.getItem(slot);
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public ClickType getClick() {
		return click;
	}

	public boolean isLeftClick() {
		return click.isLeftClick();
	}

	public boolean isRightClick() {
		return click.isRightClick();
	}

	public boolean isShiftClick() {
		return click.isShiftClick();
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
