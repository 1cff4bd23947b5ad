/*
 * Plugin entry point that starts the join features and handles the litejoin command. On enable it
 * records the server implementation's package version and writes default spawn keys. It then loads
 * the spawn location into static state, saves config defaults and registers Listeners, which reads
 * spawn and notSet on every join. The command shows a settings summary, sets the spawn from the
 * sender's position, reloads the config, or teleports the sender or a named player to the spawn.
 */
package ru.obrelia.join;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Uses the shared "Minecraft" logger rather than the plugin's own, so messages carry a manual
	 * prefix.
	 */
	final Logger logger = Logger.getLogger("Minecraft");
	PluginManager pm = getServer().getPluginManager();
	/**
	 * Captured while the plugin instance is constructed; used only by registerConfig.
	 */
	public FileConfiguration config = getConfig();
	public static Location spawn;
	/**
	 * Last segment of the server class package, so "org.bukkit.craftbukkit.v1_8_R3" yields
	 * "v1_8_R3".
	 */
	public static String nmsver;
	/**
	 * True for v1_8_R1 or any v1_7_ build; set here and not read in this class.
	 */
	public static boolean useOldMethods = false;
	/**
	 * True when any spawn key is missing, which blocks every teleport to spawn; loadSpawn sets it
	 * at enable and setspawn clears it.
	 */
	public static boolean notSet = false;
	
	public void onEnable() {
		nmsver = Bukkit.getServer().getClass().getPackage().getName();
		nmsver = nmsver.substring(nmsver.lastIndexOf(".") + 1);
		if (nmsver.equalsIgnoreCase("v1_8_R1") || nmsver.startsWith("v1_7_")) {
			useOldMethods = true;
		}
		// The spawn is loaded here, inside initConfig, before listeners are registered, so the
		// first join already sees the spawn state.
		initConfig();
		registerConfig();
		registerEvents();
		this.logger.info("LiteJoin Enabled! Plugin made special for Example Realm");
	}
	
	public void onDisable() {
		this.logger.info("LiteJoin Disabled!");
	}
	
	void registerEvents() {
		pm.registerEvents(new Listeners(this), this);
		logger.info("[LiteJoin] Events loaded!");
	}
	
	void registerConfig() {
		config.options().copyDefaults(true);
		saveConfig();
		logger.info("[LiteJoin] Config loaded!");
	}
	
	public boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args) {
		Player p = null;
		if (sender instanceof Player) p = (Player) sender;
		// An unknown command or a sender without join.admin gets no reply, and true is still
		// returned.
		if ( cmd.getName().equalsIgnoreCase("litejoin") && sender.hasPermission("join.admin")) {
			if (args.length == 0) {
				sender.sendMessage("");
				sender.sendMessage("§cLiteJoin Information:");
				sender.sendMessage("");
				sender.sendMessage("§7Plugin made by ExampleAuthor");
				sender.sendMessage("§7Version: §f" + getDescription().getVersion());
				sender.sendMessage("§7Spawn on join: §f" + getConfig().getBoolean("Settings.spawnTpOnJoin"));
				sender.sendMessage("§7Clear inventory on join: §f" + getConfig().getBoolean("Settings.clearInventoryOnJoin.enable"));
				sender.sendMessage("§7Reset Exp on join: §f" + getConfig().getBoolean("Settings.resetExpOnJoin.enable"));
				sender.sendMessage("§7Title on join: §f" + getConfig().getBoolean("Settings.titleOnJoin.enable"));
				sender.sendMessage("§7Action bar on join: §f" + getConfig().getBoolean("Settings.actionBarOnJoin.enable"));
				sender.sendMessage("§7Welcome Message on join: §f" + getConfig().getBoolean("Settings.welcomeMessage.enable"));
				sender.sendMessage("§7Donater Join Msg: §f" + getConfig().getBoolean("Settings.onDonaterJoinMessage.display"));
				sender.sendMessage("§7Fly on join: §f" + getConfig().getBoolean("Settings.flyOnJoin.enable"));
				sender.sendMessage("§7Hide on join: §f" + getConfig().getBoolean("Settings.hideOnJoin.enable"));
				sender.sendMessage("§7Effects on join: §f" + getConfig().getBoolean("Settings.onJoinEffects.enable"));
				sender.sendMessage("§7Death Messages: §f" + getConfig().getBoolean("Settings.displayDeathMessages"));
				sender.sendMessage("");
			}
			// The single-argument subcommands are compared independently; any other word is
			// silently ignored.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("setspawn")) {
					if (p != null) {
						spawn = p.getLocation();
						p.sendMessage("§a[LiteJoin] §7Join (spawn) location §asetted§7 successfully §f(" + spawn.getBlockX() + ", " + spawn.getBlockY() + ", " + spawn.getBlockZ() + ")");
						// The location is persisted before notSet is cleared and the spawnTpOnJoin
						// setting is turned on, so later joins teleport to it.
						saveToConfig(); 
						notSet = false;
						getConfig().set("Settings.spawnTpOnJoin", true);
						saveConfig();
					} else {
						sender.sendMessage("§c[LiteJoin] Only for players!");
					}
				}
				if (args[0].equalsIgnoreCase("reload")) {
					sender.sendMessage("§aLiteJoin reloaded.");
					// Rereads the settings that listeners query, but the static spawn is not
					// reloaded from the file.
					reloadConfig();
				}
				if (args[0].equalsIgnoreCase("spawn")) {
					if (p != null) {
						if (!notSet) {
							p.teleport(spawn);
							p.sendMessage("§a[LiteJoin] §7You have been teleported to spawn");
						} else {
							p.sendMessage("§c[LiteJoin] Spawn location not setted");
						}
					} else {
						sender.sendMessage("§c[LiteJoin] Only for players!");
					}
				}
			} if (args.length >= 2) {
				if (args[0].equalsIgnoreCase("spawn")) {
					// The second argument must match an online player's exact name.
					if (Bukkit.getPlayerExact(args[1]) != null) {
						Player target = Bukkit.getPlayerExact(args[1]);
						if (!notSet) {
							target.teleport(spawn);
							target.sendMessage("§a[LiteJoin] §7You have been teleported to spawn");
							sender.sendMessage("§a[LiteJoin] §7Player §a" + target.getName() + "§7 teleported to spawn.");
						} else {
							sender.sendMessage("§c[LiteJoin] Spawn location not setted");
						}
					} else {
						sender.sendMessage("§c[LiteJoin] Player not found!");
					}
				}
			}
		}
		return true;
	}
	
	private void initConfig() {
		getConfig().addDefault("Spawn.World", null);
		getConfig().addDefault("Spawn.X", null);
		getConfig().addDefault("Spawn.Y", null);
		getConfig().addDefault("Spawn.Z", null);
		getConfig().addDefault("Spawn.Yaw", null);
		getConfig().addDefault("Spawn.Pitch", null);
		getConfig().options().copyHeader(true);
	    getConfig().options().copyDefaults(true);
	    saveConfig();
	    // Runs after the defaults are saved, so the spawn keys are read from the stored
	    // configuration.
	    loadSpawn();
	}
	
	@SuppressWarnings("deprecation")
	private void loadSpawn() {
		// All six keys must hold a value; the world is looked up by its stored name, and yaw and
		// pitch are narrowed to float.
		if (getConfig().get("Spawn.World") != null && getConfig().get("Spawn.X") != null && getConfig().get("Spawn.Y") != null && getConfig().get("Spawn.Z") != null && getConfig().get("Spawn.Yaw") != null && getConfig().get("Spawn.Pitch") != null) {
			spawn = new Location(this.getServer().getWorld(getConfig().getString("Spawn.World")), getConfig().getDouble("Spawn.X"), getConfig().getDouble("Spawn.Y"), getConfig().getDouble("Spawn.Z"), (float) getConfig().getDouble("Spawn.Yaw"), (float) getConfig().getDouble("Spawn.Pitch"));
			notSet = false;
		} else {
			notSet = true;
		}
	}
	
	private void saveToConfig() {
		// Writes the same keys and types that loadSpawn reads back, storing the world by name.
		getConfig().set("Spawn.World", spawn.getWorld().getName());
		getConfig().set("Spawn.X", spawn.getX());
		getConfig().set("Spawn.Y", spawn.getY());
		getConfig().set("Spawn.Z", spawn.getZ());
		getConfig().set("Spawn.Yaw", spawn.getYaw());
		getConfig().set("Spawn.Pitch", spawn.getPitch());
		saveConfig();
	}

}
