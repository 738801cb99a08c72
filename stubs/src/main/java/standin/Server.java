// Stand-in for the Bukkit server (the host): loads the plug-in that plugin.yml names, then reads
// "join NAME", "quit NAME", "op NAME" and "NAME /command ARGS" lines, and prints what each player is sent.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final Set<String> ops = new HashSet<>();
	public final Sender console = new Sender("console");

	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.online.clear();
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			plugin.commands.put((String) name, new PluginCommand());
		}
		plugin.onEnable();
		out.println("Enabled " + yml.get("name"));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			server.line(line);
		}
	}

	public void line(String line) {
		String[] w = line.trim().split(" +");
		if (w.length > 1 && w[1].startsWith("/")) {
			Sender sender = w[0].equals("console") ? console : (Sender) Bukkit.getPlayer(w[0]);
			if (sender == null) {
				out.println(w[0] + " is not online");
				return;
			}
			PluginCommand cmd = plugin.getCommand(w[1].substring(1).toLowerCase());
			if (cmd == null) {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
				return;
			}
			try {
				cmd.execute(sender, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
			} catch (RuntimeException e) {
				out.println(e);
				sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			}
		} else if (w.length == 2 && w[0].equals("join")) {
			join(w[1]);
		} else if (w.length == 2 && w[0].equals("quit")) {
			Bukkit.online.remove(w[1].toLowerCase());
		} else if (w.length == 2 && w[0].equals("op")) {
			ops.add(w[1].toLowerCase());
		} else {
			out.println("Unknown line: " + line);
		}
	}

	public User join(String name) {
		User user = new User(name);
		Bukkit.online.put(name.toLowerCase(), user);
		Bukkit.names.put(user.getUniqueId(), name);
		return user;
	}

	public class Sender implements CommandSender {
		private final String name;
		public final List<String> got = new ArrayList<>();

		Sender(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public boolean isOp() {
			return this == console || ops.contains(name.toLowerCase());
		}

		public void sendMessage(String message) {
			got.add(message);
			out.println("[" + name + "] " + message);
		}
	}

	public class User extends Sender implements Player {
		public Inventory opened;

		User(String name) {
			super(name);
		}

		/**
		 * Always the name-based offline UUID; an online-mode Bukkit server uses the account's
		 * UUID.
		 */
		public UUID getUniqueId() {
			return Bukkit.uuid(getName());
		}

		/**
		 * Only records and prints the inventory; no client sees it.
		 */
		public void openInventory(Inventory inv) {
			opened = inv;
			out.println("[" + getName() + "] opens " + inv.getTitle());
			for (int slot = 0; slot < inv.getSize(); slot++) {
				ItemStack item = inv.getItem(slot);
				if (item != null) {
					out.println(slot + " " + item.getType() + " " + item.getAmount() + " " + item.getItemMeta().getDisplayName());
				}
			}
		}

		public Spigot spigot() {
			return new Spigot() {
				// Records plain text and one line per click command, where a real client would get
				// one clickable message.
				public void sendMessage(BaseComponent component) {
					User.this.sendMessage(component.toPlainText());
					clicks(component);
				}
			};
		}

		private void clicks(BaseComponent part) {
			if (part.getClickEvent() != null) {
				sendMessage("  click runs " + part.getClickEvent().getValue());
			}
			if (part.getExtra() != null) {
				for (BaseComponent extra : part.getExtra()) {
					clicks(extra);
				}
			}
		}
	}
}
