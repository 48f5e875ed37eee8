// Stand-in for the Bukkit API's static access to the server, not the real one.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}

	/** A copy, so a kick while looping over it is safe. */
	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(server.online.values());
	}

	/** The known player of that name, else a new one. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		OfflinePlayer player = server.known.get(name);
		return player != null ? player : new OfflinePlayer(name);
	}

	public static OfflinePlayer[] getOfflinePlayers() {
		return server.known.values().toArray(new OfflinePlayer[0]);
	}
}
