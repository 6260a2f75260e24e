// Stand-in for the Bukkit API.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, String permissionMessage) {
		super(name, permissionMessage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit's, no permission test or usage message happens before or after the
		// executor.
		return executor.onCommand(sender, this, label, args);
	}
}
