/*
 * Hooks player events into the plug-in: each joining player is added to the plug-in's
 * playersToCheck, and a teleport into another world that checkWorld refuses is cancelled,
 * explained to the player with info and passed to DimRestrictor.teleportPlayer.
 */
package net.seltenor.mc.DimRestrictor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EventListener implements Listener {
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		DimRestrictor.plugin.playersToCheck.add(event.getPlayer());
	}
	
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent event) {
		String world = event.getTo().getWorld().getName();
		// Teleports inside one world are never checked.
		if(!event.getFrom().getWorld().equals(event.getTo().getWorld()) && !DimRestrictor.plugin.checkWorld(world, 0)) {
			event.setCancelled(true);
			event.getPlayer().sendMessage("This world is currently restricted.\n"+DimRestrictor.plugin.info(world));
			DimRestrictor.teleportPlayer(event.getPlayer(), event.getFrom(), event.getTo());
		}
	}
}
