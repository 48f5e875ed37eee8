// Stand-in for the Bukkit API's Player, not the real one.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	private final boolean op;
	private final Set<String> permissions;

	public Player(String name, boolean op, Set<String> permissions) {
		super(name);
		this.op = op;
		this.permissions = permissions;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	/**
	 * This prints "[name] message" to the server output; Bukkit sends it to the player's client.
	 */
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + getName() + "] " + message);
	}

	public void kickPlayer(String reason) {
		Bukkit.getServer().kick(this, reason);
	}
}
