// Stand-in for the Bukkit server and its API: only what the plug-in calls.
package org.bukkit.inventory;

public interface Inventory {
	int getSize();
	ItemStack getItem(int slot);
	void setItem(int slot, ItemStack item);
	String getTitle();
}
