// Stand-in for the 1.8 server's player connection: prints what each packet shows the player.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		player.sendMessage(packet.toString());
	}
}
