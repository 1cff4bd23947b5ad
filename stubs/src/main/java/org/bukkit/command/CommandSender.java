// Stand-in for Bukkit's CommandSender: the console, or a player through Player.
package org.bukkit.command;

import java.util.Set;

public class CommandSender {
	private final String name;
	private final Set<String> permissions;

	// No permission set means every permission, as the console has.
	public CommandSender(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
