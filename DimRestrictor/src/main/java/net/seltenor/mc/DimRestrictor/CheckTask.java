/*
 * Every 100 ticks, rechecks queued players against their current world's restriction, sends back
 * any who fail, then empties the queue.
 */
package net.seltenor.mc.DimRestrictor;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class CheckTask extends BukkitRunnable {
	private final DimRestrictor plugin;

	public CheckTask(DimRestrictor plugin) {
		this.plugin = plugin;
	}

	public void run() {
		synchronized(plugin.playersToCheck) {
			for(Player player : plugin.playersToCheck) {
				// Passing 1 counts the player already in the world, so a limit of N still admits N
				// players.
				if(!plugin.checkWorld(player.getWorld().getName(), 1)) {
					player.sendMessage("This world is currently restricted.\n"+DimRestrictor.plugin.info(player.getWorld().getName()));
					DimRestrictor.teleportPlayer(player, player.getLocation());
				}
			}
			plugin.playersToCheck.clear();
		}
	}
}
