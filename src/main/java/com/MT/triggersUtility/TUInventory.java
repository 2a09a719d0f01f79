/*
 * Listens for clicks and timer ticks on inventories this library creates. One map ties each
 * created inventory to a data string, and another ties each interface inventory to its
 * TUInterface. Clicks on an inventory whose data contains "Interface" go to the matching
 * component's hooks and, for scrolling interfaces, to paging. Clicks on other tracked inventories
 * are fired again as a TUClickEvent carrying the data string. On every fifth ServerTimeUpdate,
 * each viewed interface runs onUpdate on its components and each unviewed one is dropped from the
 * map.
 */
package com.MT.triggersUtility;

import com.MT.triggersUtility.Events.ServerTimeUpdate;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class TUInventory implements Listener {

	private static HashMap<Inventory, String> storedInventory = new HashMap<Inventory, String>();
	public static HashMap<Inventory, TUInterface> storedInterfaces = new HashMap<Inventory, TUInterface>();

	public static Inventory createInventory(InventoryType type, String name, String data) {
		Inventory inv = Bukkit.createInventory(null, type, name);
		storedInventory.put(inv, data);
		return inv;
	}

	public static Inventory createInventory(String name, int rows, String data) {
		// Bukkit needs the size to be a multiple of 9 up to 54, so rows should be 1 to 6.
		Inventory inv = Bukkit.createInventory(null, 9 * rows, name);
		storedInventory.put(inv, data);
		return inv;
	}

	@EventHandler
	public void onSecond(ServerTimeUpdate event) {
		if (!TUMaths.isMultipleOf(event.getTime(), 5)) {
			return;
		}
		// Iterates over a copy because the loop removes entries.
		for (Inventory inv : new ArrayList<Inventory>(storedInterfaces.keySet())) {
			TUInterface face = storedInterfaces.get(inv);
			if (face.getInv().getViewers().size() > 0) {
				for (TUIComponent comp : face.getComponents()) {
					comp.onUpdate();
				}
			} else {
				// An interface with no viewers is dropped from the map until openInterface puts it
				// back.
				storedInterfaces.remove(inv);
			}
		}
	}

	public static ArrayList<TUInterface> getInterfaces() {
		return new ArrayList<TUInterface>(storedInterfaces.values());
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// Clicks on empty slots are ignored completely, so they are neither cancelled nor passed
		// on as a TUClickEvent.
		if (event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR)) {
			return;
		}
		if (storedInventory.containsKey(event.getClickedInventory())) {
			// This uses contains rather than a prefix check, so data holding "Interface" anywhere
			// routes here.
			if (storedInventory.get(event.getClickedInventory()).contains("Interface")) {
				TUInterface face = storedInterfaces.get(event.getClickedInventory());
				event.setCancelled(face.isCancelClick());
				Player player = (Player) event.getWhoClicked();

				for (TUIComponent comp : face.getComponents()) {
					// Only the first component whose linked stack equals the clicked item gets a
					// hook; click types other than left, right and middle fall through to the next
					// components.
					if (event.getCurrentItem().equals(comp.getLinkedStack())) {
						if (event.isLeftClick()) {
							if (!event.isShiftClick()) {
								comp.onLeftClick(player);
							} else {
								comp.onShiftLeftClick(player);
							}
							break;
						} else if (event.isRightClick()) {
							if (!event.isShiftClick()) {
								comp.onRightClick(player);
							} else {
								comp.onShiftRightClick(player);
							}
							break;
						} else if (event.getClick().equals(ClickType.MIDDLE)) {
							comp.onMiddleClick(player);
							break;
						}
					}
				}
				if (event.getSlot() == -1 || event.getCurrentItem() == null
						|| event.getCurrentItem().getType().equals(Material.AIR)) {
					return;
				}

				if (face instanceof TUInterfaceScrolling) {
					TUInterfaceScrolling scrolling = (TUInterfaceScrolling) face;
					// Clicks in scrolling slots go to the subclass and skip the page buttons.
					if (scrolling.getScrollingSlots().contains(event.getSlot())) {
						scrolling.scrollingActionClick(player, event.getCurrentItem(), event);
						return;
					} else {

						// The left and right buttons are checked separately, so a stack linked to
						// both scrolls left and then right.
						if (scrolling.getLeftComp() != null) {
							if (event.getCurrentItem().equals(scrolling.getLeftComp().getLinkedStack())) {
								scrolling.scrollLeft();
							}
						}
						if (scrolling.getRightComp() != null) {
							if (event.getCurrentItem().equals(scrolling.getRightComp().getLinkedStack())) {
								scrolling.scrollRight();
							}
						}
						if (scrolling.getLeftRightComp() != null) {
							if (event.getCurrentItem().equals(scrolling.getLeftRightComp().getLinkedStack())) {
								// Shift clicks count as left or right clicks here as well.
								if (event.isLeftClick()) {
									scrolling.scrollLeft();
								}
								if (event.isRightClick()) {
									scrolling.scrollRight();
								}
								return;
							}
						}
					}
				}
			} else {
				// Listeners get the tracked data string, and setCancelled on the new event is
				// passed through to the original click.
				Bukkit.getPluginManager().callEvent(new TUClickEvent(event.getClickedInventory(),
						storedInventory.get(event.getClickedInventory()), event));
			}
		}
	}
	public static boolean isTUInv(Inventory inv){
		return storedInventory.containsKey(inv);
	}

	/**
	 * Carries a click on a tracked inventory that is not an interface, with its inventory and data
	 * string.
	 */
	public static class TUClickEvent extends Event {

		private InventoryClickEvent baseEvent;
		private Inventory inv;
		private String data;

		public TUClickEvent(Inventory clicked, String data, InventoryClickEvent event) {
			this.baseEvent = event;
			this.inv = clicked;
			this.data = data;
		}

		public InventoryClickEvent getBaseEvent() {
			return baseEvent;
		}

		public Inventory getInv() {
			return inv;
		}

		public void setCancelled(boolean cancelled) {
			baseEvent.setCancelled(cancelled);
		}

		public String getData() {
			return data;
		}

		/**
		 * Bukkit finds the listeners through the static getHandlerList, so this must stay static
		 * and shared.
		 */
		private static final HandlerList handlers = new HandlerList();

		public HandlerList getHandlers() {
			return handlers;
		}

		public static HandlerList getHandlerList() {
			return handlers;
		}
	}
}
