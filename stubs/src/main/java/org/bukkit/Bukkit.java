// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;

public final class Bukkit {
	private static CraftServer server;

	public static CraftServer getServer() {
		return server;
	}

	public static void setServer(CraftServer s) {
		server = s;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static Player getPlayerExact(String name) {
		// Case-sensitive here; Bukkit's getPlayerExact ignores case.
		return server.players.get(name);
	}
}
