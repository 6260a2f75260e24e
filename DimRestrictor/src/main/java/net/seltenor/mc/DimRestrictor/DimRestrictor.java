/*
 * Plugin entry point that loads restrictions, registers the command and listener, and schedules
 * CheckTask. Other classes reach its restriction list and pending-check set through the static
 * plugin field. checkWorld decides whether a world admits a player, and teleportPlayer handles
 * players who are refused.
 */
package net.seltenor.mc.DimRestrictor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class DimRestrictor extends JavaPlugin {
	public final EventListener eventListener = new EventListener();
	protected DimsData config;
	protected ArrayList<DimRestrict> dimRestricts;
	/**
	 * CheckTask locks this set while iterating over it and clearing it.
	 */
	Set<Player> playersToCheck = Collections.synchronizedSet(new HashSet<Player>());
	BukkitTask checkTask;
	static DimRestrictor plugin;

	@Override
	public void onEnable() {
		// Must be set before DimsData is built, because its constructor fills dimRestricts through
		// this static field, which the log below then reads.
		plugin=this;
		this.config = new DimsData();
		
		// Executors
		getCommand("dimrestrictor").setExecutor(new CommandExec());
		
		// EventListener
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this.eventListener, plugin);
		
		// Delay and period are both 100 ticks, about five seconds at the normal 20 ticks per
		// second.
		checkTask = new CheckTask(this).runTaskTimer(this, 100, 100);
		
		this.log("Loaded "+dimRestricts.size()+" restricted world.");
	}
	
	
	@Override
	public void onDisable() {
		checkTask.cancel();
		dimRestricts=null;
		this.config = null;
		plugin=null;
		this.log("Unloaded");
	}
	
	void log(String msg) {
		this.getLogger().info(msg);
	}
	
	void log(Level level, String msg) {
		this.getLogger().log(level, msg);
	}
	
	/**
	 * Returns true when no restriction names the world. Otherwise the first case-insensitive match
	 * decides. It fails outside from..to inclusive, e.g. window 480..1080 at 20:00 (1200) fails.
	 * It also fails when a count reaches its cap plus inside.
	 */
	boolean checkWorld(String world, int inside) {
		if(dimRestricts.size()==0) { 
			return true;
		}
		for(DimRestrict value:dimRestricts) {
			if(value.world.equalsIgnoreCase(world)) {
				if(value.from > currentTime()) {
					return false;
				}
				
				if(value.to < currentTime()) {
					return false;
				}
				
				// Either limit counts as full when reached without the inside players, so a max of 0
				// always blocks.
				if(value.maxPlayersWorld + inside <= getServer().getWorld(world).getEntitiesByClass(Player.class).size()) {
					return false;
				}
				
				if(value.maxPlayersServer + inside <= getServer().getOnlinePlayers().length) {
					return false;
				}
				return true;
			}
		}
		return true;
	}
	
	void add(String world, int from, int to, int maxPlayersServer, int maxPlayersWorld) {
		this.dimRestricts.add(new DimRestrict(world, maxPlayersServer, maxPlayersWorld, from, to));
		this.config.save();
	}
	
	void remove(String world) {
		// Returning right after the removal keeps the for-each from advancing over the modified
		// list, which would throw ConcurrentModificationException.
		for(DimRestrict value:dimRestricts) {
			if(value.world.equalsIgnoreCase(world)) {
				this.dimRestricts.remove(value);
				this.config.save();
				return;
			}
		}
	}
	
	int stringToTime(String str) { // return minutes of the day from user string (hh:mm)
		String[] strs = str.split(":");
		if(strs.length!=2) {
			return -1;
		}
		int H,M;
		try {
			H=Integer.parseInt(strs[0]);
			M=Integer.parseInt(strs[1]);
		} catch (NumberFormatException e) {
			return -1;
		}
		
		// For example, 07:45 gives 7*60+45 = 465.
		return (H * 60) + M;
	}
	
	/**
	 * Uses the server's default time zone through Calendar.getInstance.
	 */
	int currentTime() {
		Calendar calendar = Calendar.getInstance();
		return (calendar.get(Calendar.HOUR_OF_DAY)*60)+calendar.get(Calendar.MINUTE);
	}
	
	String info(String world) {
		for(DimRestrict value:dimRestricts) {
			if(value.world.equalsIgnoreCase(world)) {
				return "Players on this world: "+getServer().getWorld(world).getEntitiesByClass(Player.class).size()+"/"+value.maxPlayersWorld+
						"\nPlayers on this server: "+getServer().getOnlinePlayers().length+"/"+value.maxPlayersServer+
						"\nAllowed from: "+value.fromTimeString()+" to "+value.toTimeString();
			}
		}
		return "";
	}
	
	static void teleportPlayer(Player player, Location from) {
		// A player refused in the first loaded world, which is the fallback destination itself, is
		// kicked instead.
		if(plugin.getServer().getWorlds().get(0).equals(from.getWorld())) {
			player.kickPlayer("This world is restricted.");
			return;
		}
		player.teleport(plugin.getServer().getWorlds().get(0).getSpawnLocation(), PlayerTeleportEvent.TeleportCause.PLUGIN);
	}
	
	static void teleportPlayer(Player player, Location from, Location to) {
		// When origin and destination match there is nowhere to send the player back to, so they
		// go to the first world's spawn or are kicked.
		if(from.equals(to)) {
			teleportPlayer(player, to);
			return;
		}
		player.teleport(from, PlayerTeleportEvent.TeleportCause.PLUGIN);
	}
}
