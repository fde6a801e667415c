// Stand-in of the Bukkit 1.8.8 server (stubs/), written for this project: not the real server.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Fake player that records each message, title and sound in received; here op grants every node,
 * whereas Bukkit withholds from ops a permission whose default is false.
 */
public class StandInPlayer implements Player {
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	final StandInServer server;
	final String name;
	final UUID uuid;
	final Set<String> perms = new HashSet<>();
	final Set<UUID> hidden = new HashSet<>();
	boolean op, allowFlight, flying;
	int food = 20, teleports;
	Location location;
	GameMode mode = GameMode.SURVIVAL;
	Scoreboard scoreboard;
	String header, footer;

	StandInPlayer(StandInServer server, String name) {
		this.server = server;
		this.name = name;
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		location = new Location(server.world, 0.5, 64, 0.5, 0, 0);
		scoreboard = server.getNewScoreboard();
	}

	void got(String entry) {
		received.add(entry);
		server.print(name, entry);
	}

	public String header() { return header; }
	public String footer() { return footer; }
	public String getName() { return name; }
	public UUID getUniqueId() { return uuid; }
	public Location getLocation() { return location; }

	/**
	 * Moves at once and returns true without firing PlayerTeleportEvent, unlike Bukkit, where a
	 * cancelled teleport returns false.
	 */
	public boolean teleport(Location l) {
		location = l;
		teleports++;
		return true;
	}

	public void sendMessage(String message) { got(message); }
	public boolean hasPermission(String node) { return op || perms.contains(node); }
	public GameMode getGameMode() { return mode; }

	public void setGameMode(GameMode m) {
		mode = m;
		allowFlight = m == GameMode.CREATIVE || m == GameMode.SPECTATOR;
		flying = m == GameMode.SPECTATOR || allowFlight && flying;
	}

	public int getFoodLevel() { return food; }
	public void hidePlayer(Player p) {
		if (!p.getUniqueId().equals(uuid))
			hidden.add(p.getUniqueId());
	}
	public void showPlayer(Player p) { hidden.remove(p.getUniqueId()); }
	public boolean canSee(Player p) { return !hidden.contains(p.getUniqueId()); }
	public void playSound(Location l, Sound s, float volume, float pitch) { got("sound " + s + " " + volume + " " + pitch); }
	public boolean getAllowFlight() { return allowFlight; }

	public void setAllowFlight(boolean b) {
		allowFlight = b;
		flying &= b;
	}

	public boolean isFlying() { return flying; }

	public void setFlying(boolean b) {
		if (b && !allowFlight)
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		flying = b;
	}

	public void sendTitle(String title, String subtitle) {
		if (title != null)
			got("title " + title);
		if (subtitle != null)
			got("subtitle " + subtitle);
	}

	public Scoreboard getScoreboard() { return scoreboard; }
	public void setScoreboard(Scoreboard s) { scoreboard = s; }

	public void setPlayerListHeaderFooter(BaseComponent[] h, BaseComponent[] f) {
		header = h == null ? null : BaseComponent.toLegacyText(h);
		footer = f == null ? null : BaseComponent.toLegacyText(f);
	}
}
