/*
 * Handles the /drum command for players and picks one of four subcommands from the first argument,
 * ignoring case. Help and permissions print fixed colour-coded pages, and reload cancels the
 * plugin's scheduled tasks and reloads each configuration file through Main. Setvoid writes the
 * player's position into the antivoid file. Each subcommand has its own permission node, and a
 * refused check sends the configured permission message with an optional sound and title. The
 * console is turned away before any argument is read, and a missing or unknown subcommand only
 * gets a pointer to /drum help.
 */
package me.allezo.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.listeners.ScoreboardUpdater;
import me.allezo.listeners.TabList;
import me.allezo.util.Colors;
import me.allezo.util.Sounds;
import me.allezo.util.Titles;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Principal implements CommandExecutor {

    /**
     * Source of the prefix (name), the plugin description, the config files and the reload and
     * save methods used by every branch below.
     */
    private final Main plugin;

    public Principal(Main plugin){
        this.plugin = plugin;
    }

    /**
     * Returns false only for a non-player sender, which makes Bukkit print the command's usage
     * text. Every player path returns true, so Bukkit never adds a usage line after the player's
     * own message.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // The console and command blocks are refused before the cast below, which would otherwise
        // throw ClassCastException. The error goes to the console log, not back to the sender.
        if(!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
            return false;
        }

        Player p = (Player) sender;
        // With no arguments the sender only gets a hint.
        if(args.length > 0) {

            // equalsIgnoreCase lets "/drum HELP" and "/drum Help" reach this branch. Every
            // subcommand ignores any arguments after the first.
            if(args[0].equalsIgnoreCase("help")){
                if(p.hasPermission("drum.command.help")){

                    // The page is static except for the version, which is read from plugin.desc
                    // each time, so new commands have to be added to this list by hand.
                    p.sendMessage(Colors.colour("&b&m                                           "));
                    p.sendMessage(Colors.colour("&7-> &bAlleZo &ev" + plugin.desc.getVersion() + " &bBy SampleMaker&7."));
                    p.sendMessage(Colors.colour("&7-> &aThis plugin is only maded for &c1.8 - 1.8.9&7!"));
                    p.sendMessage(Colors.colour("&b&m                                           "));
                    p.sendMessage(Colors.colour(" "));
                    p.sendMessage(Colors.colour("&7-> &e&lCommands&7:"));
                    p.sendMessage(Colors.colour(" "));
                    p.sendMessage(Colors.colour("&7-> &b/drum help &7(show this page)"));
                    p.sendMessage(Colors.colour("&7-> &b/drum setvoid &7(set tp position for antivoid)"));
                    p.sendMessage(Colors.colour("&7-> &b/drum reload &7(reload all configurations)"));
                    p.sendMessage(Colors.colour("&7-> &b/drum permissions &7(show permissions page)"));
                    p.sendMessage(Colors.colour("&7-> &b/setspawn &7(Set the spawn of server)"));
                    p.sendMessage(Colors.colour("&7-> &b/spawn &7(Tp you to spawn)"));
                    p.sendMessage(Colors.colour("&7-> &b/discord &7(show discord link)"));
                    p.sendMessage(Colors.colour("&7-> &b/twitter &7(show twitter link)"));
                    p.sendMessage(Colors.colour("&7-> &b/shop &7(show shop link)"));
                    p.sendMessage(Colors.colour("&7-> &b/website &7(show website link)"));
                    p.sendMessage(Colors.colour("&7-> &b/facebook &7(show facebook link)"));
                    p.sendMessage(Colors.colour("&7-> &b/teamspeak &7(show ip of teamspeak)"));
                    p.sendMessage(Colors.colour("&7-> &b/clearchat &7(this command clear the chat)"));
                    p.sendMessage(Colors.colour("&7-> &b/staffchat &7(toggle staffchat)"));
                    p.sendMessage(Colors.colour("&7-> &b/fly <player> &7(toggle fly for a player o for you)"));
                    p.sendMessage(Colors.colour("&7-> &b/vanish <player> &7(toggle vanish for a player o for you)"));
                    p.sendMessage(Colors.colour("&7-> &b/gamemode <player> &7(Change gamemode for player o your gamemode)"));
                    p.sendMessage(Colors.colour(" "));
                    p.sendMessage(Colors.colour("&b&m                                           "));
                    return true;
                }else{
                    // On denial the text comes from Settings.Permission.Message in the main
                    // config. Its & codes are translated first, and PlaceholderAPI then fills in
                    // this player's placeholders. The same block appears in every subcommand here
                    // and in SetSpawn and Shop.
                    p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                    // The title check is nested inside the sound check, so titles only show when
                    // both Sound.Active and Titles.Active are true. For example, Sound.Active
                    // false with Titles.Active true sends just the chat message.
                    if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")){
                        Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                        if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")){
                            // Titles.1 feeds the title line and Titles.2 the subtitle, and each is
                            // coloured and run through PlaceholderAPI like the message.
                            Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                            Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                            return true;
                        }
                        return true;
                    }else{
                        return true;
                    }
                }
            }else if(args[0].equalsIgnoreCase("reload")){
                if(p.hasPermission("drum.command.reload")){
                    // Cancels every task this plugin has on the Bukkit scheduler, so anything that
                    // has to keep running must be started again afterwards. In this method only
                    // the ScoreboardUpdater and TabList calls below do that.
                    Bukkit.getScheduler().cancelTasks(plugin);
                    // Progress goes to the console with the plugin prefix, one line per reloaded
                    // part between two rule lines. The player only gets the short summary at the
                    // end.
                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  &e&m============================================="));
                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  "));

                    // A fresh ScoreboardUpdater is built and RunnableScoreboard is called on it
                    // right after the cancel. This happens before reloadScoreboard and before the
                    // config reloads further down run.
                    ScoreboardUpdater Score = new ScoreboardUpdater(plugin);
                    Score.RunnableScoreboard();
                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  &aScoreboard reloaded!"));
                    plugin.reloadScoreboard();

                    plugin.reloadMessages();
                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  &aMessages.yml reloaded!"));

                    // Rereads the main config. The permission-denied branches in these commands
                    // and the Commands toggles look up their keys on each call, so they see the
                    // new values from the next command on.
                    plugin.reloadConfig();
                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  &aConfig.yml reloaded!"));

                    plugin.reloadBlockEvents();
                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  &aBlockevents.yml reloaded!"));

                    plugin.reloadAntiVoid();
                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  &aAntivoid reloaded!"));

                    plugin.reloadTabList();
                    // A new TabList instance is built after reloadTabList, so tab() runs only once
                    // that file has been reread.
                    TabList Tab = new TabList(plugin);
                    Tab.tab();
                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  &aTabList reloaded!"));

                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  "));
                    Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour("  &e&m============================================="));

                    // Only the player who ran the reload gets this summary, while the console
                    // lines above list each part.
                    p.sendMessage(plugin.name + Colors.colour(" &aAll configuration reloaded."));
                    p.sendMessage(plugin.name + Colors.colour(" &eSome options need a server or plugin restart"));
                    return true;
                }else{
                    p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                    if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")){
                        Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                        if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")){
                            Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                            Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                            return true;
                        }
                        return true;
                    }else{
                        return true;
                    }
                }
            }else if(args[0].equalsIgnoreCase("permissions")){
                if(p.hasPermission("drum.command.permissions")){

                    // Uses the same header as the help page, so a change to one usually belongs in
                    // both.
                    p.sendMessage(Colors.colour("&b&m                                           "));
                    p.sendMessage(Colors.colour("&7-> &bAlleZo &ev" + plugin.desc.getVersion() + " &bBy SampleMaker&7."));
                    p.sendMessage(Colors.colour("&7-> &aThis plugin is only maded for &c1.8 - 1.8.9&7!"));
                    p.sendMessage(Colors.colour("&b&m                                           "));
                    p.sendMessage(Colors.colour(" "));
                    p.sendMessage(Colors.colour("&7-> &e&lPermissions&7:"));
                    p.sendMessage(Colors.colour(" "));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.help &7(/drum help)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.permissions &7(/drum permissions)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.setspawn"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.reload &7(/drum reload)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.twitter &7(/twitter)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.discord &7(/discord)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.shop &7(/shop)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.youtube &7(/youtube)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.facebook &7(/facebook)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.website"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.teamspeak"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.bypass.blocker &7(bypass CommandBlocker)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.bypass.break &7(bypass anti break)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.bypass.place &7(bypass anti place)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.bypass.pickup &7(bypass anti pickup)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.bypass.drop &7(bypass anti drop)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.bypass.chat &7(bypass anti chat)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.staffchat &7(/staffchat)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.view.staffchat &7(view the staffchat messages)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.setvoid &7(/drum setvoid)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.fly.use &7(/fly)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.fly.others &7(/fly <player>)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.gamemode.others &7(/gamemode <mode> <player>)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.gamemode.creative &7(/gamemode 1)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.gamemode.survival &7(/gamemode 0)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.gamemode.spectator &7(/gamemode 3)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.gamemode.adventure &7(/gamemode 2)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.vanish.others &7(/vanish <player>)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.vanish.use &7(/vanish)"));
                    p.sendMessage(Colors.colour("&7-> &bdrum.command.clearchat"));
                    p.sendMessage(Colors.colour(" "));
                    p.sendMessage(Colors.colour("&b&m                                           "));
                    return true;
                }else{
                    p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                    if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")){
                        Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                        if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")){
                            Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                            Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                            return true;
                        }
                        return true;
                    }else{
                        return true;
                    }
                }
            }else if(args[0].equalsIgnoreCase("setvoid")){
                // Setvoid takes the player's current position, including where they are facing, as
                // the antivoid teleport target.
                if(p.hasPermission("drum.command.setvoid")){
                    // For a player in world "world" at x 10.5, y 64, z -3.2 with yaw 90 and pitch
                    // 0, the stored string is world;10.5;64.0;-3.2;90.0;0.0, since Java prints
                    // doubles and floats with at least one decimal place.
                    Location loc = p.getLocation();
                    // Stored as world;x;y;z;yaw;pitch
                    plugin.getAntivoid().set("AntiVoid.teleport-location", loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";" + loc.getYaw() + ";" + loc.getPitch());
                    // set only changes the loaded FileConfiguration in memory, and saveAntivoid is
                    // called right after it so the value is written out before any reload rereads
                    // the file.
                    plugin.saveAntivoid();
                    p.sendMessage(plugin.name + ChatColor.GREEN + " Set the voidtp location to your position!");
                    return true;
                }else{
                    p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
                    if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")){
                        Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
                        if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")){
                            Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
                            Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
                            return true;
                        }
                        return true;
                    }
                }
            }else{
                // Any other first argument, such as a typo, gets the same hint as no argument and
                // still returns true.
                sender.sendMessage(plugin.name + Colors.colour(" &bUse &e/drum help &bfor more information&7."));
                return true;
            }
        }else{
            // With no arguments the player gets the hint and the method then falls through to the
            // shared return below.
            sender.sendMessage(plugin.name + Colors.colour(" &bUse &e/drum help &bfor more information&7."));
        }
        // Reached from the no-argument branch and from a denied setvoid whose sound toggle is off,
        // because that branch has no return of its own.
        return true;
    }
}
