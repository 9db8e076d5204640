/*
 * Loads one YAML file from the plugin's data folder, or a bundled resource of the given name when
 * that file is absent, and writes it back on save; errors are printed, not thrown.
 */
package Main;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginFile extends YamlConfiguration {

	JavaPlugin plugin;
	File file;
	String defaults;

	public PluginFile(JavaPlugin plugin, String fileName, String defaultsName) {
		this.plugin = plugin;
		this.file = new File(plugin.getDataFolder(), fileName);
		this.defaults = defaultsName;
		reload();
	}

	public void reload() {
		try {
			// reload reads the defaults without writing them anywhere; only save puts the file on
			// disk.
			load(file.exists() ? new FileReader(file) : new InputStreamReader(plugin.getResource(defaults)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save() {
		try {
			save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
