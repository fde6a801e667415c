/*
 * Checks start-up and the permission gate. It covers the seven yml files and /drum on a 1.8.8
 * server, and self-disabling on 1.7.10. It also covers the no-permission reply with its optional
 * sound and titles, and the update check against a current, newer or unreachable remote version.
 */
package me.allezo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginTest {
	/** A command line and the node it needs, for each permission check. */
	static final String[][] NODES = { { "/drum help", "drum.command.help" }, { "/drum permissions", "drum.command.permissions" },
			{ "/drum reload", "drum.command.reload" }, { "/drum setvoid", "drum.command.setvoid" }, { "/setspawn", "drum.command.setspawn" },
			{ "/staffchat", "drum.command.staffchat" }, { "/clearchat", "drum.command.clearchat" }, { "/gamemode 0", "drum.gamemode.survival" },
			{ "/gamemode 1", "drum.gamemode.creative" }, { "/gamemode 2", "drum.gamemode.adventure" }, { "/gamemode 3", "drum.gamemode.spectator" },
			{ "/gamemode 1 bob", "drum.gamemode.others" }, { "/vanish", "drum.vanish.use" }, { "/vanish bob", "drum.vanish.others" },
			{ "/fly", "drum.fly.use" }, { "/fly bob", "drum.fly.others" }, { "/discord", "drum.command.discord" }, { "/facebook", "drum.command.facebook" },
			{ "/shop", "drum.command.shop" }, { "/teamspeak", "drum.command.teamspeak" }, { "/twitter", "drum.command.twitter" },
			{ "/website", "drum.command.website" }, { "/youtube", "drum.command.youtube" } };
	/**
	 * Colour-stripped form of the denial; the raw line is shown in
	 * deniedCommandSendsMessageSoundAndTitles.
	 */
	static final String DENIED = "You do not have permission to do this.";

	@Test
	void enablesOn18WithFilesAndCommands() {
		// Each file must exist under plugins/AlleZo right after enabling.
		for (String f : Arrays.asList("config", "messages", "scoreboard", "blockevents", "spawn", "antivoid", "tablist"))
			assertTrue(new File(dir, "plugins/AlleZo/" + f + ".yml").isFile(), f);
		assertTrue(main.isEnabled());
		// Joining through run() rather than join() keeps the "[+] joe" join message in the inbox.
		// /drum with no subcommand gives the help hint.
		run("join joe", "joe: /drum");
		assertEquals(Arrays.asList("[+] joe", "[AlleZo] Use /drum help for more information."), sent("joe"));
	}

	@Test
	void disablesItselfOffVersion18() {
		server.stop();
		File old = new File(dir, "old");
		// On 1.7.10 the plugin must stop before writing config.yml or binding /drum. The default
		// join line, the disabled-plugin reply and the null header after a tick show that no
		// listener or task ran.
		main = load(old, "git-StandIn (MC: 1.7.10)");
		assertFalse(main.isEnabled());
		assertTrue(console().contains("  This plugin only support 1.8 - 1.8.9 minecraft versions!"));
		assertFalse(new File(old, "plugins/AlleZo/config.yml").exists());
		assertNull(main.getCommand("drum").getExecutor());
		run("join joe", "tick 1", "joe: /drum");
		assertEquals(Arrays.asList("joe joined the game", "Cannot execute command 'drum' in plugin AlleZo - plugin is disabled."), sent("joe"));
		assertNull(p("joe").header());
	}

	@Test
	void deniedCommandSendsMessageSoundAndTitles() {
		join("joe");
		run("joe: /discord");
		// Raw order: message, then VILLAGER_NO at volume 1 and pitch 1, then title and subtitle.
		assertEquals(Arrays.asList("\u00a7cYou do not have permission to do this\u00a77.", "sound VILLAGER_NO 1.0 1.0", "title \u00a7cNo permission", "subtitle \u00a77Ask a staff member"), p("joe").received);
	}

	@Test
	void eachCommandChecksItsNode() {
		join("joe", "bob");
		// Each command is denied first; after granting just its node, the denial must no longer
		// appear.
		for (String[] n : NODES) {
			run("joe: " + n[0]);
			assertEquals(DENIED, sent("joe").get(0), n[0]);
			run("perm joe " + n[1], "joe: " + n[0]);
			assertFalse(sent("joe").contains(DENIED), n[0]);
		}
	}

	@Test
	void titlesNeedTheSoundSwitch() {
		join("joe");
		// Titles only follow when the sound switch is on. Sound.Active false sends the bare
		// message, and Titles.Active false still plays the sound.
		config().set("Settings.Permission.Sound.Active", false);
		run("joe: /fly");
		assertEquals(Arrays.asList(DENIED), sent("joe"));
		config().set("Settings.Permission.Sound.Active", true);
		config().set("Settings.Permission.Titles.Active", false);
		run("joe: /fly");
		assertEquals(Arrays.asList(DENIED, "sound VILLAGER_NO 1.0 1.0"), sent("joe"));
	}

	@Test
	void badPermissionSoundIsReportedWithoutException() {
		// An unknown sound name in name;volume;pitch form is reported once on the console. The
		// titles still follow, and no exception text reaches the log.
		config().set("Settings.Permission.Sound.Sound", "NOPE;1;1");
		join("joe");
		run("joe: /fly");
		assertEquals(Arrays.asList("[AlleZo]Error, sound in the config is invalid"), console());
		assertEquals(Arrays.asList(DENIED, "title No permission", "subtitle Ask a staff member"), sent("joe"));
		assertFalse(log.toString().contains("Exception"), log.toString());
	}

	@Test
	void updateCheckReportsCurrentOrNewVersion() {
		// remote sets the version that PluginTest's https handler answers. 1.0 reports the current
		// version and 2.0 a new one; null makes the read fail, which must be reported while the
		// plugin stays enabled.
		assertTrue(console().contains("[AlleZo]  Your current version of the plugin is: 1.0"));
		server.stop();
		remote = "2.0";
		main = load(new File(dir, "new"), V18);
		assertTrue(console().containsAll(Arrays.asList("[AlleZo]  New version is available!", "[AlleZo]  There is a new version available. [2.0]")));
		server.stop();
		remote = null;
		main = load(new File(dir, "offline"), V18);
		assertTrue(console().contains("[AlleZo]  Error while checking update."));
		assertTrue(main.isEnabled());
	}
}
