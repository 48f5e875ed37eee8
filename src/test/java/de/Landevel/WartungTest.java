/*
 * Each test deletes the config and player files first, so the plug-in starts on its defaults, then
 * builds the Server and enables the plug-in named in plugin.yml. run clears the captured output,
 * hands each console line to Server.handle and returns only what those lines printed. Assertions
 * check the printed lines, the .Status flag and the UUID keys read back through FM, and the online
 * players in join order.
 */
package de.Landevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Landevel.Config.FM;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the plug-in as the stand-in server does and drives it through console lines. */
class WartungTest {

	/**
	 * This is the printed form of the prefix; the config stores the same text with & where this
	 * has §, as startAndStop checks.
	 */
	private static final String PREFIX = "§7[§eWartung§7] ";
	private static final String KICK = "§cWartungsarbeiten.\n\n§eDer Server ist gerade in Wartungsarbeiten!\n§eWir bitten um ihr Verstaendnis.";
	private static final String DENIED = PREFIX + "§7Du hast §c§lkeine §7Rechte um diesen Befehl auszuführen!";

	/**
	 * The Server constructor also makes this instance the one that Bukkit's static methods return,
	 * so each test gets a fresh server.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final Server server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8));

	@BeforeEach
	void start() throws ReflectiveOperationException {
		// Deleting the files first makes the plug-in start on its defaults; if a file is missing,
		// delete just returns false.
		FM.getConfigFile().delete();
		FM.getPlayerFile().delete();
		server.start();
	}

	/** What the server prints for these console lines. */
	private String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	private static boolean status() {
		return FM.getConfigFileConfiguration().getBoolean(".Status");
	}

	private static boolean listed(String name) {
		// The UUID comes from the name alone, so a name that never joined, such as Nobody, still
		// gets a key to look up.
		return FM.getPlayerFileConfiguration().getString(Bukkit.getOfflinePlayer(name).getUniqueId().toString()) != null;
	}

	private static List<String> online() {
		// The list is in join order, because the server keeps online players in insertion order;
		// kicked players drop out of it.
		return Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
	}

	@Test
	void startAndStop() {
		assertEquals(PREFIX + "§aPlugin erfolgreich aktiviert!\n", output.toString(StandardCharsets.UTF_8));
		assertEquals("&7[&eWartung&7] ", FM.getConfigFileConfiguration().getString("prefix"));
		assertEquals("false", FM.getConfigFileConfiguration().getString(".Status"));
		assertTrue(FM.getPlayerFile().exists());
		output.reset();
		server.stop();
		assertEquals(PREFIX + "§cPlugin erfolgreich deaktiviert!\n", output.toString(StandardCharsets.UTF_8));
	}

	@Test
	void commandList() {
		assertTrue(run("join Ria wartung.remove", "as Ria wartung").contains("[Ria] " + PREFIX + "§7/wartung an [§9Schaltet den Wartungsmodus ein.§7]"));
	}

	@Test
	void playerSwitchesOnAndKicksTheUnlisted() {
		// Alex has no op, no wartung.* and no wartung.status, and he is not listed, so he alone is
		// kicked when Dan switches maintenance on.
		String out = run("join Alex", "join Bea op", "join Cid wartung.*", "join Eve", "as Bea wartung add Eve",
				"join Dan wartung.status", "as Dan wartung an");
		assertTrue(status());
		// The leading newline ties the message to the start of a line, so this matches an untagged
		// line rather than one sent to a player.
		assertTrue(out.contains("\n" + PREFIX + "§7Der Wartungsmodus wurde §aaktiviert!\n"));
		assertTrue(out.contains("Alex was kicked: " + KICK + "\n"));
		assertEquals(List.of("Bea", "Cid", "Eve", "Dan"), online());
	}

	@Test
	void playerSwitchesOff() {
		String out = run("join Bea op", "as Bea wartung an", "as Bea wartung aus");
		assertFalse(status());
		assertTrue(out.contains("\n" + PREFIX + "§7Der Wartungsmodus wurde §cdeaktiviert!\n"));
	}

	@Test
	void consoleSwitchesOnAndOff() {
		String out = run("join Alex", "join Dan wartung.status", "wartung an");
		assertTrue(status());
		assertTrue(out.startsWith("Alex joined the game\nDan joined the game\n" + PREFIX + "§7Der Wartungsmodus wurde §aaktiviert!\n"));
		assertTrue(out.contains("Alex was kicked: " + KICK + "\n"));
		assertEquals(List.of("Dan"), online());
		assertTrue(run("wartung aus").startsWith(PREFIX + "§7Der Wartungsmodus wurde §cdeaktiviert!\n"));
		assertFalse(status());
	}

	@Test
	void addListsAKnownPlayer() {
		String out = run("join Eve", "join Bea op", "as Bea wartung add Eve");
		assertTrue(listed("Eve"));
		assertTrue(out.contains("[Bea] " + PREFIX + "§aDer Spieler §6Eve§a wurde erfolgreich zur Wartung hinzugefügt!"));
	}

	@Test
	void removeUnlistsAPlayer() {
		run("join Eve", "join Bea op", "as Bea wartung add Eve");
		assertTrue(listed("Eve"));
		run("as Bea wartung remove Eve");
		assertFalse(listed("Eve"));
	}

	@Test
	void loginDuringMaintenance() {
		// Eve is kicked before maintenance starts, so she must pass the login check to come back;
		// Bea stays online throughout.
		run("join Eve", "join Bea op", "as Bea wartung add Eve", "kick Eve", "wartung an");
		String out = run("join Alex", "join Eve", "join Oli op", "join Cid wartung.*", "join Dan wartung.status");
		assertTrue(out.startsWith("Alex could not join: " + KICK + "\n"));
		assertEquals(List.of("Bea", "Eve", "Oli", "Cid", "Dan"), online());
		run("wartung aus", "join Alex");
		assertTrue(online().contains("Alex"));
	}

	@Test
	void pingShowsTheMaintenanceMotd() {
		assertEquals("MOTD: A Minecraft Server\nMax players: 20\n", run("ping"));
		assertTrue(run("wartung an", "ping").endsWith("MOTD: §eDieser Server ist gerade in Wartung!\n§c§l[!] §cWartung...\nMax players: 0\n"));
	}

	@Test
	void kickUsesTheKickLinesAndSparesListedPlayers() {
		run("join Cem", "join Eve", "join Bea op", "as Bea wartung add Eve");
		// Cem is removed before the leave line is broadcast, so only the console, Eve and Bea get
		// it, in that order.
		assertEquals("Cem was kicked: Spam\nCem left the game\n[Eve] Cem left the game\n[Bea] Cem left the game\n", run("kick Cem Spam"));
		// For the listed Eve the reason stays and no leave line follows, so the leave message came
		// back empty.
		assertEquals("Eve was kicked: Grund\n", run("kick Eve Grund"));
		run("join Eve", "as Bea wartung an", "as Bea wartung remove Eve");
		// Once Eve is unlisted during maintenance, her given reason is replaced by the kick text
		// and the leave line returns.
		assertEquals("Eve was kicked: " + KICK + "\nEve left the game\n[Bea] Eve left the game\n", run("kick Eve Grund"));
	}

	@Test
	void deniedWithoutRights() {
		assertTrue(run("join Alex", "as Alex wartung").contains("[Alex] " + DENIED));
		assertTrue(run("join Ada wartung.add", "as Ada wartung an").contains("[Ada] " + DENIED));
		assertFalse(status());
	}

	@Test
	void listErrors() throws IOException {
		run("join Eve", "join Bea op", "as Bea wartung add Eve");
		assertTrue(run("as Bea wartung add Nobody").contains("[Bea] " + PREFIX + "§7Dieser Spieler exestiert §c§lnicht!"));
		assertFalse(listed("Nobody"));
		String players = Files.readString(FM.getPlayerFile().toPath());
		// A second add of a player already on the list must leave the player file unchanged, byte
		// for byte.
		assertTrue(run("as Bea wartung add Eve").contains("[Bea] " + PREFIX + "§7Dieser Spieler ist bereits in der Liste §ceingetragen!"));
		assertEquals(players, Files.readString(FM.getPlayerFile().toPath()));
		assertTrue(run("as Bea wartung remove Alex").contains("[Bea] " + PREFIX + "§7Dieser Spieler ist §c§lnicht §7in der Liste eingetragen!"));
	}
}
