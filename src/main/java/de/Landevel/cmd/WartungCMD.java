/*
 * Handles /wartung. A player who is op or holds any wartung permission gets a help list with no
 * arguments, can switch maintenance on or off with "an" or "aus", and can add players to or remove
 * them from the exempt list in players.yml with two arguments. Switching writes the boolean key
 * ".Status" to config.yml and broadcasts the change, and switching on also kicks every online
 * player who is not exempt. The console can only use "an" and "aus" and needs no permission. Both
 * files are read fresh from disk for each command, and the method returns true on every path.
 */
package de.Landevel.cmd;

import de.Landevel.Config.FM;
import de.Landevel.Main.Main;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class WartungCMD implements CommandExecutor {



	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			FileConfiguration cfg = FM.getConfigFileConfiguration();
			FileConfiguration playerCfg = FM.getPlayerFileConfiguration();
			// Outer gate: op or any one of these permissions lets the sender in, and each
			// subcommand below checks its own narrower set again.
			if (p.hasPermission("wartung.*") || p.isOp() || p.hasPermission("wartung.add") || p.hasPermission("wartung.remove") || p.hasPermission("wartung.status")) {
				if (cmd.getName().equalsIgnoreCase("wartung")) {

					if (args.length == 0) {
						p.sendMessage(Main.prefix + "§7┌──────────────────────┐");
						p.sendMessage(Main.prefix + "                  §7● §b§lBefehle §7●");
						p.sendMessage(Main.prefix + "");
						p.sendMessage(Main.prefix + "§7/wartung an [§9Schaltet den Wartungsmodus ein.§7]");
						p.sendMessage(Main.prefix + "§7/wartung aus [§9Schaltet den Wartungsmodus aus.§7]");
						p.sendMessage(Main.prefix + "§7/wartung add <Spieler> [§9Hinzufügt einen Spieler zur");
						p.sendMessage(Main.prefix + "§9Liste.§7]");
						p.sendMessage(Main.prefix + "§7/wartung remove <Spieler> [§9Entfernt einen Spieler");
						p.sendMessage(Main.prefix + "§9von der Liste.§7]");
						p.sendMessage(Main.prefix + "");
						p.sendMessage(Main.prefix + "§9Wartung by §bauthor01§7(§bSampleStudio§7)");
						p.sendMessage(Main.prefix + "");
						p.sendMessage(Main.prefix + "§7└──────────────────────┘");
					} else if (args.length == 1) {
						if (p.hasPermission("wartung.*") || p.hasPermission("wartung.status") || p.isOp()) {
							if (args[0].equalsIgnoreCase("an")) {
								// Only the in-memory copy changes until the save. A failed save is
								// printed, and the broadcast still happens.
								cfg.set(".Status", true);
								try {
									cfg.save(FM.getConfigFile());
								} catch (IOException e) {
									e.printStackTrace();
								}
								Bukkit.broadcastMessage(Main.prefix + "§7Der Wartungsmodus wurde §aaktiviert!");
								for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
									// A player stays online if op, holding wartung.* or
									// wartung.status, or listed by UUID in players.yml; the inner
									// test repeats the list check with the same outcome. For
									// example, a non-op with only wartung.add and no entry is
									// kicked.
									if (!onlinePlayer.isOp() && !onlinePlayer.hasPermission("wartung.*")
											&& playerCfg.getString(onlinePlayer.getUniqueId().toString()) == null) {
										if (!onlinePlayer.hasPermission("wartung.status")
												&& playerCfg.getString(onlinePlayer.getUniqueId().toString()) == null) {
											String kick1 = cfg.getString("Nachrichten.Kick1");
											kick1 = ChatColor.translateAlternateColorCodes('&', kick1);
											String kick2 = cfg.getString("Nachrichten.Kick2");
											kick2 = ChatColor.translateAlternateColorCodes('&', kick2);
											String kick3 = cfg.getString("Nachrichten.Kick3");
											kick3 = ChatColor.translateAlternateColorCodes('&', kick3);
											String kick4 = cfg.getString("Nachrichten.Kick4");
											kick4 = ChatColor.translateAlternateColorCodes('&', kick4);
											// The four configured lines are joined by newlines, so
											// the default empty Kick2 shows as a blank line
											// between the first and third.
											onlinePlayer.kickPlayer(kick1 + "\n" + kick2 + "\n" + kick3 + "\n" + kick4);
										}
									}
								}
							}
						} else {
							p.sendMessage(Main.prefix + "§7Du hast §c§lkeine §7Rechte um diesen Befehl auszuführen!");
						}
						// This runs after the an block and makes its own permission test; a sender
						// without status rights has already been sent the denial above.
						if (args[0].equalsIgnoreCase("aus")) {
							if (p.hasPermission("wartung.*") || p.hasPermission("wartung.status") || p.isOp()) {
								cfg.set(".Status", false);
								try {
									cfg.save(FM.getConfigFile());
								} catch (IOException e) {
									e.printStackTrace();
								}
								Bukkit.broadcastMessage(Main.prefix + "§7Der Wartungsmodus wurde §cdeaktiviert!");
							}
						}
					}
					if (args.length == 2) {
						//Add
						if (p.hasPermission("wartung.*") || p.hasPermission("wartung.add") || p.isOp()) {
							if (args[0].equalsIgnoreCase("add")) {
								// getOfflinePlayer returns an object even for a name never seen on
								// the server, so getKnownPlayer confirms existence by comparing
								// names exactly, which means case must match the stored name.
								OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
								if (getKnownPlayer(player.getName())== null) {
									p.sendMessage(Main.prefix + "§7Dieser Spieler exestiert §c§lnicht!");
								} else if (playerCfg.getString(player.getUniqueId().toString()) != null) {
									p.sendMessage(Main.prefix + "§7Dieser Spieler ist bereits in der Liste §ceingetragen!");
								} else {
									FM.addPlayerToMaintance(player);
									p.sendMessage(Main.prefix + "§aDer Spieler §6" + player.getName() + "§a wurde erfolgreich zur Wartung hinzugefügt!");
								}
							}
						} else {
							p.sendMessage(Main.prefix + "§7Du hast §c§lkeine §7Rechte um diesen Befehl auszuführen!");
						}
						if (p.hasPermission("wartung.*") || p.isOp() || p.hasPermission("wartung.remove")) {
							if (args[0].equalsIgnoreCase("remove")) {
								OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
								// Unlike add, remove skips the known-player check and only tests
								// whether the UUID is listed.
								if (playerCfg.getString(player.getUniqueId().toString()) == null) {
									p.sendMessage(Main.prefix + "§7Dieser Spieler ist §c§lnicht §7in der Liste eingetragen!");
								} else {
									FM.removePlayerToMaintance(player);
									p.sendMessage(Main.prefix + "§7Der Spieler §6" + player.getName() + " §7 wurde §aerfolgreich §7aus der Liste §cgelöscht!");
								}
							}
						} else {
							p.sendMessage(Main.prefix + "§7Du hast §c§lkeine §7Rechte um diesen Befehl auszuführen!");
						}
					}
				}
			} else {
				p.sendMessage(Main.prefix + "§7Du hast §c§lkeine §7Rechte um diesen Befehl auszuführen!");
			}
		} else {
			// Console path: there is no permission test, and only a single an or aus argument does
			// anything; any other input falls through to return true silently.
			if (cmd.getName().equalsIgnoreCase("wartung")) {
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("aus")) {
						FileConfiguration cfg = FM.getConfigFileConfiguration();
						cfg.set(".Status", false);
						try {
							cfg.save(FM.getConfigFile());
						} catch (IOException e) {
							e.printStackTrace();
						}
						Bukkit.broadcastMessage(Main.prefix + "§7Der Wartungsmodus wurde §cdeaktiviert!");
					}
					if (args[0].equalsIgnoreCase("an")) {
						FileConfiguration cfg = FM.getConfigFileConfiguration();
						FileConfiguration playerCfg = FM.getPlayerFileConfiguration();
						cfg.set(".Status", true);
						try {
							cfg.save(FM.getConfigFile());
						} catch (IOException e) {
							e.printStackTrace();
						}
						Bukkit.broadcastMessage(Main.prefix + "§7Der Wartungsmodus wurde §aaktiviert!");
						// Same exemption rule as the player branch: op, wartung.*, wartung.status
						// or a players.yml entry keep a player online.
						for (Player player : Bukkit.getOnlinePlayers()) {
							if (!player.isOp() && !player.hasPermission("wartung.*")
									&& playerCfg.getString(player.getUniqueId().toString()) == null) {
								if (!player.hasPermission("wartung.status")
										&& playerCfg.getString(player.getUniqueId().toString()) == null) {
									String kick1 = cfg.getString("Nachrichten.Kick1");
									kick1 = ChatColor.translateAlternateColorCodes('&', kick1);
									String kick2 = cfg.getString("Nachrichten.Kick2");
									kick2 = ChatColor.translateAlternateColorCodes('&', kick2);
									String kick3 = cfg.getString("Nachrichten.Kick3");
									kick3 = ChatColor.translateAlternateColorCodes('&', kick3);
									String kick4 = cfg.getString("Nachrichten.Kick4");
									kick4 = ChatColor.translateAlternateColorCodes('&', kick4);
									player.kickPlayer(kick1 + "\n" + kick2 + "\n" + kick3 + "\n" + kick4);
								}
							}
						}
						return true;
					}
				}
			}
			return true;
		}
		// Returning true marks the command as handled, so Bukkit never prints the usage text from
		// the plugin description.
		return true;
	}
	

	/**
	 * @return der bekannte Spieler mit diesem Namen oder null, falls keiner existiert
	 */
	private OfflinePlayer getKnownPlayer(String name) {
		// Linear scan over every player the server has data for, returning the first whose name
		// equals the argument exactly.
		for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}
}
