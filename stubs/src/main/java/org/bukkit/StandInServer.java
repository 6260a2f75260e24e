// Stand-in for a Bukkit server: worlds, players, plug-ins, events, commands and ticks.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, CommandSender {
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;

	public StandInServer(PrintStream out, String... worldNames) {
		this.out = out;
		for (String name : worldNames) {
			worlds.put(name.toLowerCase(), new StandInWorld(name));
		}
	}

	public void load(File jarOrFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.server = this;
		plugin.logger = new Logger(name, null) {
			public void log(LogRecord record) {
				out.println("[" + name + "] " + record.getMessage());
			}
		};
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey(), (String) entry.getValue().get("permission-message"));
			plugin.commands.put(entry.getKey(), command);
			commands.put(entry.getKey(), command);
			for (String alias : (List<String>) entry.getValue().get("aliases")) {
				commands.put(alias, command);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join":
			Player player = new StandInPlayer(words[1], getWorld(words[2]).getSpawnLocation());
			players.put(words[1], player);
			callEvent(new PlayerJoinEvent(player));
			break;
		case "tp":
			players.get(words[1]).teleport(getWorld(words[2]).getSpawnLocation(), TeleportCause.COMMAND);
			break;
		case "wait":
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				tick++;
				for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
					if (task.getValue()[0] == tick) {
						task.getValue()[0] += task.getValue()[1];
						task.getKey().run();
					}
				}
			}
			break;
		case "as":
			command(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		default:
			command(this, words);
		}
	}

	private void command(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
		listeners.clear();
	}

	public BukkitTask schedule(Runnable runnable, long delay, long period) {
		tasks.put(runnable, new long[] {tick + delay, period});
		return () -> tasks.remove(runnable);
	}

	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			// Handlers are called in registration order, with no priorities, unlike Bukkit.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	public World getWorld(String name) {
		return worlds.get(name.toLowerCase());
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	private class StandInWorld implements World {
		private final String name;
		private final Location spawn = new Location(this);

		StandInWorld(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public Location getSpawnLocation() {
			return spawn;
		}

		public <T> Collection<T> getEntitiesByClass(Class<T> type) {
			List<T> found = new ArrayList<>();
			for (Player player : players.values()) {
				if (player.getWorld() == this) {
					found.add(type.cast(player));
				}
			}
			return found;
		}
	}

	private class StandInPlayer implements Player {
		private final String name;
		private Location location;

		StandInPlayer(String name, Location location) {
			this.name = name;
			this.location = location;
		}

		public World getWorld() {
			return location.getWorld();
		}

		public Location getLocation() {
			return location;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return false;
		}

		/**
		 * Kicking only prints and forgets the player; no kick or quit event is fired, unlike
		 * Bukkit.
		 */
		public void kickPlayer(String reason) {
			out.println(name + " was kicked: " + reason);
			players.remove(name);
		}

		/**
		 * The cause argument is ignored and never reaches the event, unlike Bukkit's teleport.
		 */
		public boolean teleport(Location to, TeleportCause cause) {
			PlayerTeleportEvent event = new PlayerTeleportEvent(this, location, to);
			callEvent(event);
			if (event.isCancelled()) {
				return false;
			}
			location = to;
			out.println(name + " is now in " + to.getWorld().getName());
			return true;
		}
	}
}
