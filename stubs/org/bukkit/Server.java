// Stand-in for a Minecraft server running the Bukkit API, not the real one: it loads the plug-in
// through its plugin.yml, then reads console lines (join, as, kick, ping, stop, console commands).
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final PluginManager pluginManager = new PluginManager();
	final Map<String, OfflinePlayer> known = new LinkedHashMap<>();
	final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PrintStream out;
	private final CommandSender console = this::print;
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.handle(line)) {
					break;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	/** Reads plugin.yml from the classpath, creates its main class and enables it. */
	public void start() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		if (declared != null) {
			for (Object name : declared.keySet()) {
				commands.put(name.toString(), new PluginCommand(name.toString()));
			}
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Handles one console line; false for "stop". */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		List<String> rest = Arrays.asList(words).subList(Math.min(2, words.length), words.length);
		switch (words[0]) {
		case "stop":
			return false;
		case "join":
			join(words[1], rest);
			break;
		case "as":
			dispatch(online(words[1]), rest.toArray(new String[0]));
			break;
		case "kick":
			kick(online(words[1]), String.join(" ", rest));
			break;
		case "ping":
			ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server", 20);
			pluginManager.callEvent(ping);
			print("MOTD: " + ping.getMotd());
			print("Max players: " + ping.getMaxPlayers());
			break;
		default:
			dispatch(console, words);
		}
		return true;
	}

	private void join(String name, List<String> rest) {
		boolean op = !rest.isEmpty() && rest.get(0).equals("op");
		Player player = new Player(name, op, new HashSet<>(op ? rest.subList(1, rest.size()) : rest));
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print(name + " could not join: " + login.getKickMessage());
		} else {
			known.put(name, player);
			online.put(name, player);
			print(name + " joined the game");
		}
	}

	private Player online(String name) {
		Player player = online.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			// An unset executor is null here and the boolean result is ignored. Bukkit's
			// PluginCommand instead falls back to its plug-in when no executor is set, and sends
			// the usage text when onCommand returns false.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Kicks an online player; each kick fires its own kick event, as on a server. */
	public void kick(Player player, String reason) {
		PlayerKickEvent event = new PlayerKickEvent(player, reason, player.getName() + " left the game");
		pluginManager.callEvent(event);
		// The kick always goes through here; Bukkit drops a kick whose event was cancelled.
		online.remove(player.getName());
		print(player.getName() + " was kicked: " + event.getReason());
		if (!event.getLeaveMessage().isEmpty()) {
			broadcastMessage(event.getLeaveMessage());
		}
	}

	void broadcastMessage(String message) {
		console.sendMessage(message);
		for (Player player : online.values()) {
			player.sendMessage(message);
		}
	}

	public void print(String line) {
		out.println(line);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
