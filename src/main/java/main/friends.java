/*
 * Plug-in entry point: onEnable creates the userdata folder and hands /friend to friendCommand,
 * which uses the methods below to read and change each player's lists. Every read reloads the
 * player's YAML file, and every change loads, edits and saves it at once. Nothing is cached
 * between calls, so the files are the only shared state. A request touches two files, the target's
 * and the sender's, and each side is changed by its own call.
 */
package main;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

import commands.friendCommand;

/**
 * Keeps each player's "Friends", "Open requests" (the senders) and "Open sent requests" (the
 * targets) as UUID lists in userdata/<uuid>.yml. The first argument is the player whose file is
 * read or changed.
 */
public class friends extends JavaPlugin {

	public void onEnable() {
		new File(getDataFolder(), "userdata").mkdirs();
		getCommand("friend").setExecutor(new friendCommand(this));
	}
	private File file(OfflinePlayer p) {
		return new File(getDataFolder() + "/userdata", p.getUniqueId() + ".yml");
	}
	private List<String> list(OfflinePlayer p, String key) {
		return YamlConfiguration.loadConfiguration(file(p)).getStringList(key);
	}
	/**
	 * Adding does not check for duplicates, so adding the same UUID twice stores it twice;
	 * removing drops only the first match. A failed save is rethrown unchecked.
	 */
	private void change(OfflinePlayer p, String key, OfflinePlayer t, boolean add) {
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file(p));
		List<String> list = cfg.getStringList(key);
		if (add) {
			list.add(t.getUniqueId().toString());
		} else {
			list.remove(t.getUniqueId().toString());
		}
		cfg.set(key, list);
		try {
			cfg.save(file(p));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	public List<UUID> getFriends(Player p) {
		List<UUID> friends = new ArrayList<>();
		for (String uuid : list(p, "Friends")) {
			friends.add(UUID.fromString(uuid));
		}
		return friends;
	}
	public boolean isFriend(Player p, OfflinePlayer t) {
		return list(p, "Friends").contains(t.getUniqueId().toString());
	}
	public boolean hasMaxFriends(OfflinePlayer p) {
		// For example, 25 stored friends gives false and 26 gives true, so 26 is the most an add
		// guarded by this check can reach.
		return list(p, "Friends").size() >= 26;
	}
	public void addFriend(OfflinePlayer p, OfflinePlayer t) {
		change(p, "Friends", t, true);
	}
	public void removeFriend(OfflinePlayer p, OfflinePlayer t) {
		change(p, "Friends", t, false);
	}
	public void addFriendRequest(OfflinePlayer t, Player p) {
		change(t, "Open requests", p, true);
	}
	public void addSentFriendRequest(Player p, OfflinePlayer t) {
		change(p, "Open sent requests", t, true);
	}
	public void removeFriendRequest(Player p, OfflinePlayer t) {
		change(p, "Open requests", t, false);
	}
	public void removeSentFriendRequest(OfflinePlayer t, Player p) {
		change(t, "Open sent requests", p, false);
	}
	public void setGlassToNull(Inventory inv) {
		for (int slot = 0; slot < inv.getSize(); slot++) {
			// Only null slots get a pane named " ", so items set before this call are kept.
			if (inv.getItem(slot) == null) {
				inv.setItem(slot, new ItemBuilder(Material.STAINED_GLASS_PANE).setName(" ").build());
			}
		}
	}

}
