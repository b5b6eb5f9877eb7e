/*
 * Static helpers for the kick command that build the message text from command arguments, collect
 * players across all servers, and translate '&' color codes.
 */
package me.gardalio.kickall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Methods {

	// Joins every argument after the first (the server name), each followed by a space.
	public static String formatMsg(String[] args) {
		String msg = "";
		// For the arguments {"lobby", "see", "you"}, this yields "see you " with a trailing space.
		for (int i = 0; i < args.length; i++) {
    		if (i != 0) {
        		msg += args[i] + " ";
    		}
		}
		return msg;
    }
	
	public static List<ProxiedPlayer> getOnlinePlayers() {
		List<ProxiedPlayer> temp = new ArrayList<ProxiedPlayer>();
		// Walks each registered server's player collection, so the list holds players on every
		// backend.
		for (Map.Entry<String, ServerInfo> serverMap : ProxyServer.getInstance().getServers().entrySet()) {
			for (ProxiedPlayer p : serverMap.getValue().getPlayers()) {
				temp.add(p);
			}
		}
		return temp;
	}
	
	public static String color(String input) {
		return ChatColor.translateAlternateColorCodes('&', input);
	}
	
}
