/*
 * Drives the plugin's player commands through server command lines and checks what each player and
 * the console receive, along with the game state that results. Each test starts with joe and bob
 * online and their inboxes empty. says() runs a line as joe, then returns and clears what joe got.
 */
package me.allezo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginTest {
	@BeforeEach
	void joeAndBob() {
		join("joe", "bob");
	}

	List<String> says(String line) {
		run("joe: " + line);
		return sent("joe");
	}

	@Test
	void linkCommandsSendTheirLines() {
		run("op joe");
		String[] cmds = { "discord", "facebook", "shop", "teamspeak", "twitter", "website", "youtube" };
		for (String c : cmds) {
			run("joe: /" + c);
			// Expected lines are built the way the plugin should build them: %player% and
			// %player_name% become joe and & codes are translated. They are compared against the
			// raw, unstripped received list.
			List<String> want = main.getMessages().getStringList("Messages." + c).stream()
					.map(l -> ChatColor.translateAlternateColorCodes('&', l.replace("%player%", "joe").replace("%player_name%", "joe"))).collect(Collectors.toList());
			// Each default link message has three lines and the third names the player, so a
			// skipped substitution fails here.
			assertEquals(3, want.size());
			assertEquals(want, p("joe").received, c);
			assertTrue(want.get(2).contains("joe"), c);
			p("joe").received.clear();
		}
		// With every Commands.* switch off, even an op gets nothing from these commands, and
		// gamemode 1 must not change joe's mode.
		for (String k : new String[] { "Discord", "Facebook", "Shop", "Teamspeak", "Twitter", "Website", "Youtube", "GameMode", "ClearChat" })
			config().set("Commands." + k, false);
		for (String c : new String[] { "discord", "facebook", "shop", "teamspeak", "twitter", "website", "youtube", "gamemode 1", "clearchat" })
			assertEquals(Collections.emptyList(), says("/" + c), c);
		assertEquals(GameMode.SURVIVAL, p("joe").getGameMode());
		// bob got nothing at all, so link messages reach only the sender.
		assertEquals(Collections.emptyList(), sent("bob"));
	}

	@Test
	void consoleIsRefusedByEveryCommand() {
		// Each command run from the console yields exactly two console entries: the single refusal
		// line and the command text itself.
		for (String c : new String[] { "drum", "discord", "shop", "youtube", "twitter", "setspawn", "spawn", "website", "facebook", "staffchat", "teamspeak", "gamemode", "vanish", "fly", "clearchat" }) {
			run("/" + c);
			assertEquals(Arrays.asList("[AlleZo] [Error] Only player.", "/" + c), console(), c);
		}
	}

	@Test
	void spawnReturnsToTheStoredPlace() {
		// Before any /setspawn, /spawn only reports that no spawn is stored.
		assertEquals(Arrays.asList("The spawn is not set yet."), says("/spawn"));
		// The spawn is taken from where joe stands at /setspawn, so after moving away, /spawn must
		// put him back at world 10, 65, -4.
		run("perm joe drum.command.setspawn", "move joe 10 65 -4");
		assertEquals(Arrays.asList("[AlleZo] Spawn set correctly"), says("/setspawn"));
		run("move joe 100 70 100");
		assertEquals(Arrays.asList("[AlleZo] Teleported to the spawn."), says("/spawn"));
		Location l = p("joe").getLocation();
		assertEquals("world 10.0 65.0 -4.0", l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ());
	}

	@Test
	void spawnAndVoidSurviveRestart() {
		// op covers both setspawn and setvoid. restart() enables a new plugin on the same folder,
		// so both points must come back from the yml files.
		run("op joe", "move joe 7 80 7", "joe: /setspawn", "joe: /drum setvoid");
		restart();
		assertTrue(console().contains("[AlleZo]  Configuration file detected successfully!"));
		join("joe");
		run("joe: /spawn");
		assertEquals(80.0, p("joe").getLocation().getY());
		// The move to y -9 must trigger AntiVoid and send joe to the x of 7 stored by setvoid.
		run("move joe 0 50 0", "move joe 0 -9 0");
		assertEquals(7.0, p("joe").getLocation().getX());
	}

	@Test
	void staffChatReachesOnlyViewers() {
		// With staff chat on, joe's plain chat reaches no one without drum.view.staffchat, not
		// even joe, and nothing is logged to the console.
		run("perm joe drum.command.staffchat");
		assertEquals(Arrays.asList("Staff chat enabled."), says("/staffchat"));
		run("joe: psst");
		assertEquals(Collections.emptyList(), sent("joe"));
		assertEquals(Collections.emptyList(), sent("bob"));
		assertEquals(Collections.emptyList(), console());
		join("amy");
		// amy holds the view node, so only she gets the [Staff] line. Toggling off sends later
		// chat to everyone normally.
		run("perm amy drum.view.staffchat", "joe: psst");
		assertEquals(Collections.emptyList(), sent("bob"));
		assertEquals(Arrays.asList("[Staff] joe: psst"), sent("amy"));
		assertEquals(Arrays.asList("Staff chat disabled."), says("/staffchat"));
		run("joe: hi");
		assertEquals(Arrays.asList("<joe> hi"), sent("bob"));
		assertEquals(Arrays.asList("<joe> hi"), sent("amy"));
	}

	@Test
	void gamemodeForSelfAndOthers() {
		run("perm joe drum.gamemode.creative", "perm joe drum.gamemode.survival");
		// Each round resets joe to survival with 0, then shows that 1, c and creative all select
		// creative.
		for (String m : new String[] { "1", "c", "creative" }) {
			assertEquals(Arrays.asList("[AlleZo] Game mode of joe set to survival."), says("/gamemode 0"));
			assertEquals(Arrays.asList("[AlleZo] Game mode of joe set to creative."), says("/gamemode " + m));
			assertEquals(GameMode.CREATIVE, p("joe").getGameMode(), m);
		}
		// Without drum.gamemode.others, targeting bob is refused and his mode stays creative. With
		// it, sender and target each get their own line.
		p("bob").setGameMode(GameMode.CREATIVE);
		assertEquals("You do not have permission to do this.", says("/gamemode 0 bob").get(0));
		assertEquals(GameMode.CREATIVE, p("bob").getGameMode());
		run("perm joe drum.gamemode.others");
		assertEquals(Arrays.asList("[AlleZo] You set the game mode of bob to survival."), says("/gamemode 0 bob"));
		assertEquals(Arrays.asList("[AlleZo] Game mode of bob set to survival."), sent("bob"));
		assertEquals(GameMode.SURVIVAL, p("bob").getGameMode());
		// An unknown mode number gets the usage line, and an unknown name gets the not-online
		// line.
		assertEquals(Arrays.asList("[AlleZo] Use /gamemode <0|1|2|3> [player]."), says("/gamemode 9"));
		assertEquals(Arrays.asList("[AlleZo] That player is not online."), says("/gamemode 0 nobody"));
	}

	@Test
	void vanishHidesHoldsFoodAndShows() {
		// Vanish must also hide joe from amy, who joins afterwards, and must hold his food level.
		// While vanished, "hunger joe 5" leaves him at 20; once visible it sets 5.
		run("perm joe drum.vanish.use");
		assertEquals(Arrays.asList("[AlleZo] Vanish enabled."), says("/vanish"));
		join("amy");
		run("hunger joe 5");
		assertFalse(p("bob").canSee(p("joe")));
		assertFalse(p("amy").canSee(p("joe")));
		assertEquals(20, p("joe").getFoodLevel());
		assertEquals(Arrays.asList("[AlleZo] Vanish disabled."), says("/vanish"));
		run("hunger joe 5");
		assertTrue(p("bob").canSee(p("joe")) && p("amy").canSee(p("joe")));
		assertEquals(5, p("joe").getFoodLevel());
		run("perm joe drum.vanish.others");
		// Vanishing someone else tells both players, and bob becomes hidden from joe.
		assertEquals(Arrays.asList("[AlleZo] Vanish of bob enabled."), says("/vanish bob"));
		assertEquals(Arrays.asList("[AlleZo] Vanish enabled."), sent("bob"));
		assertFalse(p("joe").canSee(p("bob")));
		assertEquals(Arrays.asList("[AlleZo] That player is not online."), says("/vanish nobody"));
	}

	@Test
	void flyTogglesForSelfAndOthers() {
		// Each /fly flips allowFlight. With two arguments, joe gets back only the line "/fly".
		run("perm joe drum.fly.use", "perm joe drum.fly.others");
		assertEquals(Arrays.asList("[AlleZo] Fly enabled."), says("/fly"));
		assertTrue(p("joe").getAllowFlight());
		assertEquals(Arrays.asList("[AlleZo] Fly disabled."), says("/fly"));
		assertFalse(p("joe").getAllowFlight());
		assertEquals(Arrays.asList("[AlleZo] Fly enabled for bob."), says("/fly bob"));
		assertEquals(Arrays.asList("[AlleZo] Fly enabled."), sent("bob"));
		assertTrue(p("bob").getAllowFlight());
		assertEquals(Arrays.asList("[AlleZo] That player is not online."), says("/fly nobody"));
		assertEquals(Arrays.asList("/fly"), says("/fly a b"));
	}

	@Test
	void clearChatBlanksEveryone() {
		// Every online player, the sender included, gets 300 empty lines and then one line naming
		// who cleared the chat, 301 in all.
		run("perm joe drum.command.clearchat", "joe: /clearchat");
		for (String n : new String[] { "joe", "bob" }) {
			List<String> s = sent(n);
			assertEquals(301, s.size());
			assertEquals(Collections.nCopies(300, ""), s.subList(0, 300));
			assertEquals("The chat was cleared by joe.", s.get(300));
		}
	}
}
