// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent {
	public enum TeleportCause {
		COMMAND, PLUGIN
	}

	private final Player player;
	private final Location from;
	private final Location to;
	private boolean cancelled;

	/**
	 * Unlike Bukkit's, this event keeps no cause and has no setTo.
	 */
	public PlayerTeleportEvent(Player player, Location from, Location to) {
		this.player = player;
		this.from = from;
		this.to = to;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getFrom() {
		return from;
	}

	public Location getTo() {
		return to;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
