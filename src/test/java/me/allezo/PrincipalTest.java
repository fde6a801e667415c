/*
 * Covers the /drum subcommands with joe online: the help and permissions pages, reload of edited
 * files with the repeating tasks restarted, setvoid's saved string, and the hint for unknown
 * subcommands.
 */
package me.allezo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.Arrays;
import java.util.List;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PrincipalTest extends PluginTest {
	@BeforeEach
	void joe() {
		join("joe");
	}

	@Test
	void helpAndPermissionsPages() {
		run("perm joe drum.command.help", "joe: /drum help");
		List<String> s = sent("joe");
		// The help page is 26 lines, and its second line gives name, version and author.
		assertEquals(26, s.size());
		assertEquals("-> AlleZo v1.0 By SampleMaker.", s.get(1));
		assertTrue(s.contains("-> /drum setvoid (set tp position for antivoid)"));
		run("joe: /drum permissions");
		assertEquals("You do not have permission to do this.", sent("joe").get(0));
		run("perm joe drum.command.permissions", "joe: /drum permissions");
		s = sent("joe");
		assertTrue(s.containsAll(Arrays.asList("-> drum.vanish.others (/vanish <player>)", "-> drum.vanish.use (/vanish)", "-> drum.command.setvoid (/drum setvoid)")));
		// Every node in EnableTest's table must appear as "-> node", optionally followed by its
		// command in parentheses, and no line may be just "/drum".
		for (String[] n : EnableTest.NODES)
			assertTrue(s.stream().anyMatch(l -> l.matches("-> " + n[1] + "( \\(.*)?")), n[1]);
		assertFalse(s.contains("/drum"));
	}

	@Test
	void reloadReadsEditedFilesAndRestartsTasks() throws Exception {
		// The first /discord and a tick run on the old values. edit() changes only the disk, so
		// /discord keeps the old link until /drum reload.
		run("perm joe drum.command.discord", "perm joe drum.command.reload", "joe: /discord", "tick 1");
		Path data = dir.toPath().resolve("plugins/AlleZo");
		edit(data.resolve("messages.yml"), "discord.example.com", "discord.gg/new");
		edit(data.resolve("tablist.yml"), "Welcome", "Hello");
		run("joe: /discord");
		// Index 4 is the second line of the second /discord, because the first run's three lines
		// are still in joe's inbox.
		assertEquals("Discord: discord.example.com", sent("joe").get(4));
		run("joe: /drum reload");
		assertEquals(Arrays.asList("[AlleZo] All configuration reloaded.", "[AlleZo] Some options need a server or plugin restart"), sent("joe"));
		run("joe: /discord");
		assertEquals("Discord: discord.gg/new", sent("joe").get(1));
		// tick 21 would rerun the old tab task (old header) had reload not cancelled it
		run("join bob", "tick 20");
		assertEquals("AlleZo | Hello, bob", strip(p("bob").header()).replace("\n", " | "));
		assertNotNull(p("bob").getScoreboard().getObjective(DisplaySlot.SIDEBAR));
	}

	static void edit(Path f, String from, String to) throws Exception {
		// Reads the whole file as UTF-8, replaces every match, and writes it back over the same
		// path.
		Files.write(f, new String(Files.readAllBytes(f), "UTF-8").replace(from, to).getBytes("UTF-8"));
	}

	@Test
	void setvoidStoresPlaceInAntivoidYml() {
		// setvoid saves world;x;y;z;yaw;pitch as one string. joe faces yaw 0 and pitch 0, which
		// gives "world;3.0;70.0;-2.0;0.0;0.0".
		run("perm joe drum.command.setvoid", "move joe 3 70 -2", "joe: /drum setvoid");
		assertEquals(Arrays.asList("[AlleZo] Set the voidtp location to your position!"), sent("joe"));
		File f = new File(dir, "plugins/AlleZo/antivoid.yml");
		assertEquals("world;3.0;70.0;-2.0;0.0;0.0", YamlConfiguration.loadConfiguration(f).getString("AntiVoid.teleport-location"));
	}

	@Test
	void unknownSubcommandGetsHint() {
		// A subcommand no branch knows falls back to the help hint.
		run("joe: /drum nope");
		assertEquals(Arrays.asList("[AlleZo] Use /drum help for more information."), sent("joe"));
	}
}
