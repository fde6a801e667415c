/*
 * Bukkit plugin entry point that runs only when the server version string contains "1.8". It
 * prints framed banners to the console while it binds fifteen command executors, registers event
 * listeners, copies six bundled YAML files into the data folder when they are missing, and asks
 * the Spigot update endpoint for the newest version. Each extra YAML file has a lazy getter that
 * loads it on first use and a reload that rereads the disk copy with the jar copy layered
 * underneath as defaults; four of them also have a save back to the same file. Other classes get
 * this instance through their constructors or the static getInstance, and share the static staff
 * chat list and the VanishUtil.
 */
package me.allezo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.allezo.commands.ClearChat;
import me.allezo.commands.Discord;
import me.allezo.commands.Facebook;
import me.allezo.commands.Fly;
import me.allezo.commands.Gamemode;
import me.allezo.commands.Principal;
import me.allezo.commands.SetSpawn;
import me.allezo.commands.Shop;
import me.allezo.commands.Spawn;
import me.allezo.commands.StaffChat;
import me.allezo.commands.TeamSpeak;
import me.allezo.commands.Twitter;
import me.allezo.commands.Vanish;
import me.allezo.commands.Website;
import me.allezo.commands.Youtube;
import me.allezo.listeners.AntiTab;
import me.allezo.listeners.AntiVoid;
import me.allezo.listeners.BlockEvents;
import me.allezo.listeners.Chat;
import me.allezo.listeners.CommandBlocker;
import me.allezo.listeners.OnJoin;
import me.allezo.listeners.OnLeave;
import me.allezo.listeners.ScoreboardUpdater;
import me.allezo.listeners.TabList;
import me.allezo.listeners.VanishFood;
import me.allezo.util.Colors;
import org.bstats.bukkit.Metrics;
import me.allezo.util.Sounds;
import me.allezo.util.VanishUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit builds one instance when it loads the jar, so the field initializers below run before
 * onEnable. The rest of the plugin reads its YAML files through the getters here rather than
 * opening them itself.
 */
public class Main extends JavaPlugin {
	
	
	
	
	/**
	 * Each configuration stays null until its getter or reload method first runs, and the getters
	 * test exactly this null to decide whether to load.
	 */
	private FileConfiguration messages = null;
	private FileConfiguration tab = null;
	private FileConfiguration antivoid = null;
	private FileConfiguration spawn = null;
	private FileConfiguration blockEvents = null;
	private FileConfiguration scoreboard = null;
	/**
	 * Each handle is assigned by its reload method on the first load only, then reused by later
	 * reloads and by the save methods.
	 */
	private File scoreboardFile = null;
	private File antivoidFile = null;
	private File tabFile = null;
	private File spawnFile = null;
	private File blockEventsFile = null;
	private File messagesFile = null;
	
	/**
	 * Written only by updateChecker. It is null before the check runs, and also when the request
	 * fails before the reply is read.
	 */
	public String lastestVersion;
	
	/**
	 * Holds a config path, not prefix text; the text at that path becomes the colored name below.
	 */
	public String Prefix = "Settings.Prefix";
	/**
	 * Evaluated once while the instance is built, so every console line in this class shows the
	 * prefix as it was at load time. The '&' codes become Minecraft color codes, so "&b" turns
	 * into aqua.
	 */
	public String name = ChatColor.translateAlternateColorCodes('&', getConfig().getString(Prefix));
	public PluginDescriptionFile desc = getDescription();
	/**
	 * Taken from plugin.yml, and compared as plain text against the reply of the update check.
	 */
	public String version = desc.getVersion();
	
	/**
	 * Static, but assigned only in onEnable, so getUtilities returns null if the version check
	 * turns the server away.
	 */
	private static VanishUtil utilities;
	
	
	
	/**
	 * Steps run in a fixed order: config banner, commands, listeners, external YAML files, then
	 * the update check. Each step is framed by a blank line and a rule line on the console.
	 */
	@Override
	public void onEnable() {
			// This is a substring test on the whole server version text, so any version text that
			// contains "1.8" passes.
			if (this.getServer().getVersion().contains("1.8")) {
				super.onEnable();
				new Sounds(this);
				utilities = new VanishUtil();
				// The file's presence only decides which banner is printed; saveDefaultConfig
				// leaves an existing config.yml untouched.
				File config = new File(this.getDataFolder(), "config.yml");
				
				// Both branches print a seven-line frame that differs only in its third line.
				if (!config.exists()) {
					this.getConfig().options().copyDefaults();
					saveDefaultConfig();
					{
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bConfiguration file not detected, creating a new one&7..."));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aLoading configuration&7..."));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bConfig.yml &a(Loaded)"));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
						
					}
				} else {
					{
						
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bConfiguration file detected successfully&7!"));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aLoading configuration&7...."));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bConfig.yml &a(Loaded)"));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
						Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
						
					}
				}
				
				{
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aLoading commands&7..."));
					registerCommands();
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
					
				}
				{
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aLoading listeners&7..."));
					registerListeners();
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
					
				}
				{
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aLoading external configurations&7..."));
					registerExternalConfig();
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
				}
				{
					// This block opens a frame but does not close it; updateChecker prints the
					// closing rule in each of its outcomes except a reply longer than 20
					// characters.
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
					Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aChecking for new update&7..."));
                    updateChecker();
				}
				
				
			} else {
				// This line carries no name prefix, unlike every other console line in the class.
				Bukkit.getConsoleSender().sendMessage(Colors.colour("  &cThis plugin only support 1.8 - 1.8.9 minecraft versions!"));
				// Nothing else in onEnable ran on this path, so no executors, listeners or data
				// files are set up before the plugin is switched off.
				Bukkit.getPluginManager().disablePlugin(this);
			}
		}
	
	
	/**
	 * Nothing is saved here. Changes held in the in-memory configurations are lost at shutdown
	 * unless a save method was called earlier.
	 */
	@Override
	public void onDisable() {
		super.onDisable();
	}
	
	/**
	 * Each registration is followed by its console line, so the log shows how far loading got if a
	 * constructor throws partway.
	 */
	public void registerListeners() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new CommandBlocker(this), this);
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bCommandBlocker &a(Loaded)"));
		// ScoreboardUpdater is not passed to registerEvents; it is started through its own method.
		ScoreboardUpdater Score = new ScoreboardUpdater(this);
		Score.RunnableScoreboard();
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bScoreboard &a(Loaded)"));
		pm.registerEvents(new BlockEvents(this), this);
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bBlockEvents &a(Loaded)"));
		pm.registerEvents(new Chat(this), this);
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bChat &a(Loaded)"));
		// registerCommands binds a second, separate StaffChat as the staffchat executor. The two
		// objects share no instance fields, so any common state must live elsewhere, such as the
		// static list from getPlayers.
		pm.registerEvents(new StaffChat(this), this);
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bStaffChat &a(Listener Part) &a(Loaded)"));
		// This is the only listener that depends on another plugin being installed. When
		// ProtocolLib is absent, the rest still load and only AntiTab is skipped.
		if (Bukkit.getPluginManager().getPlugin("ProtocolLib") == null) {
			Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &cProtocolLib plugin not found, Disabling AntiTab&7..."));
			Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bAntiTab &c(Not loaded)"));
		} else {
			Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aProtocolLib found, Enabling AntiTab&7..."));
			Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bAntiTab &a(Loaded)"));
			// AntiTab receives this plugin twice and listens only for client tab-complete packets.
			// It is added from AntiTab itself, so Main loads on a server without ProtocolLib.
			AntiTab.register(this);
		}
		pm.registerEvents(new AntiVoid(this), this);
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bAntiVoid &a(Loaded)"));
		// Like the scoreboard, the tab list is started by a direct call rather than by event
		// registration.
		TabList Tab = new TabList(this);
		Tab.tab();
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bTabList &a(Loaded)"));
		pm.registerEvents(new OnJoin(this), this);
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bOnJoin &a(Loaded)"));
		pm.registerEvents(new OnLeave(this), this);
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bOnLeave &a(Loaded)"));
		// VanishFood is the only listener built without a reference to this plugin.
		pm.registerEvents(new VanishFood(), this);
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bVanishFood &a(Loaded)"));
		//starting metrics
		int pluginId = 7618;
		// Constructing the bStats Metrics object is enough to start reporting; the id links the
		// reports to this plugin's bStats entry.
		new Metrics(this, pluginId);

	}
	
	/**
	 * Each name must be declared in plugin.yml. getCommand returns null for an undeclared name, so
	 * the setExecutor call would throw and end onEnable before the listeners load.
	 */
	public void registerCommands() {
		this.getCommand("drum").setExecutor(new Principal(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bPrincipal &a(Loaded)"));
		this.getCommand("discord").setExecutor(new Discord(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bDiscord &a(Loaded)"));
		this.getCommand("shop").setExecutor(new Shop(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bShop &a(Loaded)"));
		this.getCommand("youtube").setExecutor(new Youtube(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bYoutube &a(Loaded)"));
		this.getCommand("twitter").setExecutor(new Twitter(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bTwitter &a(Loaded)"));
		this.getCommand("setspawn").setExecutor(new SetSpawn(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bSetSpawn &a(Loaded)"));
		this.getCommand("spawn").setExecutor(new Spawn(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bSpawn &a(Loaded)"));
		this.getCommand("website").setExecutor(new Website(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bWebsite &a(Loaded)"));
		this.getCommand("facebook").setExecutor(new Facebook(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bFacebook &a(Loaded)"));
		this.getCommand("staffchat").setExecutor(new StaffChat(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bStaffChat &a(Loaded)"));
		this.getCommand("teamspeak").setExecutor(new TeamSpeak(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bTeamSpeak &a(Loaded)"));
		this.getCommand("gamemode").setExecutor(new Gamemode(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bGameMode &a(Loaded)"));
		this.getCommand("vanish").setExecutor(new Vanish(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bVanish &a(Loaded)"));
		this.getCommand("fly").setExecutor(new Fly(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bFly &a(Loaded)"));
		this.getCommand("clearchat").setExecutor(new ClearChat(this));
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bClearChat &a(Loaded)"));
	}
	
	/**
	 * Each step copies its file from the jar only when no file of that name is already in the data
	 * folder, so a server owner's edits survive restarts.
	 */
	public void registerExternalConfig() {
		registerMessages();
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bMessages.yml &a(Loaded)"));
		registerScoreboard();
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bScoreboard.yml &a(Loaded)"));
		registerBlockEvents();
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bBlockEvents.yml &a(Loaded)"));
		registerSpawn();
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bSpawn.yml &a(Loaded)"));
		registerAntivoid();
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bAntivoid.yml &a(Loaded)"));
		registerTabList();
		Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &bTablist.yml &a(Loaded)"));


		
	}
	
	/**
	 * The first call triggers reloadMessages; later calls return the same object until
	 * reloadMessages runs again.
	 */
	public FileConfiguration getMessages() {
        if (this.messages == null) {
            this.reloadMessages();
        }
        return this.messages;
    }
	
	/**
	 * Writes the in-memory messages to messagesFile. An IOException is printed, not rethrown, so
	 * callers cannot tell whether the write succeeded.
	 */
	public void saveMessages() {
        try {
            messages.save(messagesFile);
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
	
	/**
	 * Each call replaces the messages object, so a reference taken earlier from getMessages does
	 * not see the reread values.
	 */
	public void reloadMessages() {
        if (this.messages == null) {
            // The handle is created only when nothing has been loaded yet; later reloads reuse it.
            messagesFile = new File(this.getDataFolder(),"messages.yml");
        }
        // Bukkit's loadConfiguration returns an empty configuration when the file is missing, so
        // the jar defaults below then supply every key.
        messages = YamlConfiguration.loadConfiguration(this.messagesFile);
         
        // Look for defaults in the jar
        Reader defConfigStream = new InputStreamReader(this.getResource("messages.yml"), StandardCharsets.UTF_8);
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        // A key missing from the disk copy is read from the jar copy. If the data folder file
        // lacks a key that the jar file has, get returns the jar's value, but a save does not
        // write that default into the file.
        this.messages.setDefaults(defConfig);   
    }
	
	/**
	 * saveResource with false never overwrites an existing messages.yml.
	 */
	public void registerMessages() {
		
		File messages = new File(getDataFolder(), "messages.yml");
		if (!messages.exists()) {
			saveResource("messages.yml", false);
		}
		// A parse failure is only printed as a stack trace; the plugin keeps loading.
		YamlConfiguration yamlConfiguration = new YamlConfiguration();
		try {
			yamlConfiguration.load(messages);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same lazy pattern as getMessages, backed by scoreboard.yml.
	 */
	public FileConfiguration getScoreboard() {
        if (this.scoreboard == null) {
            this.reloadScoreboard();
        }
        return this.scoreboard;
    }
	
	/**
	 * Writes to scoreboardFile, which is set by the first reloadScoreboard, the same call that
	 * first fills scoreboard.
	 */
	public void saveScoreboard() {
        try {
            scoreboard.save(scoreboardFile);
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
	
	
	public void reloadScoreboard() {
        if (this.scoreboard == null) {
            scoreboardFile = new File(this.getDataFolder(),"scoreboard.yml");
        }
        // Reloading after the file is edited on disk picks up the changes; anything still held
        // only in memory is discarded.
        scoreboard = YamlConfiguration.loadConfiguration(this.scoreboardFile);
         
        // Look for defaults in the jar
        Reader defConfigStream = new InputStreamReader(this.getResource("scoreboard.yml"), StandardCharsets.UTF_8);
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        this.scoreboard.setDefaults(defConfig);   
    }
	
	/**
	 * Copies scoreboard.yml only when absent. The jar must contain it, since Bukkit's saveResource
	 * throws for a name that is not in the jar.
	 */
	public void registerScoreboard() {
		
		File scoreboard = new File(getDataFolder(), "scoreboard.yml");
		if (!scoreboard.exists()) {
			saveResource("scoreboard.yml", false);
		}
		YamlConfiguration yamlConfiguration = new YamlConfiguration();
		try {
			yamlConfiguration.load(scoreboard);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	/**
	 * blockevents.yml has no save method, so changes made through this object stay in memory only.
	 */
	public FileConfiguration getBlockEvents() {
        if (this.blockEvents == null) {
            this.reloadBlockEvents();
        }
        return this.blockEvents;
    }
	
	public void reloadBlockEvents() {
        if (this.blockEvents == null) {
            blockEventsFile = new File(this.getDataFolder(),"blockevents.yml");
        }
        // The lowercase file name "blockevents.yml" must match the jar entry read below and the
        // name used in registerBlockEvents.
        blockEvents = YamlConfiguration.loadConfiguration(this.blockEventsFile);
         
        // Look for defaults in the jar
        Reader defConfigStream = new InputStreamReader(this.getResource("blockevents.yml"), StandardCharsets.UTF_8);
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        this.blockEvents.setDefaults(defConfig);   
    }
	
	public void registerBlockEvents() {
		
		File blockEvents = new File(getDataFolder(), "blockevents.yml");
		if (!blockEvents.exists()) {
			saveResource("blockevents.yml", false);
		}
		YamlConfiguration yamlConfiguration = new YamlConfiguration();
		try {
			yamlConfiguration.load(blockEvents);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * spawn.yml is read here, and saveSpawn writes it back.
	 */
	public FileConfiguration getSpawn() {
        if (this.spawn == null) {
            this.reloadSpawn();
        }
        return this.spawn;
    }
	
	public void reloadSpawn() {
        if (this.spawn == null) {
            spawnFile = new File(this.getDataFolder(),"spawn.yml");
        }
        spawn = YamlConfiguration.loadConfiguration(this.spawnFile);
         
        // Look for defaults in the jar
        Reader defConfigStream = new InputStreamReader(this.getResource("spawn.yml"), StandardCharsets.UTF_8);
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        this.spawn.setDefaults(defConfig);   
    }
	
	
	/**
	 * Writes spawn to spawnFile, so a location changed in memory persists across restarts only
	 * once this runs.
	 */
	public void saveSpawn() {
        try {
            spawn.save(spawnFile);
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
	
	public void registerSpawn() {
		
		File spawn = new File(getDataFolder(), "spawn.yml");
		if (!spawn.exists()) {
			saveResource("spawn.yml", false);
		}
		YamlConfiguration yamlConfiguration = new YamlConfiguration();
		try {
			yamlConfiguration.load(spawn);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * The getter is named getAntivoid, while the reload it calls is spelled reloadAntiVoid.
	 */
	public FileConfiguration getAntivoid() {
        if (this.antivoid == null) {
            this.reloadAntiVoid();
        }
        return this.antivoid;
    }
	
	/**
	 * Writes antivoid to antivoidFile. Failures are printed and swallowed, as in the other save
	 * methods.
	 */
	public void saveAntivoid() {
        try {
            antivoid.save(antivoidFile);
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
	
	public void reloadAntiVoid() {
        if (this.antivoid == null) {
            antivoidFile = new File(this.getDataFolder(),"antivoid.yml");
        }
        antivoid = YamlConfiguration.loadConfiguration(this.antivoidFile);
         
        // Look for defaults in the jar
        Reader defConfigStream = new InputStreamReader(this.getResource("antivoid.yml"), StandardCharsets.UTF_8);
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        this.antivoid.setDefaults(defConfig);   
    }
	
	public void registerAntivoid() {
		
		File antivoid = new File(getDataFolder(), "antivoid.yml");
		if (!antivoid.exists()) {
			saveResource("antivoid.yml", false);
		}
		YamlConfiguration yamlConfiguration = new YamlConfiguration();
		try {
			yamlConfiguration.load(antivoid);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Backed by tablist.yml, which, like blockevents.yml, has no save method.
	 */
	public FileConfiguration getTabList() {
        if (this.tab == null) {
            this.reloadTabList();
        }
        return this.tab;
    }
	
	
	public void reloadTabList() {
        if (this.tab == null) {
           tabFile = new File(this.getDataFolder(),"tablist.yml");
        }
        // Replaces the tab field; holders of the old object keep the old values.
        tab = YamlConfiguration.loadConfiguration(this.tabFile);
         
        // Look for defaults in the jar
        Reader defConfigStream = new InputStreamReader(this.getResource("tablist.yml"), StandardCharsets.UTF_8);
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        this.tab.setDefaults(defConfig);   
    }
	
	public void registerTabList() {
		
		File tab = new File(getDataFolder(), "tablist.yml");
		if (!tab.exists()) {
			saveResource("tablist.yml", false);
		}
		YamlConfiguration yamlConfiguration = new YamlConfiguration();
		try {
			yamlConfiguration.load(tab);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Runs synchronously inside onEnable, so server startup waits for the request. The connect and
	 * read phases may each wait up to 1250 ms.
	 */
	public void updateChecker() {
         try {
             // Queries Spigot's legacy update endpoint; its reply body is the version text of the
             // resource named in the query.
             HttpURLConnection con = (HttpURLConnection) new URL(
                         "https://api.spigotmc.org/legacy/update.php?resource=79064").openConnection();
             //Constant time out
             int timed_out = 1250;
             con.setConnectTimeout(timed_out);
             con.setReadTimeout(timed_out);
             // Only the first line of the reply is read, and it is compared as the whole version
             // string. The reader and the connection are closed once it is read.
             try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                 lastestVersion = reader.readLine();
             } finally {
                 con.disconnect();
             }

             //Checking if there is new versions
             if (lastestVersion.length() <= 20) {

                       // The comparison is textual and ignores case. "1.0" against "1.0" takes the
                       // up-to-date branch, while "1.0" against "1.1" takes the other branch; no
                       // numeric ordering is applied.
                       if (version.equalsIgnoreCase(lastestVersion)) {
                 			Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aYou have the lastest version of plugin&7!"));
                 			Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aYour current version of the plugin is&7: &b" + version));
                 			Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
                 			Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
                       } else {
                           // Any mismatch with the reply lands here, whether or not the remote
                           // text is a higher number.
                           Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &3New version is available!"));
                           Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aYou actual version of plugin&7: &b" + version));
                           Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aThere is a new version available. " + ChatColor.YELLOW + "["
                                       + ChatColor.GRAY + lastestVersion + ChatColor.YELLOW + "]"));
                           Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &aYou can download it at: " + ChatColor.AQUA + "https://www.spigotmc.org/resources/79064/"));
                           Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
                           Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
                       }

                   }
               } catch (Exception ex) {
            	   Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &4Error while checking update."));
            	   Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  "));
                   Bukkit.getConsoleSender().sendMessage(name + Colors.colour("  &e&m============================================="));
               }
		
	}
	
	

	    
	    /**
	     * A single list shared through the class, not through an instance. ArrayList allows
	     * duplicate names, so adding the same name twice keeps two entries.
	     */
	    private static final List<String> staffChatPlayers = new ArrayList<>();
	    
	    /**
	     * Returns the list itself, not a copy, so every caller's adds and removes are seen by all
	     * others.
	     */
	    public static List<String> getPlayers() {
	        return staffChatPlayers;
	    }

	    /**
	     * Bukkit's getPlugin looks up the instance it loaded for this class, so this works only
	     * after the plugin has been loaded by Bukkit.
	     */
	    public static Main getInstance() {
	        return Main.getPlugin(Main.class);
	    }

	    /**
	     * An instance method over a static field: every caller gets the VanishUtil created in
	     * onEnable, or null before that.
	     */
	    public VanishUtil getUtilities() {
	        return utilities;
	    }

	
}
