// Stand-in for the Bukkit API: runs plug-in tasks on the ticks they name, as the host advances them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	private static final class Task {
		private final Plugin plugin;
		private final Runnable runnable;
		private final long period;
		private long nextTick;

		private Task(Plugin plugin, Runnable runnable, long period, long nextTick) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.period = period;
			this.nextTick = nextTick;
		}
	}

	private void schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, period, currentTick + Math.max(1, delay)));
	}

	/** Runs once, delay ticks from now; returns the task's id. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		schedule(plugin, runnable, delay, 0);
		return ++lastId;
	}

	/** Runs delay ticks from now, then every period ticks. */
	public void runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		schedule(plugin, runnable, delay, Math.max(1, period));
	}

	/** Stops the task that runs this runnable. */
	public void cancelTask(Runnable runnable) {
		// Bukkit cancels by task id; this stub removes every task running this runnable.
		tasks.removeIf(t -> t.runnable == runnable);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** Host: advances one tick and runs the tasks due on it; a task scheduled now runs on a later tick. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.nextTick > currentTick || !tasks.contains(task)) {
				continue;
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				Bukkit.getServer().getLogger().log(Level.SEVERE, "Task of " + task.plugin.getName() + " threw", e);
			}
			if (task.period > 0) {
				task.nextTick += task.period;
			} else {
				tasks.remove(task);
			}
		}
	}
}
