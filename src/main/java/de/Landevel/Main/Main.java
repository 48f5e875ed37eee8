/*
 * Plugin entry point: on enable it stores the instance, prepares config.yml and players.yml, then
 * registers the wartung command executor and three event listeners.
 */
package de.Landevel.Main;

import de.Landevel.Config.FM;
import de.Landevel.cmd.WartungCMD;
import de.Landevel.events.PlayerKickEvent;
import de.Landevel.events.PlayerLoginEvent;
import de.Landevel.events.ServerMOTD;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Holds the colour-translated prefix and stays empty until FM.getConfig assigns it.
	 */
	public static String prefix = "";
	public static Main instance;

	public void onEnable() {
		instance = this;
		// Must run before the enable message below, since it sets the prefix that message starts
		// with.
		FM.getConfig();
		FM.setPlayer();
		registerCommands();
		Bukkit.getServer().getConsoleSender().sendMessage(prefix + "§aPlugin erfolgreich aktiviert!");
	}
	
	private void registerCommands() {
		this.getCommand("wartung").setExecutor(new WartungCMD());
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new PlayerLoginEvent(), this);
		pm.registerEvents(new ServerMOTD(), this);
		pm.registerEvents(new PlayerKickEvent(), this);
	}

	public void onDisable() {
		Bukkit.getServer().getConsoleSender().sendMessage(prefix + "§cPlugin erfolgreich deaktiviert!");
	}

	public static Main getInstance() {
		return instance;
	}
}
