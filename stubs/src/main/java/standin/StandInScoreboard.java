// Stand-in of the Bukkit 1.8.8 server (stubs/), written for this project: not the real server.
package standin;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Keeps objectives by name in insertion order and ignores the criteria argument, whereas Bukkit
 * stores it and returns it from Objective.getCriteria.
 */
public class StandInScoreboard implements Scoreboard {
	final Map<String, Obj> objectives = new LinkedHashMap<>();

	public Objective registerNewObjective(String name, String criteria) {
		if (name.length() > 16 || objectives.containsKey(name))
			throw new IllegalArgumentException("Objective name '" + name + "' is taken or longer than 16 characters");
		Obj o = new Obj(name);
		objectives.put(name, o);
		return o;
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Obj o : objectives.values())
			if (o.slot == slot)
				return o;
		return null;
	}

	public Set<String> getEntries() {
		Set<String> s = new LinkedHashSet<>();
		for (Obj o : objectives.values())
			s.addAll(o.scores.keySet());
		return s;
	}

	class Obj implements Objective {
		final Map<String, Integer> scores = new LinkedHashMap<>();
		String display;
		DisplaySlot slot;

		Obj(String name) {
			display = name;
		}

		public String getDisplayName() { return display; }

		public void setDisplayName(String name) {
			if (name.length() > 32)
				throw new IllegalArgumentException("Display name '" + name + "' is longer than the limit of 32 characters");
			display = name;
		}

		public void setDisplaySlot(DisplaySlot s) {
			for (Obj o : objectives.values())
				if (o.slot == s)
					o.slot = null;
			slot = s;
		}

		public Score getScore(final String entry) {
			if (entry.length() > 40)
				throw new IllegalArgumentException("Score '" + entry + "' is longer than the limit of 40 characters");
			return new Score() {
				public int getScore() {
					Integer v = scores.get(entry);
					return v == null ? 0 : v;
				}

				public void setScore(int score) { scores.put(entry, score); }
			};
		}
	}
}
