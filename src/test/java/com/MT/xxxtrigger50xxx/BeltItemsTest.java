/*
 * Tests how items carried by a Mover's belt line are treated. They carry one NO PICKUP lore tag,
 * only a sneaking player can take them, and they neither merge nor despawn. The line and these
 * rules last through plug-in restarts. Events are fired straight through the plugin manager, and
 * their cancelled flag is read back.
 */
package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.MT.triggersUtility.TUItems;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class BeltItemsTest extends BeltLine {

	/**
	 * Fires the event through all registered listeners and reports whether it ends up cancelled.
	 * The event must implement Cancellable.
	 */
	private boolean cancelled(Event event) {
		server.getPluginManager().callEvent(event);
		return ((Cancellable) event).isCancelled();
	}

	private static long tags(Item item) {
		// Counts the tag lines, so an item tagged twice across a restart would show as 2.
		return item.getItemStack().getItemMeta().getLore().stream().filter(line -> line.contains("NO PICKUP")).count();
	}

	@Test
	void aRunningLineGoesOnAfterARestart() throws Exception {
		fullLine();
		inventory(3, 65, 4).setItem(0, new ItemStack(Material.COBBLESTONE));
		// Restarts after 3 seconds while items are on the belt. They must still carry exactly one
		// tag, and all 7 cobblestone end up in the end chest: the one put there above plus the six
		// sent.
		seconds(3);
		plugin = server.restart(plugin, PLUGIN);
		seconds(2);
		assertFalse(items().isEmpty());
		items().forEach(item -> assertEquals(1, tags(item)));
		seconds(14);
		assertTrue(items().isEmpty());
		assertEquals(new ItemStack(Material.COBBLESTONE, 7), inventory(3, 65, 4).getItem(0));
	}

	@Test
	void beltItemsAreTakenOnlyBySneakingPlayers() {
		motorLine(4, 3);
		place(Material.COMPARATOR, 0, 65, 0);
		seconds(3);
		// An item on the belt refuses both a standing player and a zombie.
		Item onBelt = items().get(0);
		assertTrue(cancelled(new EntityPickupItemEvent(player, onBelt)));
		LivingEntity zombie = (LivingEntity) server.getWorld("world").spawnEntity(at(5, 64, 5), EntityType.ZOMBIE);
		assertTrue(cancelled(new EntityPickupItemEvent(zombie, onBelt)));
		player.setSneaking(true);
		// A sneaking player may take it, and the item is no longer tagged after the pickup.
		assertFalse(cancelled(new EntityPickupItemEvent(player, onBelt)));
		assertFalse(tagged(onBelt));

		// A dropped item tagged by hand but not on any belt is not protected, and picking it up
		// clears its tag.
		ItemStack loose = new ItemStack(Material.DIRT);
		TUItems.addLore(loose, "NO PICKUP");
		Item stray = server.getWorld("world").dropItem(at(9, 64, 9), loose);
		player.setSneaking(false);
		assertFalse(cancelled(new EntityPickupItemEvent(player, stray)));
		assertFalse(tagged(stray));
	}

	@Test
	void beltItemsNeitherMergeNorDespawnBeforeOrAfterARestart() throws Exception {
		motorLine(4, 3);
		place(Material.COMPARATOR, 0, 65, 0);
		seconds(3);
		// A plain drop away from the belt keeps the usual merge and despawn behaviour.
		Item plain = server.getWorld("world").dropItem(at(9, 64, 9), new ItemStack(Material.COBBLESTONE));
		assertFalse(cancelled(new ItemMergeEvent(plain)));
		assertFalse(cancelled(new ItemDespawnEvent(plain)));
		// Checks the belt items before and after the first restart. The second restart only has to
		// finish without logging errors.
		for (int restart = 0; restart < 2; restart++) {
			for (Item item : items()) {
				if (item != plain) {
					assertTrue(cancelled(new ItemMergeEvent(item)));
					assertTrue(cancelled(new ItemDespawnEvent(item)));
					assertTrue(cancelled(new EntityPickupItemEvent(player, item)));
				}
			}
			plugin = server.restart(plugin, PLUGIN);
		}
	}

	@Test
	void loadedMoversWithoutABeltLiveThroughATickAndAPistonEvent() throws Exception {
		// One mover has a motor comparator but no carpet, and the other has a carpet but no
		// comparator. Both must get through the restart, the ticks and a piston event on the
		// carpet without logging an error.
		place(device("mover"), 0, 64, 0, BlockFace.EAST);
		place(Material.COMPARATOR, 0, 65, 0);
		place(device("mover"), 0, 64, 3, BlockFace.EAST);
		place(Material.WHITE_CARPET, 1, 64, 3);
		plugin = server.restart(plugin, PLUGIN);
		seconds(2);
		server.getPluginManager().callEvent(new BlockPistonExtendEvent(List.of(at(1, 64, 3).getBlock())));
		seconds(2);
		// Adding a carpet and a filled chest afterwards gets the first mover working, so both dirt
		// items are on the carpet two seconds later.
		place(Material.WHITE_CARPET, 1, 64, 0);
		place(Material.CHEST, -1, 64, 0);
		inventory(-1, 64, 0).setItem(0, new ItemStack(Material.DIRT, 2));
		seconds(2);
		assertEquals(2, itemsAt(1, 64, 0));
	}
}
