// Stand-in for the Bukkit API; main runs a StandInServer on the console.
package org.bukkit;

import java.io.File;
import java.util.List;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	World getWorld(String name);

	List<World> getWorlds();

	Player[] getOnlinePlayers();

	PluginManager getPluginManager();

	/**
	 * Bukkit's Server has no main; this one feeds console lines to StandInServer.run.
	 */
	static void main(String[] worlds) throws Exception {
		StandInServer server = new StandInServer(System.out, worlds);
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.load(jar);
		}
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			server.run(console.nextLine());
		}
		server.disable();
	}
}
