// Stand-in for the Bukkit API.
package org.bukkit.command;

public abstract class Command {
	private final String name;
	private final String permissionMessage;

	protected Command(String name, String permissionMessage) {
		this.name = name;
		this.permissionMessage = permissionMessage;
	}

	public String getName() {
		return name;
	}

	public String getPermissionMessage() {
		return permissionMessage;
	}
}
