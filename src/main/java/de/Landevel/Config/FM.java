/*
 * Keeps the plugin's two YAML files under plugins/Wartung: config.yml holds the prefix, the
 * maintenance flag under the key ".Status", the kick lines and the MOTD settings, and players.yml
 * holds the list of exempt players. Every getter builds a fresh File and parses it again, so each
 * caller sees what is on disk at that moment and nothing is cached between calls. Main calls
 * getConfig and then setPlayer on enable. The command class reads both files and writes through
 * the add and remove methods.
 */
package de.Landevel.Config;

import de.Landevel.Main.Main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FM {

	// -----------------------------------------------------------------
	// 	Config ---- START
	// -----------------------------------------------------------------
	
	public static File getConfigFile() {
		return new File("plugins/Wartung", "config.yml");
	}
	
	public static FileConfiguration getConfigFileConfiguration() {
		return YamlConfiguration.loadConfiguration(getConfigFile());
	}
	
	public static File getPlayerFile() {
		return new File("plugins/Wartung", "players.yml");
	}
	
	public static FileConfiguration getPlayerFileConfiguration() {
		return YamlConfiguration.loadConfiguration(getPlayerFile());
	}
	
	/**
	 * Writes the defaults only when config.yml is missing; Main.prefix is set on every start, from
	 * the defaults on a first start.
	 */
	public static void getConfig() {
		FileConfiguration cfg = getConfigFileConfiguration();
		// loadConfiguration on a missing file yields an empty configuration, so with copyDefaults
		// on, the save writes these default entries out as real values.
		if (!getConfigFile().exists()) {
			cfg.options().copyDefaults(true);
			cfg.addDefault("prefix", "&7[&eWartung&7] ");
			cfg.addDefault(".Status", false);
			cfg.addDefault("MOTD.Slots", 0);
			cfg.addDefault("Nachrichten.Kick1", "&cWartungsarbeiten.");
			cfg.addDefault("Nachrichten.Kick2", "");
			cfg.addDefault("Nachrichten.Kick3", "&eDer Server ist gerade in Wartungsarbeiten!");
			cfg.addDefault("Nachrichten.Kick4", "&eWir bitten um ihr Verstaendnis.");
			cfg.addDefault("MOTD.motd1", "&eDieser Server ist gerade in Wartung!");
			cfg.addDefault("MOTD.motd2", "&c&l[!] &cWartung...");
			try {
				cfg.save(getConfigFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				cfg.load(getConfigFile());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
		// On a first start the file was empty, so getString falls back to the registered default.
		// The '&' codes become section-sign colour codes, so "&7[" turns into "§7[".
		Main.prefix = ChatColor.translateAlternateColorCodes('&', cfg.getString("prefix"));
	}
	
	// -----------------------------------------------------------------
	// 	Config ---- ENDE
	// -----------------------------------------------------------------
	// -----------------------------------------------------------------
	// 	Playerconfig ---- START
	// -----------------------------------------------------------------
	
	//Spieler Hinzufügen
	public static void addPlayerToMaintance(OfflinePlayer p) {
		FileConfiguration cfg = getPlayerFileConfiguration();
		// Each exempt player is stored as a top-level key of its UUID string, with the same string
		// as the value, so membership is tested elsewhere with getString(uuid) != null.
		cfg.set(p.getUniqueId().toString(), p.getUniqueId().toString());
		try {
			cfg.save(getPlayerFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//Spieler Entfernen
	public static void removePlayerToMaintance(OfflinePlayer p) {
		FileConfiguration cfg = getPlayerFileConfiguration();
		// Setting the key to null deletes it from the section, so the player no longer counts as
		// listed.
		cfg.set(p.getUniqueId().toString(), null);
		try {
			cfg.save(getPlayerFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void setPlayer() {
		FileConfiguration cfg = getPlayerFileConfiguration();
		// No defaults are registered here, so a first start writes an empty players.yml and the
		// file exists for later reads.
		if (!getPlayerFile().exists()) {
			cfg.options().copyDefaults(true);
			try {
				cfg.save(getPlayerFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				cfg.load(getPlayerFile());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
	}
	
	// -----------------------------------------------------------------
	// 	Playerconfig ---- ENDE
	// -----------------------------------------------------------------
}
