/*
 * Toggles whether a player may fly, either for the sender or, given one argument, for another
 * online player. With no arguments and drum.fly.use, the sender's own allow-flight flag flips.
 * With one argument and drum.fly.others, the named player's flag flips and both players get a
 * message. Text comes from the Fly.* config keys: %prefix% becomes plugin.name and %on_off%
 * becomes the Fly.Enabled or Fly.Disabled text. No Commands.* switch is read here, so only
 * permissions gate it. Any other argument count returns false.
 */
package me.allezo.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;
import me.allezo.util.Sounds;
import me.allezo.util.Titles;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Fly implements CommandExecutor {
    private final Main plugin;

    public Fly(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
            // A false return makes Bukkit show the command's usage text.
            return false;
        }
        Player p = (Player) sender;

        if (args.length == 0) {
            if ((p.hasPermission("drum.fly.use"))) {
                // /fly
                if (p.getAllowFlight()) {
                    // The current allow-flight flag decides the direction: if flight is allowed,
                    // this call turns it off.
                    String modo = plugin.getConfig().getString("Fly.Disabled");
                    // Flying is stopped before flight is disallowed, so a player in the air stops
                    // flying at once. Enabling only grants allowFlight, and the player then starts
                    // flying themselves.
                    p.setFlying(false);
                    p.setAllowFlight(false);
                    p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Fly.Change")
                            .replace("%prefix%", plugin.name)
                            .replace("%on_off%", modo))));
                } else {
                    String modo = plugin.getConfig().getString("Fly.Enabled");
                    p.setAllowFlight(true);
                    p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Fly.Change")
                            .replace("%prefix%", plugin.name)
                            .replace("%on_off%", modo))));
                }
            } else {
                p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
                    Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                    // As in the other commands, titles follow only when the sound setting is also
                    // active.
                    if (plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
                        Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                        Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                        return true;
                    }
                }
                // Returning true keeps Bukkit from printing usage after the denial message.
                return true;
            }
        } else if (args.length == 1) {
            if ((p.hasPermission("drum.fly.others"))) {

                /*
                    ----- FLY OTROS PLAYER -----
                 */

                Player target = Bukkit.getPlayer(args[0]);
                // Bukkit.getPlayer searches online players, so an offline or unknown name gives
                // null and leads to the Fly.Offline reply.
                if (target != null) {
                    if (target.getAllowFlight()) {
                        // fly <player>
                        String modo = plugin.getConfig().getString("Fly.Disabled");

                        target.setAllowFlight(false);
                        // The target gets the same Fly.Change line the sender sees for /fly, but
                        // its placeholders are resolved against the sender p, not the target.
                        target.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Fly.Change"))
                                .replace("%prefix%", plugin.name)
                                .replace("%on_off%", modo)));

                        // Fly.Others reports the new state to the sender and also fills %target%
                        // with the target's name.
                        p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Fly.Others")
                                .replace("%prefix%", plugin.name)
                                .replace("%on_off%", modo)
                                .replace("%target%", target.getName()))));

                    } else {
                        // fly <player>
                        String modo = plugin.getConfig().getString("Fly.Enabled");

                        target.setAllowFlight(true);
                        target.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Fly.Change")
                                .replace("%prefix%", plugin.name)
                                .replace("%on_off%", modo))));

                        p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Fly.Others")
                                .replace("%prefix%", plugin.name)
                                .replace("%on_off%", modo)
                                .replace("%target%", target.getName()))));
                    }
                } else {
                    // This message gets no PlaceholderAPI pass; only %prefix% is substituted.
                    p.sendMessage(Colors.colour(plugin.getConfig().getString("Fly.Offline").replaceAll("%prefix%", plugin.name)));
                }
            } else {
                p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                if (plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
                    Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                    if (plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
                        Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                        Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                        return true;
                    }
                }
            }
        } else {
            // Two or more arguments land here; false makes Bukkit print the usage text.
            return false;
        }
        return true;
    }
}
