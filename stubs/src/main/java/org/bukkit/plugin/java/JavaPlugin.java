// Stand-in for Bukkit's JavaPlugin: its description, its server and its config.yml in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private static PluginDescriptionFile loading;
	// Set before the plug-in's own field initialisers run, as the server's loader does.
	private final PluginDescriptionFile description = loading;
	private final File configFile = new File("plugins/" + description.getName() + "/config.yml");
	private FileConfiguration config;

	// Makes the plug-in whose plugin.yml is on the classpath.
	public static JavaPlugin load() throws Exception {
		ClassLoader loader = JavaPlugin.class.getClassLoader();
		loading = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		return (JavaPlugin) loader.loadClass(loading.getMain()).newInstance();
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	public CraftServer getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	// The jar's config.yml gives the defaults.
	public void reloadConfig() {
		config = new FileConfiguration(configFile, getClass().getClassLoader().getResourceAsStream("config.yml"));
	}

	public void saveConfig() {
		getConfig().save();
	}
}
