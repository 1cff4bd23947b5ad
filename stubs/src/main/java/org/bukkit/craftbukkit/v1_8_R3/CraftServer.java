// Stand-in for a CraftBukkit 1.8 (v1_8_R3) server: one world, the console, and the plug-in that plugin.yml names.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class CraftServer {
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;

	// Reads console lines until "stop" or the end of input.
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				System.out.println("Error in line: " + line + ": " + e);
			}
		}
		server.stop();
	}

	public void start() throws Exception {
		Bukkit.setServer(this);
		plugin = JavaPlugin.load();
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Exact, case-sensitive match on the one world; CraftBukkit looks worlds up by lower-cased
	 * name among all loaded worlds.
	 */
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	// join, cmd, look, death, quit or kick: see the README. The console has every permission.
	public void console(String line) {
		String[] w = line.trim().split(" +");
		Player p = players.get(w.length > 1 ? w[1] : "");
		if (w[0].equals("join")) {
			join(w);
		} else if (w[0].equals("cmd") && plugin.getDescription().getCommands().containsKey(w[2])) {
			plugin.onCommand(w[1].equals("console") ? new CommandSender("console", null) : p, new Command(w[2]), w[2], Arrays.copyOfRange(w, 3, w.length));
		} else if (p == null) {
			System.out.println("Unknown line or player: " + line);
		} else if (w[0].equals("look")) {
			System.out.println("[look] " + p);
		} else if (w[0].equals("death")) {
			fire(new PlayerDeathEvent(p, w[1] + " died"));
		} else if (w[0].matches("quit|kick")) {
			String left = "§e" + w[1] + " left the game";
			fire(w[0].equals("quit") ? new PlayerQuitEvent(p, left) : new PlayerKickEvent(p, left));
			players.remove(w[1]);
		}
	}

	// join NAME [perm=P1,P2] [prefix=TEXT] [exp=F] [level=N] [items=I1,I2] [effects=TYPE:TICKS:AMPLIFIER,...] [at=X,Y,Z,YAW,PITCH]
	private void join(String[] w) {
		Map<String, String> o = new HashMap<String, String>();
		// CraftBukkit makes players from logins; here they come from the join line, whose options
		// follow these defaults and so replace them: at=5,60,5,0,0 overrides at=0,64,0,0,0.
		for (String option : ("at=0,64,0,0,0 exp=0 level=0 prefix= " + String.join(" ", Arrays.copyOfRange(w, 2, w.length))).split(" ")) {
			o.put(option.split("=")[0], option.substring(option.indexOf('=') + 1));
		}
		String[] at = o.get("at").split(",");
		Location location = new Location(world, Double.parseDouble(at[0]), Double.parseDouble(at[1]), Double.parseDouble(at[2]), Float.parseFloat(at[3]), Float.parseFloat(at[4]));
		Player p = new CraftPlayer(w[1], new HashSet<String>(list(o.get("perm"))), location, list(o.get("items")));
		p.setExp(Float.parseFloat(o.get("exp")));
		p.setLevel(Integer.parseInt(o.get("level")));
		for (String effect : list(o.get("effects"))) {
			String[] e = effect.split(":");
			p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(e[0]), Integer.parseInt(e[1]), Integer.parseInt(e[2])));
		}
		PermissionsEx.prefixes.put(w[1], o.get("prefix"));
		players.put(w[1], p);
		fire(new PlayerJoinEvent(p, "§e" + w[1] + " joined the game"));
	}

	private static List<String> list(String commaSeparated) {
		return commaSeparated == null ? new ArrayList<String>() : Arrays.asList(commaSeparated.split(","));
	}

	// Calls the handlers, then broadcasts the message that the event ends with, unless it is null.
	private void fire(PlayerEvent event) {
		pluginManager.callEvent(event);
		// CraftBukkit delivers the message to the players online; here it is printed once, as
		// [broadcast], and no player receives it.
		if (event.getMessage() != null) System.out.println("[broadcast] " + event.getMessage());
	}
}
