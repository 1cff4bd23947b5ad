// Stand-in for PermissionsEx: each player's prefix, as the console gave it at join.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
	public static final Map<String, String> prefixes = new HashMap<String, String>();

	public static PermissionUser getUser(Player player) {
		return new PermissionUser(prefixes.get(player.getName()));
	}
}
