/*
 * Pages content through a chosen set of slots. A subclass overrides defineScrolling to return the
 * item for an index, where null means no item, and updateScrolling fills the slots for the current
 * page. The left, right and left-right components, when set, are buttons that TUInventory
 * recognises and uses to change the page. setScrollingSlots must be called before any paging,
 * because scrollingSlots is null until then.
 */
package com.MT.triggersUtility;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TUInterfaceScrolling extends TUInterface {

	public TUInterfaceScrolling(String name, int rows) {
		super(name, rows);
	}

	private ArrayList<Integer> scrollingSlots;
	private int page = 0;
	/**
	 * Equals the number of scrolling slots, so each page shows exactly that many indexes.
	 */
	private int pageSize = 0;

	private TUIComponent leftComp;
	private TUIComponent rightComp;
	private TUIComponent leftRightComp;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		// A negative page is clamped to 0, and the page changes only if the target page would show
		// at least one item, so scrolling past the last page leaves it unchanged.
		if (page < 0) {
			page = 0;
		}
		if (canScroll(page)) {
			this.page = page;
		}
	}

	public ArrayList<Integer> getScrollingSlots() {
		return scrollingSlots;
	}

	public void setScrollingSlots(ArrayList<Integer> scrollingSlots) {
		this.scrollingSlots = scrollingSlots;
		pageSize = scrollingSlots.size();
	}

	public ItemStack defineScrolling(int slot) {
		return null;
	}

	public void scrollingActionClick(Player player, ItemStack item, InventoryClickEvent event) {

	}

	public void updateScrolling() {
		Inventory inv = this.getInv();
		// With 7 slots on page 2 the offset is 14, so the slots show indexes 14 to 20.
		int pageOffset = page * pageSize;
		for (int i = 0; i < scrollingSlots.size(); i++) {
			ItemStack stack = defineScrolling(i + pageOffset);
			if (stack != null) {
				inv.setItem(scrollingSlots.get(i), stack);
			} else {
				inv.setItem(scrollingSlots.get(i), new ItemStack(Material.AIR));
			}
		}
	}

	public boolean canScroll(int pageTest) {
		int pageOffset = pageTest * pageSize;
		int setItems = 0;
		for (int i = 0; i < scrollingSlots.size(); i++) {
			// Asks the subclass for every index on the tested page and counts how many are not
			// null.
			ItemStack stack = defineScrolling(i + pageOffset);
			if (stack != null) {
				setItems++;
			}
		}
		if (setItems > 0) {
			return true;
		}
		return false;
	}

	public void scrollLeft() {
		setPage(getPage() - 1);
		// Redraws the slots even when setPage left the page unchanged.
		updateScrolling();
	}

	public void scrollRight() {
		setPage(getPage() + 1);
		updateScrolling();
	}

	public TUIComponent getLeftComp() {
		return leftComp;
	}

	public void setLeftComp(TUIComponent leftComp) {
		this.leftComp = leftComp;
	}

	public TUIComponent getRightComp() {
		return rightComp;
	}

	public void setRightComp(TUIComponent rightComp) {
		this.rightComp = rightComp;
	}

	public TUIComponent getLeftRightComp() {
		return leftRightComp;
	}

	public void setLeftRightComp(TUIComponent leftRightComp) {
		this.leftRightComp = leftRightComp;
	}
}
