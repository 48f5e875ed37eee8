// Stand-in for the Bukkit API's PlayerKickEvent, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's kick event, this one cannot be cancelled.
 */
public class PlayerKickEvent {

	private final Player player;
	private String reason;
	private String leaveMessage;

	public PlayerKickEvent(Player player, String reason, String leaveMessage) {
		this.player = player;
		this.reason = reason;
		this.leaveMessage = leaveMessage;
	}

	public Player getPlayer() {
		return player;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getLeaveMessage() {
		return leaveMessage;
	}

	public void setLeaveMessage(String leaveMessage) {
		this.leaveMessage = leaveMessage;
	}
}
