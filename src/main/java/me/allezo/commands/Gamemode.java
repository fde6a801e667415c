/*
 * Handles a gamemode chat command for players: with one argument it changes the sender's own game
 * mode, and with two it changes a named online player's mode. Input passes a config on/off switch,
 * then the argument count, then a nested chain of alias tests that picks survival, creative,
 * adventure or spectator. Each chosen mode passes a permission check before the change. A refusal
 * sends the configured permission message and, by config flags, a sound and titles. Player-facing
 * texts come from the plugin config, with %gamemode% and %target% filled in and the plugin's name
 * in front.
 */
package me.allezo.commands;

import me.clip.placeholderapi.PlaceholderAPI;
import me.allezo.Main;
import me.allezo.util.Colors;
import me.allezo.util.Sounds;
import me.allezo.util.Titles;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Values are read from plugin.getConfig() on every call rather than cached, so each call uses
 * whatever config the plugin holds at that moment.
 */
public class Gamemode implements CommandExecutor {

	/**
	 * Source of the config, and of name, the prefix put in front of most messages below.
	 */
	private final Main plugin;
	public Gamemode(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Turns '&' codes into Minecraft color codes through the Bungee chat API, so "&aDone" shows
	 * "Done" in green. It is used for texts under GameMode.*, while permission texts go through
	 * Colors.colour instead.
	 */
	private static String translateColor(String msg){
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	/**
	 * Returns true on every path except the console one, so usage hints for players come only from
	 * GameMode.Usage and never from Bukkit's registered usage line.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only a Player has a game mode and the permissions checked through p below. The refusal
		// goes to the server console whatever the non-player source was, for example a command
		// block, and returning false makes Bukkit show the command's registered usage.
		if(!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(plugin.name + Colors.colour(" &7[&cError&7] Only player&7."));
			return false;
		}
		// When this switch is false nothing is sent, and the method falls to the final return
		// true, so the command does nothing.
		if(plugin.getConfig().getBoolean("Commands.GameMode")) {
			if(args.length == 0) {
				sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Usage")));
				return true;
			}
			// The cast cannot fail because non-players already returned above. p is the player
			// whose mode changes in the one-argument branch and whose permissions are checked in
			// both branches.
			Player p = ((Player)sender);
			if(args.length == 1) {
				String mode = args[0];
				// Each level tests one mode by full name, number or letter, case-insensitively,
				// and its else branch handles that mode. Only input matching no level reaches the
				// usage message. Trace: "C" fails level one and matches "c" at level two, so it
				// lands in the creative branch. Spectator's letter is "e", because "s" is taken by
				// survival.
				if(!mode.equalsIgnoreCase("survival") && (!mode.equalsIgnoreCase("0") && (!mode.equalsIgnoreCase("s")))) {
					if(!mode.equalsIgnoreCase("creative") && (!mode.equalsIgnoreCase("1") && (!mode.equalsIgnoreCase("c")))) {
						if(!mode.equalsIgnoreCase("adventure") && (!mode.equalsIgnoreCase("2") && (!mode.equalsIgnoreCase("a")))) {
							if(!mode.equalsIgnoreCase("spectator") && (!mode.equalsIgnoreCase("3") && (!mode.equalsIgnoreCase("e")))) {
								sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Usage")));
								return true;
							} else {
								// Each own-mode change needs that mode's own permission,
								// drum.gamemode.<mode>, so a player may hold some modes and not
								// others.
								if(!p.hasPermission("drum.gamemode.spectator")) {
									// On refusal the message is always sent, and the sound only
									// when Sound.Active is true. Titles show only when
									// Sound.Active and Titles.Active are both true, because the
									// titles check sits inside the sound block; with sound off and
									// titles on, no title appears.
									p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
									if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
										Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
										if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
											Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
											Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
											return true;
										}
										return true;
									}
									return true;

								}
								// The mode changes before the message is built. After that, mode
								// holds the config's display name instead of the typed alias:
								// typing "3" with GameMode.Spectator set to "&7Spectator" puts a
								// gray "Spectator" into the text.
								p.setGameMode(GameMode.SPECTATOR);
								mode = plugin.getConfig().getString("GameMode.Spectator");
								// %gamemode% is replaced before %target%, so a display name that
								// contains the literal %target% also receives the player's name.
								sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Change").replace("%gamemode%", mode).replace("%target%", p.getName())));
							}
						} else{
							if(!p.hasPermission("drum.gamemode.adventure")) {
								p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
								if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
									Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
									if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
										Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
										Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
										return true;
									}
									return true;
								}
								return true;

							}
							p.setGameMode(GameMode.ADVENTURE);
							mode = plugin.getConfig().getString("GameMode.Adventure");
							sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Change").replace("%gamemode%", mode).replace("%target%", p.getName())));
						}
					} else {
						// If this check fails while the sound flag or titles flag is off, no early
						// return is reached, so control continues to the final return.
						if(!p.hasPermission("drum.gamemode.creative")) {
							p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
							if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
								Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
								if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
									Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
									Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
									return true;
								}
							}
						} else {
							p.setGameMode(GameMode.CREATIVE);
							mode = plugin.getConfig().getString("GameMode.Creative");
							sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Change").replace("%gamemode%", mode).replace("%target%", p.getName())));
						}
					}
				} else {
					// Survival, the first mode tested, is handled in the outermost else of the
					// chain. It uses the same refusal and change steps as the other modes, and its
					// outer return true ends the refusal whatever the flags.
					if(!p.hasPermission("drum.gamemode.survival")) {
						p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
						if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
							Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
							if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
								Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
								Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
								return true;
							}
						}
						return true;

					}
					p.setGameMode(GameMode.SURVIVAL);
					mode = plugin.getConfig().getString("GameMode.Survival");
					sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Change").replace("%gamemode%", mode).replace("%target%", p.getName())));
				}
			} else

				if(args.length == 2) {
					if(plugin.getConfig().getBoolean("Commands.GameMode")) {
						// Two arguments mean mode then player name, for example "creative Steve".
						// getPlayer searches only online players and may match a name prefix, so
						// "Ste" can find Steve. Null means there is no online match.
						Player target = Bukkit.getServer().getPlayer(args[1]);
						String mode = args[0];
						if(target == null) {
							// This message gets no fixed prefix: the prefix goes wherever %prefix%
							// appears in the text. Because replaceAll treats plugin.name as a
							// regex replacement string, a $ or a backslash in it is interpreted
							// rather than copied.
							sender.sendMessage(translateColor(plugin.getConfig().getString("GameMode.Offline").replaceAll("%prefix%", plugin.name)));
						} else {
							// The mode is checked here before any permission, so an unknown mode
							// gets the usage text even from a player who lacks every gamemode
							// permission.
							if(!mode.equalsIgnoreCase("survival") && (!mode.equalsIgnoreCase("0") && (!mode.equalsIgnoreCase("s")))) {
								if(!mode.equalsIgnoreCase("creative") && (!mode.equalsIgnoreCase("1") && (!mode.equalsIgnoreCase("c")))) {
									if(!mode.equalsIgnoreCase("adventure") && (!mode.equalsIgnoreCase("2") && (!mode.equalsIgnoreCase("a")))) {
										if(!mode.equalsIgnoreCase("spectator") && (!mode.equalsIgnoreCase("3") && (!mode.equalsIgnoreCase("e")))) {
											sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Usage")));
										} else {
											// Changing another player needs only
											// drum.gamemode.others, checked on the sender p; the
											// per-mode permissions of the one-argument branch are
											// not consulted here.
											if(p.hasPermission("drum.gamemode.others")) {
												target.setGameMode(GameMode.SPECTATOR);
												mode = plugin.getConfig().getString("GameMode.Spectator");
												sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Others").replace("%gamemode%", mode).replace("%target%", target.getName())));
												// The sender receives GameMode.Others and the target
												// receives GameMode.Change, so a player who names
												// themselves gets both messages.
												target.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Change").replace("%target%", target.getName()).replace("%gamemode%", mode)));
											} else {
												// When the sound or titles flag is off, this refusal
												// reaches no early return and continues to the final
												// return true.
												p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
												if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
													Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
													if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
														Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
														Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
														return true;
													}
												}
											}
										}
									} else if(!p.hasPermission("drum.gamemode.others")) {
										p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
										if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
											Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
											if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
												Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
												Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
												return true;
											}
											return true;
										}
										return true;
									} else {
										// The target's mode changes before either text is read, so
										// a failure while building the messages leaves the new
										// mode in place.
										target.setGameMode(GameMode.ADVENTURE);
										mode = plugin.getConfig().getString("GameMode.Adventure");
										sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Others").replace("%gamemode%", mode).replace("%target%", target.getName())));
										target.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Change").replace("%target%", target.getName()).replace("%gamemode%", mode)));
									}
								} else {
									// Creative for another player uses the same
									// drum.gamemode.others check and refusal steps as the
									// adventure and spectator branches.
									if(!p.hasPermission("drum.gamemode.others")) {
										p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
										if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
											Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
											if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
												Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
												Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
												return true;
											}
										}
										return true;
									}
									target.setGameMode(GameMode.CREATIVE);
									mode = plugin.getConfig().getString("GameMode.Creative");
									sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Others").replace("%gamemode%", mode).replace("%target%", target.getName())));
									target.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Change").replace("%target%", target.getName()).replace("%gamemode%", mode)));
								}
							} else {
								// Survival for another player sits in the outermost else, matching
								// the order of the alias chain above.
								if(!p.hasPermission("drum.gamemode.others")) {
									p.sendMessage(PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Message"))));
									if(plugin.getConfig().getBoolean("Settings.Permission.Sound.Active")) {
										Sounds.add(p, plugin.getConfig().getString("Settings.Permission.Sound.Sound"));
										if(plugin.getConfig().getBoolean("Settings.Permission.Titles.Active")) {
											Titles.sendTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.1"))));
											Titles.sendSubTitle(p, PlaceholderAPI.setPlaceholders(p, Colors.colour(plugin.getConfig().getString("Settings.Permission.Titles.2"))));
											return true;
										}
									}
									return true;
								}
								target.setGameMode(GameMode.SURVIVAL);
								mode = plugin.getConfig().getString("GameMode.Survival");
								sender.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Others").replace("%gamemode%", mode).replace("%target%", target.getName())));
								// Here %target% is filled before %gamemode%, the reverse of the
								// sender's message, so the two texts can differ when a display
								// name contains %target%.
								target.sendMessage(plugin.name + " " + translateColor(plugin.getConfig().getString("GameMode.Change").replace("%target%", target.getName()).replace("%gamemode%", mode)));
							}
						}
					}

				}
		}
		// Every successful change in the one- and two-argument branches ends here, as do three or
		// more arguments and a disabled "Commands.GameMode".
		return true;
	}
}
