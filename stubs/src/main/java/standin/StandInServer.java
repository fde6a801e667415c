// Stand-in of the Bukkit 1.8.8 server (stubs/), written for this project: not the real server.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * One object acts as server, plugin manager, scheduler and scoreboard manager, driven by text
 * lines passed to run: tick N runs the scheduled tasks for N ticks, and each player action fires
 * its event through callEvent before the result is applied. Output goes to the given stream with
 * color codes removed.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ScoreboardManager {
	final File folder;
	final String version;
	final PrintStream out;
	final World world = () -> "world";
	final List<PluginInfo> plugins = new ArrayList<>();
	final Map<String, StandInPlayer> online = Collections.synchronizedMap(new LinkedHashMap<String, StandInPlayer>());
	final List<String> said = Collections.synchronizedList(new ArrayList<String>());
	final List<Object[]> handlers = new ArrayList<>();
	final List<Task> tasks = new ArrayList<>();
	long now;
	final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String m) {
			said.add(m);
			print("console", m);
		}

		public String getName() { return "CONSOLE"; }
		public boolean hasPermission(String node) { return true; }
	};

	static final class Task implements BukkitTask {
		final Plugin plugin;
		final Runnable run;
		final long period;
		long next;
		boolean dead;

		Task(Plugin p, Runnable r, long n, long per) {
			plugin = p;
			run = r;
			next = n;
			period = per;
		}
	}

	public StandInServer(File folder, String version, PrintStream out) {
		this.folder = folder;
		this.version = version;
		this.out = out;
		Bukkit.setServer(this);
	}

	public Plugin load(File jar) {
		try {
			return load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()) {
				@Override
				public URL getResource(String name) { return findResource(name); }
			});
		} catch (java.net.MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Only name, version, main and each command's usage are read from plugin.yml; onLoad is never
	 * called, unlike Bukkit, which calls it before onEnable, and command aliases and permissions
	 * are ignored, so a sender without a command's permission still runs it.
	 */
	@SuppressWarnings("unchecked")
	public Plugin load(ClassLoader loader) {
		PluginInfo i;
		try {
			URL u = loader.getResource("plugin.yml");
			if (u == null)
				throw new IllegalArgumentException("plugin.yml not found");
			URLConnection c = u.openConnection();
			c.setUseCaches(false);
			Map<String, Object> y;
			try (InputStream in = c.getInputStream()) {
				y = new Yaml(new SafeConstructor(new LoaderOptions())).load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
			Map<String, PluginCommand> cmds = new LinkedHashMap<>();
			Object cs = y.get("commands");
			if (cs instanceof Map)
				for (Map.Entry<?, ?> e : ((Map<?, ?>) cs).entrySet()) {
					Object usage = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("usage") : null;
					cmds.put(e.getKey().toString().toLowerCase(), new PluginCommand(e.getKey().toString(), usage == null ? null : usage.toString()));
				}
			i = new PluginInfo(this, new PluginDescriptionFile(String.valueOf(y.get("name")), String.valueOf(y.get("version")), String.valueOf(y.get("main"))), loader, cmds);
			PluginInfo.PENDING.set(i);
			try {
				loader.loadClass(i.desc.getMain()).asSubclass(JavaPlugin.class).getConstructor().newInstance();
			} finally {
				PluginInfo.PENDING.remove();
			}
		} catch (Exception | LinkageError e) {
			throw new IllegalStateException("Cannot load plugin: " + e, e instanceof InvocationTargetException ? e.getCause() : e);
		}
		plugins.add(i);
		i.enabled = true;
		try {
			i.plugin.onEnable();
		} catch (Throwable t) {
			error(t);
			disablePlugin(i.plugin);
		}
		return i.plugin;
	}

	public StandInPlayer player(String name) { return online.get(name); }
	public List<String> console() { return said; }

	public void stop() {
		for (int k = plugins.size() - 1; k >= 0; k--)
			disablePlugin(plugins.get(k).plugin);
	}

	void error(Throwable t) {
		(t instanceof InvocationTargetException ? t.getCause() : t).printStackTrace(out);
	}

	void print(String who, String m) {
		for (String l : m.split("\n", -1))
			out.println("[" + who + "] " + l.replaceAll("\u00a7.", ""));
	}

	public void run(String line) {
		try {
			line = line.trim();
			String[] a = line.split("\\s+");
			if (line.startsWith("/")) {
				command(console, line.substring(1));
				return;
			}
			if (a[0].endsWith(":")) {
				chat(a[0].substring(0, a[0].length() - 1), line.substring(a[0].length()).trim());
				return;
			}
			StandInPlayer p = a.length > 1 ? player(a[1]) : null;
			if (a[0].equals("tick") && a.length == 2) {
				for (int n = Integer.parseInt(a[1]); n > 0; n--)
					tick();
			} else if (a[0].equals("join") && a.length == 2) {
				if (p != null)
					out.println(a[1] + " is already online");
				else {
					p = new StandInPlayer(this, a[1]);
					online.put(a[1], p);
					PlayerJoinEvent e = new PlayerJoinEvent(p, "\u00a7e" + a[1] + " joined the game");
					callEvent(e);
					if (e.getJoinMessage() != null)
						broadcastMessage(e.getJoinMessage());
				}
			} else if (a.length < 2 || !a[0].matches("quit|op|perm|move|break|place|drop|pickup|hunger|show")) {
				out.println("Lines: join NAME | quit NAME | op NAME | perm NAME NODE | NAME: TEXT | NAME: /CMD ARGS | /CMD ARGS");
				out.println("       move NAME X Y Z | break|place|drop|pickup NAME | hunger NAME LEVEL | tick N | show NAME | stop");
			} else if (p == null) {
				out.println("No player online named " + a[1]);
			} else if (a[0].equals("quit")) {
				PlayerQuitEvent e = new PlayerQuitEvent(p, "\u00a7e" + a[1] + " left the game");
				callEvent(e);
				online.remove(a[1]);
				if (e.getQuitMessage() != null)
					broadcastMessage(e.getQuitMessage());
			} else if (a[0].equals("op")) {
				p.op = true;
			} else if (a[0].equals("perm") && a.length == 3) {
				p.perms.add(a[2]);
			} else if (a[0].equals("move") && a.length == 5) {
				Location f = p.location;
				PlayerMoveEvent e = new PlayerMoveEvent(p, f, new Location(f.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), f.getYaw(), f.getPitch()));
				int t = p.teleports;
				callEvent(e);
				if (!e.isCancelled() && t == p.teleports)
					p.location = e.getTo();
			} else if (a[0].equals("hunger") && a.length == 3) {
				FoodLevelChangeEvent e = new FoodLevelChangeEvent(p, Integer.parseInt(a[2]));
				callEvent(e);
				if (!e.isCancelled())
					p.food = e.getFoodLevel();
			} else if (a[0].equals("show")) {
				show(p);
			} else {
				Event e = a[0].equals("break") ? new BlockBreakEvent(p) : a[0].equals("place") ? new BlockPlaceEvent(p) : a[0].equals("drop") ? new PlayerDropItemEvent(p) : new PlayerPickupItemEvent(p);
				callEvent(e);
				console.sendMessage(a[0] + ": " + (((Cancellable) e).isCancelled() ? "cancelled" : "allowed"));
			}
		} catch (RuntimeException e) {
			error(e);
		}
	}

	void chat(String name, String text) {
		StandInPlayer p = player(name);
		if (p == null)
			out.println("No player online named " + name);
		else if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, text);
			callEvent(e);
			if (!e.isCancelled())
				command(p, e.getMessage().substring(1));
		} else {
			AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, text);
			callEvent(e);
			if (!e.isCancelled())
				broadcastMessage("<" + name + "> " + e.getMessage());
		}
	}

	void show(StandInPlayer p) {
		String n = "[show] " + p.name + " ";
		Location l = p.location;
		List<String> s = new ArrayList<>();
		s.add("world " + (l.getWorld() == null ? null : l.getWorld().getName()) + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch());
		s.add("gamemode " + p.mode + " allowFlight " + p.allowFlight + " flying " + p.flying + " food " + p.food);
		List<String> h = new ArrayList<>();
		for (Player q : getOnlinePlayers())
			if (!q.canSee(p))
				h.add(q.getName());
		s.add("hidden from: " + String.join(", ", h));
		Objective o = p.scoreboard == null ? null : p.scoreboard.getObjective(DisplaySlot.SIDEBAR);
		if (o instanceof StandInScoreboard.Obj) {
			s.add("sidebar: " + o.getDisplayName());
			List<Map.Entry<String, Integer>> es = new ArrayList<>(((StandInScoreboard.Obj) o).scores.entrySet());
			es.sort((x, y) -> y.getValue() - x.getValue());
			for (Map.Entry<String, Integer> e : es)
				s.add("  " + e.getKey() + " = " + e.getValue());
		}
		s.add("header: " + p.header);
		s.add("footer: " + p.footer);
		for (String x : s)
			out.println(n + x.replaceAll("\u00a7.", "").replace("\n", " | "));
	}

	void command(CommandSender s, String line) {
		String[] a = line.split(" ");
		String label = a[0].toLowerCase();
		for (PluginInfo i : plugins) {
			PluginCommand c = i.commands.get(label);
			if (c == null)
				continue;
			if (!i.enabled) {
				s.sendMessage("Cannot execute command '" + label + "' in plugin " + i.desc.getName() + " - plugin is disabled.");
				return;
			}
			boolean ok;
			try {
				CommandExecutor x = c.getExecutor();
				ok = x != null && x.onCommand(s, c, label, Arrays.copyOfRange(a, 1, a.length));
			} catch (Throwable t) {
				error(t);
				s.sendMessage("An internal error occurred while attempting to perform this command");
				return;
			}
			if (!ok && !c.getUsage().isEmpty())
				for (String u : c.getUsage().replace("<command>", label).split("\n"))
					s.sendMessage(u);
			return;
		}
		s.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	void tick() {
		List<Task> due = new ArrayList<>();
		long t;
		synchronized (tasks) {
			t = ++now;
			for (Task k : tasks)
				if (k.next <= t)
					due.add(k);
		}
		for (Task k : due) {
			if (k.dead)
				continue;
			if (k.period > 0)
				k.next = t + k.period;
			else
				k.dead = true;
			try {
				k.run.run();
			} catch (Throwable e) {
				error(e);
			}
		}
		synchronized (tasks) {
			tasks.removeIf(k -> k.dead);
		}
	}

	Task schedule(Plugin p, Runnable r, long delay, long period) {
		if (!p.isEnabled())
			throw new IllegalStateException("Plugin attempted to register task while disabled");
		synchronized (tasks) {
			Task k = new Task(p, r, now + Math.max(delay, 1), period);
			tasks.add(k);
			return k;
		}
	}

	public BukkitTask runTask(Plugin p, Runnable r) { return schedule(p, r, 1, 0); }
	public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return schedule(p, r, delay, Math.max(period, 1)); }

	public void cancelTasks(Plugin p) {
		synchronized (tasks) {
			for (Task k : tasks)
				k.dead |= k.plugin == p;
			tasks.removeIf(k -> k.dead);
		}
	}

	/**
	 * Returns null for a disabled plugin, whereas Bukkit returns a loaded plugin whether or not it
	 * is enabled.
	 */
	public Plugin getPlugin(String name) {
		for (PluginInfo i : plugins)
			if (i.enabled && i.desc.getName().equals(name))
				return i.plugin;
		return null;
	}

	/**
	 * Handlers run in registration order; EventPriority and ignoreCancelled on the annotation are
	 * not read, unlike Bukkit, which sorts handlers by priority and skips cancelled events for
	 * ignoreCancelled handlers.
	 */
	public void registerEvents(Listener l, Plugin p) {
		for (Method m : l.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				synchronized (handlers) {
					handlers.add(new Object[] { p, l, m });
				}
			}
	}

	public void callEvent(Event e) {
		List<Object[]> hs;
		synchronized (handlers) {
			hs = new ArrayList<>(handlers);
		}
		for (Object[] h : hs) {
			Method m = (Method) h[2];
			if (m.getParameterTypes()[0].isInstance(e))
				try {
					m.invoke(h[1], e);
				} catch (Throwable t) {
					error(t);
				}
		}
	}

	public void disablePlugin(Plugin p) {
		for (PluginInfo i : plugins)
			if (i.plugin == p && i.enabled) {
				i.enabled = false;
				try {
					p.onDisable();
				} catch (Throwable t) {
					error(t);
				}
				cancelTasks(p);
				synchronized (handlers) {
					handlers.removeIf(h -> h[0] == p);
				}
			}
	}

	public Scoreboard getNewScoreboard() { return new StandInScoreboard(); }
	public String getName() { return "StandIn"; }
	public String getVersion() { return version; }

	public Collection<? extends Player> getOnlinePlayers() {
		synchronized (online) {
			return new ArrayList<>(online.values());
		}
	}

	public int broadcastMessage(String message) {
		Collection<? extends Player> ps = getOnlinePlayers();
		for (Player p : ps)
			p.sendMessage(message);
		console.sendMessage(message);
		return ps.size();
	}

	public Player getPlayer(String name) {
		Player r = getPlayerExact(name);
		if (r != null)
			return r;
		for (Player p : getOnlinePlayers())
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (r == null || p.getName().length() < r.getName().length()))
				r = p;
		return r;
	}

	public Player getPlayerExact(String name) {
		for (Player p : getOnlinePlayers())
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public PluginManager getPluginManager() { return this; }
	public BukkitScheduler getScheduler() { return this; }
	/**
	 * Always false here, whereas Bukkit reads it from the server configuration.
	 */
	public boolean getOnlineMode() { return false; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public ScoreboardManager getScoreboardManager() { return this; }
	/**
	 * Only the name world resolves; any other name gives null.
	 */
	public World getWorld(String name) { return "world".equals(name) ? world : null; }
}
