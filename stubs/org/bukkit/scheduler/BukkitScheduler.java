// Stand-in for Bukkit.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	default BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		scheduleSyncDelayedTask(plugin, task, delay);
		// Bukkit returns the task.
		return null;
	}
}
