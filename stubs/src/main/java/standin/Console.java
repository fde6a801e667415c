// Stand-in of the Bukkit 1.8.8 server (stubs/), written for this project: not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Console {
	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(new File(System.getProperty("user.dir")), "git-StandIn (MC: 1.8.8)", System.out);
		for (String j : args)
			try {
				s.load(new File(j));
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String l; (l = r.readLine()) != null && !l.trim().equals("stop");)
			s.run(l);
		s.stop();
		System.exit(0);
	}
}
