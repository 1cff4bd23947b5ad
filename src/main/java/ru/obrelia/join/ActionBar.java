package ru.obrelia.join;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

/**
 * Sends a message above the hot bar: a chat packet of type 2, sent by reflection as Titles does.
 */
public class ActionBar {
	
	public static void sendActionBar(Player p, String message) {
		try {
			Object packet = Titles.nms("PacketPlayOutChat").getConstructor(Titles.nms("IChatBaseComponent"), byte.class).newInstance(Titles.component(message), (byte) 2);
			Titles.sendPacket(p, packet);
		} catch (Exception e) {
			Logger.getLogger("Minecraft").log(Level.WARNING, "[LiteJoin] Action bar not sent", e);
		}
	}

}
