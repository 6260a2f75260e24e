// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.StandInServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return ((StandInServer) plugin.getServer()).schedule(this, delay, period);
	}
}
