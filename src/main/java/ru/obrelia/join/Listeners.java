/*
 * Applies configurable join, quit, kick and death behaviour for players. On join it first sets or
 * suppresses the broadcast join message. It then runs a fixed sequence of optional actions: donor
 * broadcast, flight, inventory clear, experience reset, spawn teleport, potion effects, hiding,
 * welcome text, title and action bar. Each action is gated by a Settings.* flag, and several also
 * use a needPerms flag paired with a join.* permission. Settings are read from the plugin
 * configuration at event time, so a reload affects the next event, while the spawn location and
 * its notSet flag are static state owned by Main.
 */
package ru.obrelia.join;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Listeners implements Listener {
	
	/**
	 * Owning plugin, used only to call getConfig() so each handler reads current values.
	 */
	Main plugin;

	public Listeners(Main main) {
		this.plugin = main;
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent event) {
		
		Player p = event.getPlayer();
		
		// The message is read and every '&' turned into the '§' colour prefix before the display
		// flag is checked, including '&' meant literally.
		String message = plugin.getConfig().getString("Settings.onPlayerJoinMessage.message").replace("&", "§"); 
        if (plugin.getConfig().getBoolean("Settings.onPlayerJoinMessage.display")) {
            event.setJoinMessage(message.replace("%player%", p.getName()));
        } else {
            // A null join message makes the server broadcast nothing for this join.
            event.setJoinMessage(null);
        }
        // Needs both the join.donater permission and the flag; the PermissionsEx prefix is
        // colour-translated and substituted, then the whole text is colour-replaced, so "%prefix%
        // %name% joined" with prefix "&6[VIP]" becomes "§6[VIP] Steve joined" for Steve.
        if (p.hasPermission("join.donater") && plugin.getConfig().getBoolean("Settings.onDonaterJoinMessage.display")) {
            PermissionUser user= PermissionsEx.getUser(p);
            String prefix = ChatColor.translateAlternateColorCodes('&', user.getPrefix());
            String msg = plugin.getConfig().getString("Settings.onDonaterJoinMessage.message").replace("%prefix%", prefix);
            String newmsg = msg.replace("&", "§");
            // Sent to every online player, the joiner included.
            for (Player ps : Bukkit.getOnlinePlayers()) {
            	ps.sendMessage(newmsg.replace("%name%", p.getName()));
            }
        }
        
        // Fly on join
        if (plugin.getConfig().getBoolean("Settings.flyOnJoin.enable")) {
        	// needPerms true limits the action to join.fly holders, false applies it to everyone;
        	// clear inventory, reset exp and hide follow the same pattern with their own
        	// permissions.
        	if (plugin.getConfig().getBoolean("Settings.flyOnJoin.needPerms")) {
        		if (p.hasPermission("join.fly")) {
        			// Flight is allowed before flying is switched on, because setFlying(true)
        			// requires flight to be allowed.
        			p.setAllowFlight(true);
                    p.setFlying(true);
                    if (plugin.getConfig().getBoolean("Settings.flyOnJoin.sendMessage")) {
                    	p.sendMessage(plugin.getConfig().getString("Settings.flyOnJoin.message").replace("&", "§"));
                    }
        		}
        	} else {
        		p.setAllowFlight(true);
                p.setFlying(true);
                if (plugin.getConfig().getBoolean("Settings.flyOnJoin.sendMessage")) {
                	p.sendMessage(plugin.getConfig().getString("Settings.flyOnJoin.message").replace("&", "§"));
                }
        	}
        }
        
        // Clear inventory on join
        if (plugin.getConfig().getBoolean("Settings.clearInventoryOnJoin.enable")) {
        	if (plugin.getConfig().getBoolean("Settings.clearInventoryOnJoin.needPerms")) {
        		if (p.hasPermission("join.clearinv")) {
        			p.getInventory().clear();
        			if (plugin.getConfig().getBoolean("Settings.clearInventoryOnJoin.sendMessage")) {
                    	p.sendMessage(plugin.getConfig().getString("Settings.clearInventoryOnJoin.message").replace("&", "§"));
                    }
        		}
        	} else {
        		p.getInventory().clear();
        		if (plugin.getConfig().getBoolean("Settings.clearInventoryOnJoin.sendMessage")) {
                	p.sendMessage(plugin.getConfig().getString("Settings.clearInventoryOnJoin.message").replace("&", "§"));
                }
        	}
        }
        
        // Reset exp on join
        if (plugin.getConfig().getBoolean("Settings.resetExpOnJoin.enable")) {
        	if (plugin.getConfig().getBoolean("Settings.resetExpOnJoin.needPerms")) {
        		if (p.hasPermission("join.resetexp")) {
        		// Level and progress are zeroed only if either is above zero, but the message is
        		// still sent when nothing changed.
        		if (p.getExp() > 0 || p.getLevel() > 0) {
        			p.setLevel(0);
        			p.setExp(0);
        			}
        		if (plugin.getConfig().getBoolean("Settings.resetExpOnJoin.sendMessage")) {
                	p.sendMessage(plugin.getConfig().getString("Settings.resetExpOnJoin.message").replace("&", "§"));
                }
        		}
        	} else {
        		if (p.getExp() > 0 || p.getLevel() > 0) {
        			p.setLevel(0);
        			p.setExp(0);
        		}
        		if (plugin.getConfig().getBoolean("Settings.resetExpOnJoin.sendMessage")) {
                	p.sendMessage(plugin.getConfig().getString("Settings.resetExpOnJoin.message").replace("&", "§"));
                }
        	}
        }
        
        // With no spawn loaded or set, nobody is teleported and only join.admin holders are told.
        if (plugin.getConfig().getBoolean("Settings.spawnTpOnJoin")) {
        	if (Main.notSet) {
        		if (p.hasPermission("join.admin")) p.sendMessage("§c[LiteJoin] Spawn location not setted");
        	} else {
        		p.teleport(Main.spawn);
        	}
        }
        
        if (plugin.getConfig().getBoolean("Settings.onJoinEffects.enable")) {
        	// Old effects are removed once, so effects added from the list are kept
        	if (plugin.getConfig().getBoolean("Settings.onJoinEffects.removeOldEffects")) {
        		// Each active effect is removed by its type.
        		Collection<PotionEffect> effects = p.getActivePotionEffects();
        		for (PotionEffect pe : effects) {
        			p.removePotionEffect(pe.getType());
        		}
        	}
        	for (String effectStr : plugin.getConfig().getStringList("Settings.onJoinEffects.effects")) {
        		// Entries take the form "NAME SECONDS LEVEL" separated by single spaces; other
        		// shapes are skipped, and "SPEED 30 2" gives 30*20=600 ticks at amplifier 1, which
        		// is level 2.
        		String[] effectValues = effectStr.split(" ");        
    			if (effectValues.length == 3) {
    				String effect = effectValues[0];
    				int duration = Integer.parseInt(effectValues[1]) * 20;
    				int power = Integer.parseInt(effectValues[2]) - 1;
    				// The name is resolved with PotionEffectType.getByName.
    				p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(effect), duration, power));
        		}
        	}
        }
        
        // Note the negation: needPerms false hides the joiner from everyone, while true does so
        // only for join.hide holders.
        if (plugin.getConfig().getBoolean("Settings.hideOnJoin.enable")) {
        	if (!plugin.getConfig().getBoolean("Settings.hideOnJoin.needPerms")) {
        		for (Player ps : Bukkit.getOnlinePlayers()) {
        			// Each online player, the joiner included, is told to hide the joiner.
        			ps.hidePlayer(p);
        		}
        		if (plugin.getConfig().getBoolean("Settings.hideOnJoin.sendMessage")) {
                	p.sendMessage(plugin.getConfig().getString("Settings.hideOnJoin.message").replace("&", "§"));
                }
        	} else if (p.hasPermission("join.hide")){
        		for (Player ps : Bukkit.getOnlinePlayers()) {
        			ps.hidePlayer(p);
        		}
        		if (plugin.getConfig().getBoolean("Settings.hideOnJoin.sendMessage")) {
                	p.sendMessage(plugin.getConfig().getString("Settings.hideOnJoin.message").replace("&", "§"));
                }
        	}
        }
        
        // Sent only to the joiner, with %player% replaced by their name.
        if (plugin.getConfig().getBoolean("Settings.welcomeMessage.enable")) {
			String wmessage = plugin.getConfig().getString("Settings.welcomeMessage.message").replace("&", "§");
			p.sendMessage(wmessage.replace("%player%", p.getName()));
		}
		
		if (plugin.getConfig().getBoolean("Settings.titleOnJoin.enable")) {
			// These three integers are passed unchanged to Titles.sendTitle.
			int fadeIn = plugin.getConfig().getInt("Settings.titleOnJoin.fadeIn");
			int stay = plugin.getConfig().getInt("Settings.titleOnJoin.stayTime");
			int fadeOut = plugin.getConfig().getInt("Settings.titleOnJoin.fadeOut");
			String firstline = plugin.getConfig().getString("Settings.titleOnJoin.firstLine").replace("&", "§");
			String subline = plugin.getConfig().getString("Settings.titleOnJoin.subLine").replace("&", "§");
			Titles.sendTitle(p, fadeIn, stay, fadeOut, firstline, subline);
		}
		if (plugin.getConfig().getBoolean("Settings.actionBarOnJoin.enable")) {
			String msg = plugin.getConfig().getString("Settings.actionBarOnJoin.message").replace("&", "§");
	        // Only %player% is substituted here.
	        ActionBar.sendActionBar(p, msg.replace("%player%", p.getName()));
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerQuit(PlayerQuitEvent event) {
		
		Player p = event.getPlayer();
		
		// Same pattern as the join message: read and colour-replaced first, then set with %player%
		// filled in, or null to suppress it.
		String message = plugin.getConfig().getString("Settings.onPlayerQuitMessage.message").replace("&", "§"); 
        if (plugin.getConfig().getBoolean("Settings.onPlayerQuitMessage.display")) {
             event.setQuitMessage(message.replace("%player%", p.getName()));
        } else {
             event.setQuitMessage(null);
        }
        
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerKick(PlayerKickEvent event) {
		
		Player p = event.getPlayer();
		
		String message = plugin.getConfig().getString("Settings.onPlayerKickMessage.message").replace("&", "§"); 
        if (plugin.getConfig().getBoolean("Settings.onPlayerKickMessage.display")) {
             // The leave message is what the server broadcasts for a kicked player; null
             // suppresses it.
             event.setLeaveMessage(message.replace("%player%", p.getName()));
        } else {
             event.setLeaveMessage(null);
        }
        
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerDeath(PlayerDeathEvent event) {
		// Only suppresses messages; when the flag is true, the server's own death message is left
		// as is.
		if (!plugin.getConfig().getBoolean("Settings.displayDeathMessages")) {
			event.setDeathMessage(null);
		}
	}

}
