/*
 * While maintenance is on, rewrites the kick reason for players who lack the bypass permissions
 * and have no entry in the player file, using four lines from the main config. Both files are read
 * through FM on each kick. Players who do have an entry keep their kick reason and get an empty
 * leave message.
 */
package de.Landevel.events;

import de.Landevel.Config.FM;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Listens for kicks and, while maintenance is on, gives non-exempt players with no entry in the
 * player file the configured four-line message as the kick reason.
 */
public class PlayerKickEvent implements Listener {
	
	@EventHandler
	public void onKick(org.bukkit.event.player.PlayerKickEvent e) {
		Player p = e.getPlayer();
		FileConfiguration playerConfig = FM.getPlayerFileConfiguration();
		FileConfiguration config = FM.getConfigFileConfiguration();
		
		// Exempt players are checked first, so their kick reason and leave message stay untouched.
		if(p.isOp() || p.hasPermission("wartung.*") || p.hasPermission("wartung.status")){
			return;
		}
		
		// A player counts as listed when a string value exists under their UUID key.
		if (playerConfig.getString(p.getUniqueId().toString()) == null) {
			if (!config.getBoolean(".Status")) {
				return;
			}
			String kick1 = config.getString("Nachrichten.Kick1");
			// Turns '&' color codes into Minecraft's own formatting codes; the same is done for
			// each of the four lines.
			kick1 = ChatColor.translateAlternateColorCodes('&', kick1);
			
			String kick2 = config.getString("Nachrichten.Kick2");
			kick2 = ChatColor.translateAlternateColorCodes('&', kick2);
			
			String kick3 = config.getString("Nachrichten.Kick3");
			kick3 = ChatColor.translateAlternateColorCodes('&', kick3);
			
			String kick4 = config.getString("Nachrichten.Kick4");
			kick4 = ChatColor.translateAlternateColorCodes('&', kick4);
			
			e.setReason(kick1 + "\n" + kick2 + "\n" + kick3 + "\n" + kick4);
		} else {
			// Listed players leave with no broadcast, whether or not maintenance is on.
			e.setLeaveMessage("");
			return;
		}
	}
}
