// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream in) {
		yml = new Yaml().load(in);
	}

	public String getName() { return String.valueOf(yml.get("name")); }
	public String getVersion() { return String.valueOf(yml.get("version")); }
	public String getMain() { return String.valueOf(yml.get("main")); }

	/**
	 * Null without a commands key; Bukkit's gives an empty map.
	 */
	public Map<?, ?> getCommands() {
		return (Map<?, ?>) yml.get("commands");
	}
}
