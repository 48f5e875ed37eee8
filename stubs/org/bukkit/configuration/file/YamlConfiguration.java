// Stand-in for the Bukkit API's YamlConfiguration, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try {
			cfg.load(file);
		} catch (FileNotFoundException e) {
			// nothing saved yet
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		return cfg;
	}
}
