// Stand-in for the Bukkit server and its API: only what the plug-in calls.
package org.bukkit.inventory.meta;

public interface ItemMeta {
	String getDisplayName();
	void setDisplayName(String name);
}
