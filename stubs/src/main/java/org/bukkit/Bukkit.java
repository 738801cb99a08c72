// Stand-in for the Bukkit server and its API: only what the plug-in calls.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public final class Bukkit {
	// Kept by the stand-in server: the online players by lower-case name, and every name that joined.
	public static final Map<String, Player> online = new LinkedHashMap<>();
	public static final Map<UUID, String> names = new HashMap<>();

	public static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Exact name only, ignoring case; Bukkit's getPlayer(String) also accepts a matching name
	 * prefix.
	 */
	public static Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	public static Player getPlayer(UUID id) {
		for (Player p : online.values()) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return online.values();
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayer(name);
		return p != null ? p : offline(name, uuid(name));
	}

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		Player p = getPlayer(id);
		return p != null ? p : offline(names.get(id), id);
	}

	private static OfflinePlayer offline(String name, UUID id) {
		return new OfflinePlayer() {
			public String getName() {
				return name;
			}

			public UUID getUniqueId() {
				return id;
			}
		};
	}

	public static Inventory createInventory(InventoryHolder holder, int size, String title) {
		ItemStack[] items = new ItemStack[size];
		return new Inventory() {
			public int getSize() {
				return size;
			}

			public ItemStack getItem(int slot) {
				return items[slot];
			}

			public void setItem(int slot, ItemStack item) {
				items[slot] = item;
			}

			public String getTitle() {
				return title;
			}
		};
	}
}
