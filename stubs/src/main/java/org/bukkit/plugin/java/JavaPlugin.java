// Stand-in for the Bukkit server and its API: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	// Both are filled by the stand-in server from plugin.yml before onEnable.
	public File dataFolder;
	public final Map<String, PluginCommand> commands = new HashMap<>();

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}
}
