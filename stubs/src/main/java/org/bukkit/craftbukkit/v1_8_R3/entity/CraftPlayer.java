// Stand-in for CraftBukkit's player: a Player with the server's own handle, which titles and the action bar reach by reflection.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import net.minecraft.server.v1_8_R3.EntityPlayer;

public class CraftPlayer extends Player {
	public CraftPlayer(String name, Set<String> permissions, Location location, List<String> items) {
		super(name, permissions, location, items);
	}

	public EntityPlayer getHandle() {
		return new EntityPlayer(this);
	}
}
