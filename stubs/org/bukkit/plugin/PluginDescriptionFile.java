// Stand-in for Bukkit.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		yaml = new Yaml().load(stream);
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public String getVersion() {
		return (String) yaml.get("version");
	}

	/**
	 * Not in Bukkit, whose getCommands returns the raw map.
	 */
	public String getCommand(String label) {
		Map<String, Map<String, List<String>>> commands = (Map) yaml.get("commands");
		for (String command : commands.keySet())
			if (command.equals(label) || commands.get(command).get("aliases").contains(label))
				return command;
		return null;
	}
}
