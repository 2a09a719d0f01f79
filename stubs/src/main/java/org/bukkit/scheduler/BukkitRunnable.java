// Stand-in for the Bukkit API: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		// Bukkit throws if already scheduled; this stub schedules it again.
		Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public void cancel() {
		Bukkit.getServer().getScheduler().cancelTask(this);
	}
}
