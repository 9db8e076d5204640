// Stand-in for Bukkit.
package org.bukkit.plugin;

import org.bukkit.command.*;

public interface Plugin {

	PluginDescriptionFile getDescription();

	void onEnable();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
