// Stand-in for the Bukkit server and its API: only what the plug-in calls.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends OfflinePlayer, CommandSender {
	void openInventory(Inventory inventory);
	Spigot spigot();

	abstract class Spigot {
		public abstract void sendMessage(BaseComponent component);
	}
}
