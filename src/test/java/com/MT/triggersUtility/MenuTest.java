/*
 * Drives menus through simulated clicks. A TUInventory listener registered before each test routes
 * clicks to TUInterface components. The Hooks subclass records each hook call in the shared calls
 * list, and each test compares that list with the order it expects. The tests cover click-type
 * dispatch and cancelling, scrolling between pages and its end limit, periodic updates driven by
 * the TUEvents timer, and clicks in other TUInventory inventories arriving as TUClickEvent.
 */
package com.MT.triggersUtility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.MT.ServerTest;
import com.MT.triggersUtility.Events.TUEvents;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTest {
	final List<String> calls = new ArrayList<>();

	/**
	 * Records the hook name together with the slot, so the list shows both which hook ran and on
	 * which component.
	 */
	class Hooks extends TUIComponent {
		Hooks(int slot, Material type) {
			super(slot, new ItemStack(type));
		}
		public void onLeftClick(Player p) {
			calls.add("LEFT" + getSlot());
		}
		public void onShiftLeftClick(Player p) {
			calls.add("SHIFT_LEFT" + getSlot());
		}
		public void onRightClick(Player p) {
			calls.add("RIGHT" + getSlot());
		}
		public void onShiftRightClick(Player p) {
			calls.add("SHIFT_RIGHT" + getSlot());
		}
		public void onMiddleClick(Player p) {
			calls.add("MIDDLE" + getSlot());
		}
		public void onUpdate() {
			calls.add("update");
		}
	}

	@BeforeEach
	void listen() {
		// Menus only react to clicks once this listener is registered with the plug-in.
		server.getPluginManager().registerEvents(new TUInventory(), plugin);
	}

	@Test
	void clicksOnAMenuCallTheComponentsHooks() {
		TUInterface menu = new TUInterface("Menu", 1);
		// A component with no item is added beside the hooked ones, so the menu has to accept it.
		menu.addComponent(new TUIComponent(2, null));
		menu.addComponent(new Hooks(0, Material.STONE));
		menu.addComponent(new Hooks(4, Material.DIRT));
		menu.openInterface(player);
		// Every ClickType is clicked on slot 4, and click returns whether the click was cancelled.
		// The expected list shows that only five types reach a hook, once each in this order:
		// left, shift-left, right, shift-right and middle.
		for (ClickType type : ClickType.values()) {
			assertTrue(server.click(player, menu.getInv(), 4, type));
		}
		// With cancelling turned off the click goes through, as the false result shows, yet the
		// hook still runs and adds LEFT0.
		menu.setCancelClick(false);
		assertFalse(server.click(player, menu.getInv(), 0, ClickType.LEFT));
		assertEquals(List.of("LEFT4", "SHIFT_LEFT4", "RIGHT4", "SHIFT_RIGHT4", "MIDDLE4", "LEFT0"), calls);
	}

	@Test
	void navigationComponentsScrollAndAPageWithNoItemIsRefused() {
		TUInterfaceScrolling menu = new TUInterfaceScrolling("Shop", 1) {
			// Gives five items with amounts 1 to 5, and null from index 5 on marks the end of the
			// list.
			public ItemStack defineScrolling(int i) {
				return i < 5 ? new ItemStack(Material.STONE, i + 1) : null;
			}
		};
		// There are two scrolling slots, so each page shows two items: page 1 holds amounts 1 and
		// 2, page 2 holds 3 and 4, and page 3 holds 5 alone.
		menu.setScrollingSlots(new ArrayList<>(List.of(0, 1)));
		TUIComponent left = new TUIComponent(6, new ItemStack(Material.STICK));
		TUIComponent right = new TUIComponent(7, new ItemStack(Material.COAL));
		TUIComponent both = new TUIComponent(8, new ItemStack(Material.TORCH));
		List.of(left, right, both).forEach(menu::addComponent);
		menu.setLeftComp(left);
		menu.setRightComp(right);
		menu.setLeftRightComp(both);
		menu.updateScrolling();
		menu.openInterface(player);
		Inventory inv = menu.getInv();
		List<String> shown = new ArrayList<>();
		// Trace of the clicks: right at slot 7 moves to 3,4. Right-click on the both-way component
		// at slot 8 moves on to 5. Right again would leave no item, so it is refused and 5 stays.
		// Left-click on slot 8 goes back to 3,4, and left at slot 6 goes back to 1,2.
		Object[][] clicks = { { 7, ClickType.LEFT }, { 8, ClickType.RIGHT }, { 7, ClickType.LEFT },
				{ 8, ClickType.LEFT }, { 6, ClickType.LEFT } };
		for (Object[] click : clicks) {
			server.click(player, inv, (int) click[0], (ClickType) click[1]);
			// Records the amounts in slots 0 and 1, and leaves out slot 1 when the page has only
			// one item.
			shown.add(inv.getItem(0).getAmount() + (inv.getItem(1) == null ? "" : "," + inv.getItem(1).getAmount()));
		}
		assertEquals(List.of("3,4", "5", "5", "3,4", "1,2"), shown);
	}

	@Test
	void componentsUpdateEveryFiveSecondsWhileTheMenuIsViewed() {
		// The plug-in was enabled before the test, so the timer is enabled and handed an enable
		// event directly.
		TUEvents.enableTUEvents(plugin);
		new TUEvents().onEnable(new PluginEnableEvent(plugin));
		TUInterface menu = new TUInterface("Menu", 1);
		menu.addComponent(new Hooks(0, Material.STONE));
		menu.openInterface(player);
		// Nothing has happened after 4 seconds, and after 10 seconds in all there are two updates.
		// So components update on every fifth second while the menu is open.
		seconds(4);
		assertEquals(List.of(), calls);
		seconds(6);
		assertEquals(List.of("update", "update"), calls);
		// Once the menu is closed no more updates come, but reopening the same menu still
		// dispatches clicks.
		player.closeInventory();
		seconds(5);
		assertEquals(2, calls.size());
		menu.openInterface(player);
		assertTrue(server.click(player, menu.getInv(), 0, ClickType.LEFT));
		assertEquals("LEFT0", calls.get(2));
	}

	@Test
	void clicksInOtherTUInventoriesReachListenersAsTUClickEvent() {
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void on(TUInventory.TUClickEvent event) {
				calls.add(event.getData());
				event.setCancelled(true);
			}
		}, plugin);
		// A plain TUInventory with the data string "box", not a TUInterface. The listener receives
		// its clicks with that data, and the true result shows that its cancelling is honoured.
		Inventory inv = TUInventory.createInventory("Box", 1, "box");
		inv.setItem(0, new ItemStack(Material.STONE));
		player.openInventory(inv);
		assertTrue(server.click(player, inv, 0, ClickType.LEFT));
		assertEquals(List.of("box"), calls);
	}
}
