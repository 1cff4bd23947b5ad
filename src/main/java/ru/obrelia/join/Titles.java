/*
 * Builds the 1.8 server's title packets through reflection and writes them to one player's
 * connection. nms resolves a server class under Main.nmsver, component wraps text in a chat
 * component, and sendPacket walks from the Bukkit player to its connection; ActionBar reuses all
 * three. A reflection failure ends sending and is logged, not thrown.
 */
package ru.obrelia.join;

import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

/**
 * Sends titles by reflection on the server classes of Main.nmsver: the 1.8 API has no call for them.
 */
public class Titles {
	
	public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		try {
			// v1_8_R1 keeps the action enum outside the packet class.
			Class<?> action = nms(Main.useOldMethods ? "EnumTitleAction" : "PacketPlayOutTitle$EnumTitleAction");
			Class<?> packet = nms("PacketPlayOutTitle");
			Constructor<?> text = packet.getConstructor(action, nms("IChatBaseComponent"));
			// Timings go first, then the title, then the subtitle; a failure midway leaves the
			// earlier packets already sent.
			sendPacket(p, packet.getConstructor(int.class, int.class, int.class).newInstance(fadeIn, stay, fadeOut));
			// get(null) reads the enum constant as a static field.
			sendPacket(p, text.newInstance(action.getField("TITLE").get(null), component(title)));
			sendPacket(p, text.newInstance(action.getField("SUBTITLE").get(null), component(subtitle)));
		} catch (Exception e) {
			Logger.getLogger("Minecraft").log(Level.WARNING, "[LiteJoin] Title not sent", e);
		}
	}
	
	static Class<?> nms(String name) throws ClassNotFoundException {
		return Class.forName("net.minecraft.server." + Main.nmsver + "." + name);
	}
	
	static Object component(String text) throws Exception {
		return nms("ChatComponentText").getConstructor(String.class).newInstance(text);
	}
	
	// Player -> CraftPlayer.getHandle() -> playerConnection.sendPacket(packet)
	static void sendPacket(Player p, Object packet) throws Exception {
		Object handle = Class.forName("org.bukkit.craftbukkit." + Main.nmsver + ".entity.CraftPlayer").getMethod("getHandle").invoke(p);
		Object connection = handle.getClass().getField("playerConnection").get(handle);
		connection.getClass().getMethod("sendPacket", nms("Packet")).invoke(connection, packet);
	}

}
