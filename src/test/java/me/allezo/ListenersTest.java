/*
 * Exercises each listener through server command lines with joe and bob online. The cases are
 * command blocking, block events, muted chat, tab-complete packets, the void teleport, the
 * scoreboard and tab list, and join and quit messages.
 */
package me.allezo;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import me.allezo.listeners.AntiTab;
import org.bukkit.Location;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;

class ListenersTest extends PluginTest {
	@BeforeEach
	void joeAndBob() {
		join("joe", "bob");
	}

	@Test
	void commandBlockerBlocksListedCommands() {
		// "/PL x" shows that the name is lower-cased and arguments dropped before matching
		// CommandBlocker.Commands. /drum is not listed, so it runs.
		run("joe: /PL x", "joe: /drum");
		assertEquals(Arrays.asList("That command is blocked.", "[AlleZo] Use /drum help for more information."), sent("joe"));
		// With the bypass, /pl reaches the server, which has no such command here.
		run("perm joe drum.bypass.blocker", "joe: /pl");
		assertEquals(Arrays.asList("Unknown command. Type \"/help\" for help."), sent("joe"));
	}

	@Test
	void blockEventsNeedTheirBypass() {
		// The server logs each of break, place, drop and pickup as cancelled or allowed. Each is
		// cancelled until drum.bypass.<name> is granted, and pickup never sends a message.
		for (String e : new String[] { "break", "place", "drop", "pickup" }) {
			run(e + " joe");
			assertEquals(Arrays.asList(e + ": cancelled"), console(), e);
			assertEquals(e.equals("pickup") ? Collections.emptyList() : Arrays.asList("You can not do that here."), sent("joe"), e);
			run("perm joe drum.bypass." + e, e + " joe");
			assertEquals(Arrays.asList(e + ": allowed"), console(), e);
			assertEquals(Collections.emptyList(), sent("joe"), e);
		}
		// With the Break switch off, bob breaks without any bypass.
		main.getBlockEvents().set("BlockEvents.Break", false);
		run("break bob");
		assertEquals(Arrays.asList("break: allowed"), console());
	}

	@Test
	void antiChatMutesWithoutBypass() {
		run("joe: hi");
		assertEquals(Arrays.asList("<joe> hi"), sent("bob"));
		// Only empties joe's inbox before the mute is switched on.
		sent("joe");
		config().set("AntiChat.Active", true);
		run("joe: hi");
		assertEquals(Arrays.asList("The chat is muted."), sent("joe"));
		assertEquals(Collections.emptyList(), sent("bob"));
		run("perm joe drum.bypass.chat", "joe: hi");
		assertEquals(Arrays.asList("<joe> hi"), sent("bob"));
	}

	@Test
	void antiTabCancelsTabCompleteWithoutBypass() {
		// A mocked type reporting a client sender is enough to build the listener.
		// onPacketReceiving is then called directly and must cancel only while the bypass is
		// missing.
		PacketType type = mock(PacketType.class);
		when(type.getSender()).thenReturn(PacketType.Sender.CLIENT);
		AntiTab tab = new AntiTab(main, main, type);
		for (boolean bypass : new boolean[] { false, true }) {
			if (bypass)
				run("perm joe drum.bypass.blocker");
			PacketEvent e = mock(PacketEvent.class);
			when(e.getPlayer()).thenReturn(p("joe"));
			tab.onPacketReceiving(e);
			verify(e, times(bypass ? 0 : 1)).setCancelled(true);
		}
	}

	@Test
	void antiVoidSendsBackToSetvoidPlace() {
		// With no setvoid point stored, falling to y -3 is left alone.
		run("move joe 5 -3 5");
		assertEquals(-3.0, p("joe").getLocation().getY());
		// y 0 must not trigger but y -1 must. Since the check is getY below an int height, the
		// default AntiVoid.Height is 0.
		run("move joe 0.5 64 0.5", "perm joe drum.command.setvoid", "joe: /drum setvoid", "move joe 9 0 9");
		assertEquals(0.0, p("joe").getLocation().getY());
		run("move joe 9 -1 9");
		Location l = p("joe").getLocation();
		assertEquals(Arrays.asList(0.5, 64.0, 0.5), Arrays.asList(l.getX(), l.getY(), l.getZ()));
	}

	@Test
	void scoreboardAndTabListCarryEachName() {
		// One tick gives both repeating tasks their first run, since both start with no delay.
		main.getTabList().set("TabList.Footer", Arrays.asList("&7Bye, %player_name%"));
		run("tick 1");
		for (String n : new String[] { "joe", "bob" }) {
			StandInPlayer q = p(n);
			Objective o = q.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
			assertEquals("AlleZo", strip(o.getDisplayName()));
			assertTrue(strip(new ArrayList<>(q.getScoreboard().getEntries())).contains("Player: " + n), n);
			// The Player line scores 3, matching the first of three lines.
			assertEquals(3, o.getScore("\u00a7b" + "Player\u00a77: \u00a7e" + n).getScore());
			assertEquals("AlleZo\nWelcome, " + n, strip(q.header()));
			assertEquals("Bye, " + n, strip(q.footer()));
		}
		// cid joins after that first run, so his header appears only on the next run, 20 ticks
		// later.
		join("cid");
		run("tick 19");
		assertNull(p("cid").header());
		run("tick 1");
		assertEquals("AlleZo\nWelcome, cid", strip(p("cid").header()));
		assertNotNull(p("cid").getScoreboard().getObjective(DisplaySlot.SIDEBAR));
	}

	@Test
	void joinAndQuitMessages() {
		// Join and quit lines reach every online player and the console. cid, not yet online when
		// bob quit, sees only his own join.
		join("amy");
		run("quit bob", "join cid");
		assertEquals(Arrays.asList("[-] bob", "[+] cid"), sent("joe"));
		assertTrue(console().containsAll(Arrays.asList("[-] bob", "[+] cid")));
		assertEquals(Arrays.asList("[+] cid"), sent("cid"));
	}
}
