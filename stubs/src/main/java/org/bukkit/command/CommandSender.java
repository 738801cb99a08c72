// Stand-in for the Bukkit server and its API: only what the plug-in calls.
package org.bukkit.command;

public interface CommandSender {
	String getName();
	void sendMessage(String message);
	boolean isOp();
}
