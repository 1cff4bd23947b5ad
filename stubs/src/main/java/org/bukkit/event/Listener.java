// Stand-in for Bukkit's Listener: the type that a plug-in registers its handlers under.
package org.bukkit.event;

public interface Listener {
}
