// Stand-in for the Minecraft client.
package net.minecraft.util;

public class Session {
	private final String playerId;

	public Session(String playerId) {
		this.playerId = playerId;
	}

	public String func_148255_b() {
		return playerId;
	}
}
