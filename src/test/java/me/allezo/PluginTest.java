/*
 * Base for the plugin tests. Each test gets a new server in a temporary folder with the plugin
 * loaded as on 1.8.8. Helpers run server command lines, look up players, and read then clear each
 * player's and the console's output with § codes stripped. Plugin https reads are answered from
 * remote.
 */
package me.allezo;

import java.io.*;
import java.net.*;
import java.util.List;
import java.util.stream.Collectors;
import me.allezo.listeners.VanishFood;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInPlayer;
import standin.StandInServer;

abstract class PluginTest {
	static final String V18 = "git-StandIn (MC: 1.8.8)";
	/** What the stand-in SpigotMC answers to the update check; null: unreachable. */
	static volatile String remote = "1.0";
	static {
		// The stream handler factory can be set only once per JVM, hence the static block. https
		// URLs answer remote plus a newline, or throw ConnectException when remote is null. A null
		// return leaves other protocols on the default handler.
		URL.setURLStreamHandlerFactory(p -> !"https".equals(p) ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL u) {
				return new HttpURLConnection(u) {
					public void connect() {}
					public void disconnect() {}
					public boolean usingProxy() { return false; }
					public InputStream getInputStream() throws IOException {
						if (remote == null)
							throw new ConnectException("offline");
						return new ByteArrayInputStream((remote + "\n").getBytes());
					}
				};
			}
		});
	}
	@TempDir
	File dir;
	StandInServer server;
	Main main;
	ByteArrayOutputStream log;

	@BeforeEach
	void start() {
		// Reset per test because a test may leave remote at 2.0 or null.
		remote = "1.0";
		main = load(dir, V18);
	}

	/** Stops the server and enables the plugin again on the same folder. */
	void restart() {
		server.stop();
		main = load(dir, V18);
	}

	@AfterEach
	void stop() { server.stop(); }

	Main load(File folder, String version) {
		// The player list and the food map are static and outlive a server, so they are emptied
		// before each load to keep tests apart.
		Main.getPlayers().clear();
		VanishFood.foodlevel.clear();
		// The autoflushing stream keeps the server's output in log for tests that search it.
		server = new StandInServer(folder, version, new PrintStream(log = new ByteArrayOutputStream(), true));
		return (Main) server.load(getClass().getClassLoader());
	}

	void run(String... lines) {
		for (String l : lines)
			server.run(l);
	}

	/** Joins the players and forgets what anyone was sent so far. */
	void join(String... names) {
		for (String n : names)
			run("join " + n);
		// Clearing after all joins drops the join messages, so tests see only later output.
		server.getOnlinePlayers().forEach(q -> ((StandInPlayer) q).received.clear());
		server.console().clear();
	}

	StandInPlayer p(String name) { return server.player(name); }
	FileConfiguration config() { return main.getConfig(); }
	/**
	 * Drops § and the character after it. For example, "§bPlayer§7: §ejoe" becomes "Player: joe".
	 */
	static String strip(String s) { return s.replaceAll("\u00a7.", ""); }
	static List<String> strip(List<String> l) { return l.stream().map(PluginTest::strip).collect(Collectors.toList()); }

	/** What NAME was sent, colour codes stripped, then forgotten. */
	List<String> sent(String name) {
		List<String> r = strip(p(name).received);
		p(name).received.clear();
		return r;
	}

	List<String> console() {
		List<String> r = strip(server.console());
		server.console().clear();
		return r;
	}
}
