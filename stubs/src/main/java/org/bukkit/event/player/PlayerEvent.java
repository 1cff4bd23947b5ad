// Stand-in for Bukkit's player events: the player, and the message that the server broadcasts after the event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEvent {
	private final Player player;
	protected String message;

	public PlayerEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	// Null means no broadcast.
	public String getMessage() {
		return message;
	}
}
