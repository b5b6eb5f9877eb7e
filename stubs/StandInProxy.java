// A stand-in for the proxy program, which no registry serves: Mockito plays the proxy, its backend
// servers and its players, while bungeecord-api's own PluginManager loads the plug-in's jar from
// target/ and dispatches commands. The README says how to start it.
package stubs;

import static org.mockito.Mockito.*;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {

	public static final Map<String, ServerInfo> servers = new LinkedHashMap<>();
	// Each line is "<receiver>: <message>".
	public static final List<String> said = new ArrayList<>();
	public static final PluginManager plugins;

	static {
		ProxyServer proxy = mock(ProxyServer.class);
		when(proxy.getLogger()).thenReturn(Logger.getLogger("proxy"));
		when(proxy.getServers()).thenReturn(servers);
		when(proxy.getServerInfo(anyString())).thenAnswer(a -> servers.get(a.getArgument(0)));
		when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
		plugins = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(plugins);
		ProxyServer.setInstance(proxy);
		plugins.detectPlugins(new File("target"));
		plugins.loadPlugins();
		plugins.enablePlugins();
	}

	public static ServerInfo server(String name) {
		ServerInfo info = mock(ServerInfo.class);
		when(info.getName()).thenReturn(name);
		when(info.getPlayers()).thenReturn(new ArrayList<>());
		servers.put(name, info);
		return info;
	}

	public static <T extends CommandSender> T sender(Class<T> type, String name) {
		T sender = mock(type);
		when(sender.getName()).thenReturn(name);
		doAnswer(a -> said.add(name + ": " + a.<BaseComponent>getArgument(0).toPlainText())).when(sender).sendMessage(any(BaseComponent.class));
		return sender;
	}

	// A player on the server named, who holds bkickall.use when allowed; connect moves the player.
	public static ProxiedPlayer player(String name, String on, boolean allowed) {
		ProxiedPlayer player = sender(ProxiedPlayer.class, name);
		Server server = mock(Server.class);
		ServerInfo[] at = { servers.get(on) };
		at[0].getPlayers().add(player);
		when(server.getInfo()).thenAnswer(a -> at[0]);
		when(player.getServer()).thenReturn(server);
		when(player.hasPermission("bkickall.use")).thenReturn(allowed);
		doAnswer(a -> {
			at[0].getPlayers().remove(player);
			at[0] = a.getArgument(0);
			return at[0].getPlayers().add(player);
		}).when(player).connect(any(ServerInfo.class));
		return player;
	}

	public static void main(String[] args) {
		server("lobby");
		server("hub");
		ProxiedPlayer admin = player("Admin", "lobby", true);
		player("Alex", "lobby", false);
		player("Sam", "lobby", false);
		player("Kim", "hub", false);
		plugins.dispatchCommand(admin, args[0]);
		said.forEach(System.out::println);
		servers.values().forEach(s -> s.getPlayers().forEach(p -> System.out.println(p.getName() + " is on " + s.getName())));
	}
}
