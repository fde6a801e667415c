/*
 * Schedules a repeating main-thread task that builds a fresh sidebar for every online player from
 * scoreboard.yml. Each player gets a board with their own placeholders resolved.
 */
package me.allezo.listeners;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Gives every online player a sidebar from scoreboard.yml, rebuilt every Scoreboard.Update ticks.
 */
public class ScoreboardUpdater {

	private final Main plugin;

	public ScoreboardUpdater(Main plugin) {
		this.plugin = plugin;
	}

	public void RunnableScoreboard() {
		// The first run comes with no delay. The period is read from Scoreboard.Update only once,
		// here, so a changed value needs the task to be scheduled again.
		Bukkit.getScheduler().runTaskTimer(plugin, () -> {
			// The configuration and its lines are fetched on every run, once for all players.
			FileConfiguration scoreboard = plugin.getScoreboard();
			List<String> lines = scoreboard.getStringList("Scoreboard.Lines");
			for (Player p : Bukkit.getOnlinePlayers()) {
				// A new board every period replaces the player's old one, which drops any
				// objective set elsewhere.
				Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
				Objective objective = board.registerNewObjective("AlleZo", "dummy");
				objective.setDisplayName(PlaceholderAPI.setPlaceholders(p, Colors.colour(scoreboard.getString("Scoreboard.Title"))));
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
				// The first line gets the highest score, so the lines show top to bottom.
				int score = lines.size();
				for (String line : lines) {
					// Entries are the resolved text. Two lines that resolve alike share one entry,
					// and the later, lower score wins. With three lines the scores run 3, 2, 1.
					objective.getScore(PlaceholderAPI.setPlaceholders(p, Colors.colour(line))).setScore(score--);
				}
				p.setScoreboard(board);
			}
		}, 0, plugin.getScoreboard().getLong("Scoreboard.Update"));
	}
}
