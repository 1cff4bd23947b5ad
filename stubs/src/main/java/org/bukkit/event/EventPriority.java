// Stand-in for Bukkit's EventPriority: the one priority that LiteJoin names.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
