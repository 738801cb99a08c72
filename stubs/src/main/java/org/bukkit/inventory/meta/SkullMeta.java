// Stand-in for the Bukkit server and its API: only what the plug-in calls.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
	boolean setOwner(String owner);
}
