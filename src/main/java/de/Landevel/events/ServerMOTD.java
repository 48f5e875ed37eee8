/*
 * During maintenance, changes the server-list entry to a two-line MOTD from the config and reports
 * the configured slot count as the player limit. When maintenance is off, the ping is left as the
 * server built it.
 */
package de.Landevel.events;

import de.Landevel.Config.FM;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerMOTD implements Listener{
	
	@EventHandler
	public void onMOTD(ServerListPingEvent e){
		FileConfiguration cfg = FM.getConfigFileConfiguration();
		if(cfg.getBoolean(".Status")){
			
			String motd1 = cfg.getString("MOTD.motd1");
			motd1 = ChatColor.translateAlternateColorCodes('&', motd1);
			
			String motd2 = cfg.getString("MOTD.motd2");
			motd2 = ChatColor.translateAlternateColorCodes('&', motd2);
			
			e.setMotd(motd1 + "\n" + motd2);
			// Bukkit's getInt returns 0 when MOTD.Slots is absent.
			e.setMaxPlayers(cfg.getInt("MOTD.Slots"));
		}
	}

}
