// Stand-in for Bukkit.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {

	public static Server server;
	/**
	 * Shared by all plugins; Bukkit keeps one description per plugin.
	 */
	public static PluginDescriptionFile description;

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public InputStream getResource(String filename) {
		return getClass().getResourceAsStream("/" + filename);
	}
}
