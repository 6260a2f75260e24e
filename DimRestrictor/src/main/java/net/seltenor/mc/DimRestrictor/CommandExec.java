/*
 * Handles the dimrestrictor command. It checks the manage permission, then dispatches on the first
 * argument to help, list, remove or add. The add arguments are parsed and validated before the
 * restriction is stored through the plugin's static instance.
 */
package net.seltenor.mc.DimRestrictor;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandExec implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Permission is checked before the command name, so a sender without it gets the
		// permission message and false for any command routed here.
		if(!sender.hasPermission("dimrestrictor.manage")) {
			sender.sendMessage(cmd.getPermissionMessage());
			return false;
		}
		
		if(cmd.getName().equalsIgnoreCase("dimrestrictor")) {
			if(args.length==0 || args[0].equalsIgnoreCase("help") || args[0].equals("?")) {
				sender.sendMessage("DimRestrictor Help:\n/dr list\n/dr add (world name) (max "
						+ "players on server) (max player on world) (from time) (to time)\n"
						+ "/dr remove (world name)\n- Allowed time format is 00:00~23:59");
				return true;
			}
			
			if(args[0].equalsIgnoreCase("list")) {
				if(DimRestrictor.plugin.dimRestricts.size()>0) {
					sender.sendMessage("DimRestrictor list:");
					for(DimRestrict value:DimRestrictor.plugin.dimRestricts) {
						sender.sendMessage(value.world+": "+value.fromTimeString()+"~"+value.toTimeString()+" max server: "+
								value.maxPlayersServer+" max world: "+value.maxPlayersWorld);
					}
					return true;
				} else {
					sender.sendMessage("No world restricted.");
					return true;
				}
			}
			
			if(args[0].equalsIgnoreCase("remove")) {
				// remove matches names ignoring case and does nothing when none matches; the
				// confirmation below is sent either way.
				if(args.length!=2) {
					sender.sendMessage("Wrong command.");
					return false;
				}
				
				DimRestrictor.plugin.remove(args[1]);
				sender.sendMessage("Restriction for world "+args[1]+" removed");
				return true;
			}
			
			if(args[0].equalsIgnoreCase("add")) {
				if(args.length!=6) {
					sender.sendMessage("Wrong command.");
					return false;
				}
				
				// The world must be loaded, and its own name from getName is stored rather than
				// the typed argument.
				World world = DimRestrictor.plugin.getServer().getWorld(args[1]);
				if(world==null) {
					sender.sendMessage("World "+args[1]+" doesn't exist.");
					return false;
				}
				
				// Times parse as hh:mm into minutes of the day, e.g. 18:30 gives 1110; -1 marks a
				// string that is not two numbers around a colon.
				int from = DimRestrictor.plugin.stringToTime(args[4]);
				int to = DimRestrictor.plugin.stringToTime(args[5]);
				
				if(from==-1 || to==-1) {
					sender.sendMessage("Wrong time format.");
					return false;
				}
				
				try {
					// A non-numeric count throws NumberFormatException, caught below; the time
					// checks have already passed, so only the counts can fail here.
					int maxPlayersServer = Integer.valueOf(args[2]);
					int maxPlayersWorld = Integer.valueOf(args[3]);
					DimRestrictor.plugin.add(world.getName(), from, to, maxPlayersServer, maxPlayersWorld);
					sender.sendMessage("Added world restriction.");
					return true;
				} catch (NumberFormatException e) {
					sender.sendMessage("Wrong max player.");
					return false;
				}
			}
			
			sender.sendMessage("Wrong command.");
		}
		// Reached for unknown subcommands or another command name; returning false makes the
		// server show the command's usage.
		return false;
		
	}
}
