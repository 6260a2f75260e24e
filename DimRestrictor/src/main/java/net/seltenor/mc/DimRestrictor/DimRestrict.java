/*
 * Holds one world's restriction: a time window in minutes of the day, plus server-wide and
 * per-world player caps. It formats the window's bounds as hh:mm and is persisted through Java
 * serialization.
 */
package net.seltenor.mc.DimRestrictor;

import com.google.common.base.Strings;

import java.io.Serializable;

class DimRestrict implements Serializable {
	private static final long serialVersionUID = 5008539744068875128L;
	String world;
	int maxPlayersServer;
	int maxPlayersWorld;
	int from; // in minute of the day
	int to; // in minute of the day
	
	DimRestrict(String world, int maxPlayersServer, int maxPlayersWorld, int from, int to) {
		this.world=world;
		this.maxPlayersServer=maxPlayersServer;
		this.maxPlayersWorld=maxPlayersWorld;
		this.from=from;
		this.to=to;
	}
	
	String fromTimeString() {
		return timeToString(this.from);
	}
	
	String toTimeString() {
		return timeToString(this.to);
	}
	
	static String timeToString(int time) {
		// Example: 545 gives H=9 and M=5, padded to 09:05.
		final int H = time / 60;
		final int M = time % 60;
		return Strings.padStart(Integer.toString(H), 2, '0')+":"+Strings.padStart(Integer.toString(M), 2, '0');
	}
	
}
