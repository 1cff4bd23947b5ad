// Stand-in for the 1.8 server's title packet: the title, the subtitle, or the timings in ticks.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
	private final String shown;

	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		shown = action.name().toLowerCase() + ": " + text;
	}

	public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
		shown = "times: " + fadeIn + " " + stay + " " + fadeOut;
	}

	public String toString() {
		return shown;
	}
}
