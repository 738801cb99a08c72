// Stand-in for the Bukkit server and its API: only what the plug-in calls.
package org.bukkit.inventory;

public interface InventoryHolder {
}
