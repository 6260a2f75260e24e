// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public interface Player extends CommandSender {
	World getWorld();

	Location getLocation();

	void kickPlayer(String reason);

	boolean teleport(Location location, TeleportCause cause);
}
