// Stand-in for Bukkit.
package org.bukkit;

import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	static final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
	static final AtomicInteger scheduled = new AtomicInteger();
	static final BukkitScheduler scheduler = (plugin, task, delay) -> {
		scheduled.incrementAndGet();
		// Runs off the main thread, unlike Bukkit sync tasks.
		thread.schedule(() -> {
			task.run();
			scheduled.decrementAndGet();
		}, delay * 50, TimeUnit.MILLISECONDS);
		return 0;
	};

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	static void stop() throws InterruptedException {
		while (scheduled.get() > 0)
			Thread.sleep(50);
		thread.shutdown();
	}
}
