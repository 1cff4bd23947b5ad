// Stand-in for Bukkit's Player: the state that LiteJoin reads and changes, printed by the console's look.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.*;

public class Player extends CommandSender {
	private Location location;
	private boolean allowFlight, flying;
	private int level;
	private float exp;
	private final List<String> inventory;
	private final Map<String, PotionEffect> effects = new LinkedHashMap<String, PotionEffect>();
	private final Set<String> hidden = new LinkedHashSet<String>();

	public Player(String name, Set<String> permissions, Location location, List<String> items) {
		super(name, permissions);
		this.location = location;
		this.inventory = new ArrayList<String>(items);
	}

	public Location getLocation() { return location; }
	/**
	 * Moves at once with no event and no result; Bukkit's teleport fires an event and returns
	 * whether it happened.
	 */
	public void teleport(Location to) { location = to; }
	/**
	 * Item names here; Bukkit returns a PlayerInventory.
	 */
	public List<String> getInventory() { return inventory; } // its items
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public void setAllowFlight(boolean allow) { allowFlight = allow; }
	public void hidePlayer(Player player) { if (player != this) hidden.add(player.getName()); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type.toString()); }

	public void setFlying(boolean value) {
		if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		flying = value;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	// An effect of a type that the player already has is not added.
	public void addPotionEffect(PotionEffect effect) {
		if (!effects.containsKey(effect.getType().toString())) effects.put(effect.getType().toString(), effect);
	}

	public String toString() {
		return getName() + " at " + location + " allowFlight=" + allowFlight + " flying=" + flying + " level=" + level + " exp=" + exp
				+ " items=" + inventory + " effects=" + effects.values() + " hides=" + hidden;
	}
}
