// Stand-in for the 1.8 server's chat packet: type 2 shows above the hot bar.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {
	private final IChatBaseComponent text;
	private final byte type;

	public PacketPlayOutChat(IChatBaseComponent text, byte type) {
		this.text = text;
		this.type = type;
	}

	public String toString() {
		return (type == 2 ? "action bar: " : "") + text;
	}
}
