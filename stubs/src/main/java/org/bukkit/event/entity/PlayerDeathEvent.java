// Stand-in for Bukkit's PlayerDeathEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/**
 * Bukkit's extends EntityDeathEvent, not PlayerEvent.
 */
public class PlayerDeathEvent extends PlayerEvent {

	public PlayerDeathEvent(Player player, String message) {
		super(player, message);
	}

	public void setDeathMessage(String message) {
		this.message = message;
	}
}
