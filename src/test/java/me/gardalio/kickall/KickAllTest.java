package me.gardalio.kickall;

import static org.junit.jupiter.api.Assertions.*;
import static stubs.StandInProxy.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;

// The stand-in proxy's PluginManager loads Main from the jar and dispatches each command.
public class KickAllTest {

	ProxiedPlayer admin, alex, sam, kim;

	@BeforeEach
	public void setUp() {
		// servers and said are static and shared, so without clearing them, servers, players and
		// messages from an earlier test would leak in; servers must exist before player looks them
		// up by name.
		servers.clear();
		said.clear();
		server("lobby");
		server("hub");
		admin = player("Admin", "lobby", true);
		alex = player("Alex", "lobby", false);
		sam = player("Sam", "lobby", false);
		kim = player("Kim", "hub", false);
	}

	@Test
	public void movesEveryOtherPlayerOfTheSendersServer() {
		plugins.dispatchCommand(admin, "bkickall hub &cBye all");
		assertEquals(List.of("Alex: §cBye all ", "Sam: §cBye all ",
				"Admin: §aKicked all players from §clobby§a with message: §cBye all "), said);
		assertEquals(List.of(admin), servers.get("lobby").getPlayers());
		// Moved players are appended after Kim, in lobby's order; the expected text shows & turned
		// into § and a space after each word.
		assertEquals(List.of(kim, alex, sam), servers.get("hub").getPlayers());
	}

	@Test
	public void refusesEachWrongUseAndMovesNobody() {
		server("solo");
		refuses(sender(CommandSender.class, "Console"), "bkickall hub hi", "Only a ProxiedPlayer");
		refuses(alex, "bkickall hub hi", "You do not have permission");
		refuses(admin, "bkickall hub", "/bkickall <server> <message>");
		// Mixed case still counts as the sender's own server.
		refuses(admin, "bkickall LoBbY hi", "You're already on that server");
		refuses(admin, "bkickall nowhere hi", "Cannot find server nowhere.");
		// solo holds only Lone, the sender.
		refuses(player("Lone", "solo", true), "bkickall lobby hi", "You cannot kick yourself");
		assertEquals(List.of(admin, alex, sam), servers.get("lobby").getPlayers());
		assertEquals(List.of(kim), servers.get("hub").getPlayers());
	}

	/**
	 * Passes only if exactly one message reached the sender, and it is a red Error containing the
	 * expected text.
	 */
	void refuses(CommandSender sender, String line, String error) {
		said.clear();
		plugins.dispatchCommand(sender, line);
		assertEquals(1, said.size(), line);
		assertTrue(said.get(0).startsWith(sender.getName() + ": §cError: ") && said.get(0).contains(error), said.get(0));
	}
}
