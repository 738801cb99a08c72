/*
 * Handles the /friend command for players. With no arguments it opens a 27-slot menu of friend
 * heads, with one argument it lists friends or shows help, and with two it adds, removes, accepts
 * or declines friend requests. Every branch first needs a userdata folder under the plugin's data
 * folder, and reads the sender's per-UUID YAML file for its "Open requests" and "Open sent
 * requests" lists of UUID strings. State changes go through paired plugin calls, one per player,
 * so both players' records change together. Every path returns true, so Bukkit never prints the
 * command's registered usage line.
 */
package commands;

import java.io.File;
import java.util.List;
import java.util.UUID;

import main.ItemBuilder;
import main.friends;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Command executor that reads and changes friend data only through the plugin instance it is
 * given.
 */
public class friendCommand implements CommandExecutor {

	/**
	 * Shared plugin instance that owns the friend lists, request lists, friend limits and the data
	 * folder.
	 */
	private friends plugin;
	public friendCommand(friends friends) {
		this.plugin = friends;
	}
	/**
	 * Subcommands are matched ignoring case, but player names in args[1] are passed to Bukkit as
	 * typed.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String label,
			String[] args) {
		if (s instanceof Player) {
			Player p = (Player) s;
			// Only the folder's existence is checked here, not the sender's own file, so a missing
			// user file gives empty request lists instead of an error.
			if (new File(plugin.getDataFolder(),"userdata/").exists()) {
				// Each player's data lives in userdata/<uuid>.yml, keyed by UUID so renamed
				// players keep their data.
				File file = new File(plugin.getDataFolder() + "/userdata", p.getUniqueId() + ".yml");
				// This snapshot is loaded once, before any plugin call in this run, so every
				// request check below sees the state as it was when the command started.
				YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				if (args.length == 0) {
					Inventory inv = Bukkit.createInventory(null, 27, "§5§lFriends");
					List<UUID> friendList = plugin.getFriends(p);
					// Friend heads fill the slots in list order from 0 upward, so the third friend
					// lands in slot 2.
					int slot = 0;
					for (UUID uuid : friendList) {
						OfflinePlayer t = Bukkit.getOfflinePlayer(uuid);
						// Damage value 3 selects the player-head variant of the legacy skull item.
						ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
						SkullMeta meta = (SkullMeta) item.getItemMeta();
						// The owner is set by name, so the head shows that player's skin and the
						// item is labelled with the same name.
						meta.setOwner(t.getName());
						meta.setDisplayName("§5§l" + t.getName());
						item.setItemMeta(meta);
						inv.setItem(slot, item);
						slot++;
					}
					// Slot 26 is always the requests button, and its stack size mirrors the
					// pending count: three open requests show an arrow stack of 3.
					inv.setItem(26, new ItemBuilder(Material.ARROW).setName("§aOpen friend requests").setAmount(cfg.getStringList("Open requests").size()).build());
					// Called only after every item has been placed and before the menu is shown,
					// so it works on the final contents.
					plugin.setGlassToNull(inv);
					p.openInventory(inv);
					return true;
				}
				if (args.length == 1) {
					// Either spelling, "list" or "l", prints the same list.
					if (args[0].equalsIgnoreCase("list") | args[0].equalsIgnoreCase("l")) {
						// Each friend but the last adds a name, a newline and a fresh prefix. Two
						// friends A and B give "- A\n- B".
						String name = "§6- §2";
						int number = 0;
						for (UUID uuid : plugin.getFriends(p)) {
							// The list is fetched again on each pass and compared with its size
							// minus one, so the last name gets no trailing newline.
							if (number != plugin.getFriends(p).size() - 1) {
								name = name + Bukkit.getOfflinePlayer(uuid).getName() + "\n§6- §2";
							} else {
								name = name + Bukkit.getOfflinePlayer(uuid).getName();
							}
							number++;
						}
						// If no friend was added, the text still equals the starting prefix, and
						// that is what selects the "no friends" reply.
						if (!(name.equalsIgnoreCase("§6- §2"))) {
							p.sendMessage(name);
						} else {
							p.sendMessage("§cYou don't have any friends :[");
						}
						return true;
					} else if (args[0].equalsIgnoreCase("help")) {
						p.sendMessage("\n" 
								+ "§5/friend §7- §6Opens the friend menu \n"
								+ "§5/friend add [player] §7- §6Sends a friend request to a player \n"
								+ "§5/friend remove [player] §7- §6Removes a player from your friend list \n"
								+ "§5/friend accept [player] §7- §6Accepts the friend request of a player \n"
								+ "§5/friend decline [player] §7- §6Declines the friend request of a player \n"
								+ "§5/friend list / l §7- §6Gives you a list of all your friends"
						);
					} else {
						// Any other single argument gets the same help text.
						p.sendMessage("\n" 
								+ "§5/friend §7- §6Opens the friend menu \n"
								+ "§5/friend add [player] §7- §6Sends a friend request to a player \n"
								+ "§5/friend remove [player] §7- §6Removes a player from your friend list \n"
								+ "§5/friend accept [player] §7- §6Accepts the friend request of a player \n"
								+ "§5/friend decline [player] §7- §6Declines the friend request of a player \n"
								+ "§5/friend list / l §7- §6Gives you a list of all your friends"
						);
					}
				} else if (args.length == 2) {
					if (args[0].equalsIgnoreCase("add")) {
						// online becomes 1 only when an online player's name matches exactly,
						// including case. Otherwise the request goes down the offline branch.
						int online = 0;
						for (Player i : Bukkit.getOnlinePlayers()) {
							if (i.getName().equals(args[1])) {
								online = 1;
							}
						}
						if (online == 1) {
							// Reached only after the exact-name scan above found this player
							// online.
							Player t = Bukkit.getPlayer(args[1]);
							if (t != null) {
								if (t != p) {
									if (!plugin.isFriend(p, t)) {
										if (!plugin.hasMaxFriends(p)) {
											if (!plugin.hasMaxFriends(t)) {
												// Only the sender's own sent list is checked, so
												// sending again to the same player is refused.
												if (!cfg.getStringList("Open sent requests").contains(t.getUniqueId().toString())) {
													// Builds "Click [Accept] to accept or [Decline] to
													// decline it." Each bracket runs /friend accept or
													// /friend decline with the sender's name, which
													// brings the target back into this method.
													TextComponent tc1 = new TextComponent("§5Click");
													TextComponent tc2 = new TextComponent();
													tc2.setText(" §a[Accept]");
													tc2.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/friend accept " + p.getName()));
													tc2.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§aClick to accept").create()));
													TextComponent tc3 = new TextComponent();
													tc3.setText(" §c[Decline]");
													tc3.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/friend decline " + p.getName()));
													tc3.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§cClick to decline").create()));
													tc1.addExtra(tc2);
													tc1.addExtra(" §5to accept or");
													tc1.addExtra(tc3);
													tc1.addExtra(" §5to decline it.");
													t.sendMessage("§5You got a friend request from §4" + p.getName());
													t.spigot().sendMessage(tc1);
													p.sendMessage("§5You sent a friend request to §4" + t.getName());
													// The received request is stored on the target and
													// the sent copy on the sender; accept and decline
													// later clear both.
													plugin.addFriendRequest(t, p);
													plugin.addSentFriendRequest(p, t);
													return true;
												} else {
													p.sendMessage("§cYou already sent a friend request to this player");
													return true;
												}
											} else {
												p.sendMessage("§cThis player has reached the friend limit of 26 friends");
												return true;
											}
										} else {
											p.sendMessage("§cYou have reached the friend limit of 26 friends");
											return true;
										}
									} else {
										p.sendMessage("§cThis user already is on your friend list");
										return true;
									}
								} else {
									p.sendMessage("§cYou can't send a friend request to yourselfe");
									return true;
								} 
							} else {
								p.sendMessage("§cThis player is not online");
								return true;
							}
						} else if (online == 0) {
							// Offline targets are looked up as an OfflinePlayer and get no
							// chat message.
							OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
							// Same checks and storage as the online branch, minus the clickable
							// message.
							if (t != null) {
								if (t != p) {
									if (!plugin.isFriend(p, t)) {
										if (!plugin.hasMaxFriends(p)) {
											if (!plugin.hasMaxFriends(t)) {
												if (!cfg.getStringList("Open sent requests").contains(t.getUniqueId().toString())) {
													p.sendMessage("§5You sent a friend request to §4" + t.getName());
													plugin.addFriendRequest(t, p);
													plugin.addSentFriendRequest(p, t);
													return true;
												} else {
													p.sendMessage("§cYou already sent a friend request to this player");
													return true;
												}
											} else {
												p.sendMessage("§cThis player has reached the friend limit of 26 friends");
												return true;
											}
										} else {
											p.sendMessage("§cYou have reached the friend limit of 26 friends");
											return true;
										}
									} else {
										p.sendMessage("§cThis user already is on your friend list");
										return true;
									}
								} else {
									p.sendMessage("§cYou can't send a friend request to yourselfe");
									return true;
								} 
							} else {
								p.sendMessage("§cThis player is not online");
							}
							return true;
						}
					} else if (args[0].equalsIgnoreCase("remove")) {
						// Removal runs in both directions, so neither player keeps the other on
						// their list.
						OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
						if (plugin.isFriend(p, t)) {
							plugin.removeFriend(p, t);
							plugin.removeFriend(t, p);
							p.sendMessage("§5You removed §4" + t.getName() + " §5from your friend list");
							// The removed player is told only when the looked-up object is a
							// Player, which is what allows sending it a chat message.
							if (t instanceof Player) {
								((Player) t).sendMessage("§4" + p.getName() + " §5removed you from his friend list");
							}
						} else {
							p.sendMessage("§cThis user is not on your friend list");
						}
					} else if (args[0].equalsIgnoreCase("accept")){
						OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
						if (!plugin.isFriend(p, t)) {
							if (p != t) {
								if (!plugin.hasMaxFriends(p)) {
									if (!plugin.hasMaxFriends(t)) {
										// Accepting needs the other player's UUID in the
										// accepter's own "Open requests" list from the snapshot
										// loaded above.
										if (cfg.getStringList("Open requests").contains(t.getUniqueId().toString())) {
											// Friendship is added to both lists before the request
											// records are cleared.
											plugin.addFriend(p, t);
											plugin.addFriend(t, p);
											p.sendMessage("§5You are friends with §4" + t.getName() + " §5now!");
											if (t instanceof Player) {
												((Player) t).sendMessage("§5You are friends with §4" + p.getName() + " §5now!");
											}
											// Clears the received copy on the accepter and the
											// sent copy on the requester, so the add command will
											// accept a new request between these two later.
											plugin.removeFriendRequest(p, t);
											plugin.removeSentFriendRequest(t, p);
										} else {
											p.sendMessage("§cYou don't have any open friend request from this player");
										}
									} else {
										p.sendMessage("§cThis Player has reached the friend limit of 26 friends");
									}
								} else {
									p.sendMessage("§cYou have reached the friend limit of 26 friends");
								}
							} else {
								p.sendMessage("§cYou can't accept a friend request of yourselfe");
							}
						} else {
							p.sendMessage("§cYou are already friends with this player");
						}
					} else if (args[0].equalsIgnoreCase("decline")) {
						OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
						// Declining needs the request to exist and the two players not to be
						// friends already.
						if (t != p) {
							if (!plugin.isFriend(p, t)) {
								if (cfg.getStringList("Open requests").contains(t.getUniqueId().toString())) {
									p.sendMessage("§5You declined the friend request from §4" + t.getName() + "§5!");
									if (t instanceof Player) {
										((Player) t).sendMessage("§4" + p.getName() + " §5declinded your friend request!");
									}
									// Same two-sided cleanup as accepting, but no friendship is
									// added.
									plugin.removeFriendRequest(p, t);
									plugin.removeSentFriendRequest(t, p);
								} else {
									p.sendMessage("§cYou don't have any open friend request from this player");
								}	
							} else {
								p.sendMessage("§cThis player already is your friend");
							}
						} else {
							p.sendMessage("§cYou can't decline a friend request from youselfe");
						}
						
					} else {
						// Unknown two-argument subcommands fall back to the help text.
						p.sendMessage("\n" 
								+ "§5/friend §7- §6Opens the friend menu \n"
								+ "§5/friend add [player] §7- §6Sends a friend request to a player \n"
								+ "§5/friend remove [player] §7- §6Removes a player from your friend list \n"
								+ "§5/friend accept [player] §7- §6Accepts the friend request of a player \n"
								+ "§5/friend decline [player] §7- §6Declines the friend request of a player \n"
								+ "§5/friend list / l §7- §6Gives you a list of all your friends"
						);
					}
				} else {
					// Three or more arguments also fall back to the help text.
					p.sendMessage("\n" 
							+ "§5/friend §7- §6Opens the friend menu \n"
							+ "§5/friend add [player] §7- §6Sends a friend request to a player \n"
							+ "§5/friend remove [player] §7- §6Removes a player from your friend list \n"
							+ "§5/friend accept [player] §7- §6Accepts the friend request of a player \n"
							+ "§5/friend decline [player] §7- §6Declines the friend request of a player \n"
							+ "§5/friend list / l §7- §6Gives you a list of all your friends"
					);
				}
			} else {
				// Operators are told to create the folder themselves; other players are told to
				// contact an admin.
				if (p.isOp()) {
					p.sendMessage("\n §4Error with §c\"Friends\" \n" + " §4Userdata folder not found." + " Please create a folder named §c\"userdata\" §4in the folder of this plugin");
				} else {
					p.sendMessage("\n §4Error with §c\"Friends\" \n" + " §4Userdata folder not found." + "\n§cPlease contanct an Admin.");
				}
			}
		} else {
			// The console and other non-player senders are refused, since every branch needs a
			// player's UUID and inventory.
			s.sendMessage("§cYou need to be a Player!");
		}
		return true;
	}

}
