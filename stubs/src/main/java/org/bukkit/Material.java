// Stand-in for the Bukkit server and its API: only what the plug-in calls.
package org.bukkit;

public enum Material {
	ARROW, SKULL_ITEM, STAINED_GLASS_PANE
}
