/*
 * Blocks logins during maintenance for players who are neither exempt by permission nor listed
 * under their UUID in the player file. The denial message is built from the same four config lines
 * as the kick reason. When maintenance is off, every login passes unchanged.
 */
package de.Landevel.events;

import de.Landevel.Config.FM;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerLoginEvent implements Listener {
	
	@EventHandler
	public void onLogin(org.bukkit.event.player.PlayerLoginEvent e) {
		Player p = e.getPlayer();
		FileConfiguration config = FM.getConfigFileConfiguration();
		FileConfiguration playerConfig = FM.getPlayerFileConfiguration();
		
		if(config.getBoolean(".Status")){
			if(p.isOp() || p.hasPermission("wartung.*") || p.hasPermission("wartung.status")){
				return;
			}
			// Any string stored under the UUID acts as a whitelist entry.
			if (playerConfig.getString(p.getUniqueId().toString()) != null) {
				return;
			}else{
				String kick1 = config.getString("Nachrichten.Kick1");
				kick1 = ChatColor.translateAlternateColorCodes('&', kick1);
			
				String kick2 = config.getString("Nachrichten.Kick2");
				kick2 = ChatColor.translateAlternateColorCodes('&', kick2);
				
				String kick3 = config.getString("Nachrichten.Kick3");
				kick3 = ChatColor.translateAlternateColorCodes('&', kick3);
				
				String kick4 = config.getString("Nachrichten.Kick4");
				kick4 = ChatColor.translateAlternateColorCodes('&', kick4);
			
				// KICK_OTHER denies the login, so the player never joins and sees the four lines
				// as the reason.
				e.disallow(org.bukkit.event.player.PlayerLoginEvent.Result.KICK_OTHER, kick1 + "\n" + kick2 + "\n" + kick3 + "\n" + kick4);
			}
		}else{
			return;
		}
	}
}
