// Stand-in for Bukkit's PotionEffectType: the effect types of a 1.8 server, found by name.
package org.bukkit.potion;

public class PotionEffectType {
	private static final String NAMES = " SPEED SLOW FAST_DIGGING SLOW_DIGGING INCREASE_DAMAGE HEAL HARM JUMP CONFUSION REGENERATION DAMAGE_RESISTANCE FIRE_RESISTANCE WATER_BREATHING INVISIBILITY BLINDNESS NIGHT_VISION HUNGER WEAKNESS POISON WITHER HEALTH_BOOST ABSORPTION SATURATION ";
	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	// Unknown names give null.
	public static PotionEffectType getByName(String name) {
		return NAMES.contains(" " + name.toUpperCase() + " ") ? new PotionEffectType(name.toUpperCase()) : null;
	}

	public String toString() {
		return name;
	}
}
