/*
 * Registers a proxy command, /bkickall <server> <message>, that lets a permitted player move every
 * other player on their current backend server to a named server, sending each moved player a
 * color-coded message first. onEnable installs the command as an anonymous Command whose execute
 * method checks sender type, permission, argument count, target name and player count in turn,
 * replying with a red error and returning at the first failed check. The target and current server
 * are kept in shared fields, written on each run.
 */
package me.gardalio.kickall;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin implements Listener {

	Main plugin;
	public ServerInfo currentServer;
	public ServerInfo newServer;
	ProxyServer proxy;
	
	public void onEnable() {
		proxy = ProxyServer.getInstance();
		getProxy().getPluginManager().registerCommand(this, new Command("bkickall") {
			
			// Synchronized so that concurrent runs do not interleave their writes to the shared
			// newServer and currentServer fields.
			public synchronized void execute(CommandSender sender, String[] args) {
				if (!(sender instanceof ProxiedPlayer)) {
					sender.sendMessage(new TextComponent(ChatColor.RED + "Error: Only a ProxiedPlayer can use this."));
					return;
				}
				ProxiedPlayer p = (ProxiedPlayer) sender;
				if (!p.hasPermission("bkickall.use")) {
					p.sendMessage(new TextComponent(ChatColor.RED + "Error: You do not have permission to use that."));
					return;
				}
					
				// Needs the server name plus at least one message word; for example, "/bkickall
				// lobby" alone gets the usage error.
				if (args.length > 1) {
					if (p.getServer().getInfo().getName().equalsIgnoreCase(args[0])) {
						p.sendMessage(new TextComponent(ChatColor.RED + "Error: You're already on that server."));
						return;
					}
					newServer = ProxyServer.getInstance().getServerInfo(args[0]);
				    currentServer = ProxyServer.getInstance().getServerInfo(p.getServer().getInfo().getName());
					if (newServer != null) {
						String message = Methods.formatMsg(args);
						// A count of one means the sender is alone on the server, so there is
						// nobody to move.
						if (p.getServer().getInfo().getPlayers().size() == 1) {
							p.sendMessage(new TextComponent(ChatColor.RED + "Error: You cannot kick yourself."));
							return;
						}
						for (ProxiedPlayer players : Methods.getOnlinePlayers()) {
							if ((players.getServer().getInfo().getName() == p.getServer().getInfo().getName()) && (players.getName() != p.getName())) {
								players.sendMessage(new TextComponent(Methods.color(message)));
								players.connect(newServer);
							}
						}
						p.sendMessage(new TextComponent(ChatColor.GREEN + "Kicked all players from " + ChatColor.RED + p.getServer().getInfo().getName() + ChatColor.GREEN + " with message: " + Methods.color(message)));
						return;
					} else {
						p.sendMessage(new TextComponent(ChatColor.RED + "Error: Cannot find server " + args[0] + "."));
						return;
					}
				} else {
					p.sendMessage(new TextComponent(ChatColor.RED + "Error: /bkickall <server> <message>"));
					return;
				}
				
			}
		});
	}
    
	
}
