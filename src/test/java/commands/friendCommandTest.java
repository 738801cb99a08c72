package commands;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

class friendCommandTest {

	/**
	 * JUnit gives each test a new empty folder, so no userdata carries over between tests.
	 */
	@TempDir
	File dir;
	Server server;
	Server.User a, b;

	@BeforeEach
	void start() throws Exception {
		// The constructor clears the online players, so users from an earlier test are gone;
		// server output goes to a discarded stream.
		server = new Server(dir, new PrintStream(new ByteArrayOutputStream()));
		a = server.join("A");
		b = server.join("B");
	}

	/**
	 * Returns the newest message to s; if the command sent nothing, this is an older message, or
	 * an exception when s got none.
	 */
	String run(Server.Sender s, String args) {
		server.line(s.getName() + " /friend " + args);
		return last(s);
	}

	String last(Server.Sender s) {
		return s.got.get(s.got.size() - 1);
	}

	File file(OfflinePlayer p) {
		// Must match the data folder the server gives the plug-in: plugins/ plus the name from
		// plugin.yml, which these tests expect to be Friends.
		return new File(dir, "plugins/Friends/userdata/" + p.getUniqueId() + ".yml");
	}

	List<String> data(OfflinePlayer p, String key) {
		return YamlConfiguration.loadConfiguration(file(p)).getStringList(key);
	}

	void befriend(Server.User x, Server.User y) {
		run(x, "add " + y.getName());
		run(y, "accept " + x.getName());
	}

	@Test
	void startRegistersFriendAndMakesUserdata() {
		assertTrue(new File(dir, "plugins/Friends/userdata").isDirectory());
		assertEquals("§cYou don't have any friends :[", run(a, "list"));
	}

	@Test
	void menuShowsFriendsRequestsAndGlass() {
		befriend(a, b);
		// With one request pending from C, the arrow in slot 26 is expected to have amount 1.
		run(server.join("C"), "add A");
		run(a, "");
		assertEquals("§5§lFriends", a.opened.getTitle());
		assertEquals(Material.SKULL_ITEM, a.opened.getItem(0).getType());
		assertEquals("§5§lB", a.opened.getItem(0).getItemMeta().getDisplayName());
		ItemStack arrow = a.opened.getItem(26);
		assertEquals(Material.ARROW, arrow.getType());
		assertEquals(1, arrow.getAmount());
		// Slots 1 and 25 hold no friend, so they are expected to hold the blank-named glass.
		assertEquals(Material.STAINED_GLASS_PANE, a.opened.getItem(1).getType());
		assertEquals(" ", a.opened.getItem(25).getItemMeta().getDisplayName());
	}

	@Test
	void listNamesEveryFriendOnce() {
		befriend(a, b);
		befriend(a, server.join("C"));
		assertEquals("§6- §2B\n§6- §2C", run(a, "list"));
		assertEquals("§6- §2B\n§6- §2C", run(a, "l"));
	}

	@Test
	void offlineFriendIsStillListedAndShown() {
		befriend(a, b);
		// After quit, B is no longer online, yet both the list and the menu are expected to still
		// show the name B.
		server.line("quit B");
		assertEquals("§6- §2B", run(a, "list"));
		run(a, "");
		assertEquals("§5§lB", a.opened.getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void helpAndAnyOtherInputGiveUsage() {
		String usage = run(a, "help");
		assertTrue(usage.contains("§5/friend add [player]"));
		assertEquals(usage, run(a, "what"));
		assertEquals(usage, run(a, "what B"));
		// Unknown subcommands and wrong argument counts give the same usage text as help.
		assertEquals(usage, run(a, "add B now"));
	}

	@Test
	void addSendsClickableRequest() {
		assertEquals("§5You sent a friend request to §4B", run(a, "add B"));
		assertEquals(Arrays.asList("§5You got a friend request from §4A",
				"§5Click §a[Accept] §5to accept or §c[Decline] §5to decline it.",
				"  click runs /friend accept A", "  click runs /friend decline A"), b.got);
		assertEquals(Arrays.asList(a.getUniqueId().toString()), data(b, "Open requests"));
		assertEquals(Arrays.asList(b.getUniqueId().toString()), data(a, "Open sent requests"));
	}

	@Test
	void addToOfflinePlayerStoresRequest() {
		// Carl never joined, so the request is stored under Carl's name-based UUID, which Carl
		// gets again on joining and can then accept.
		assertEquals("§5You sent a friend request to §4Carl", run(a, "add Carl"));
		assertEquals("§5You are friends with §4A §5now!", run(server.join("Carl"), "accept A"));
	}

	@Test
	void addRefusals() {
		assertEquals("§cYou can't send a friend request to yourselfe", run(a, "add A"));
		assertEquals("§cYou can't send a friend request to yourselfe", run(a, "add a"));
		run(a, "add B");
		assertEquals("§cYou already sent a friend request to this player", run(a, "add B"));
		// The duplicate-request check also holds for a player who is offline.
		run(a, "add Carl");
		assertEquals("§cYou already sent a friend request to this player", run(a, "add Carl"));
		run(b, "accept A");
		assertEquals("§cThis user already is on your friend list", run(a, "add B"));
	}

	@Test
	void addStopsAtTheFriendLimit() throws Exception {
		// 26 random UUIDs reach the limit in hasMaxFriends, which counts 26 or more as full; the
		// same list saved as A's file then tests the sender side.
		List<String> full = new ArrayList<>();
		for (int i = 0; i < 26; i++) {
			full.add(UUID.randomUUID().toString());
		}
		YamlConfiguration cfg = new YamlConfiguration();
		cfg.set("Friends", full);
		cfg.save(file(b));
		assertEquals("§cThis player has reached the friend limit of 26 friends", run(a, "add B"));
		cfg.save(file(a));
		assertEquals("§cYou have reached the friend limit of 26 friends", run(a, "add Carl"));
	}

	@Test
	void acceptMakesBothFriendsAndClearsRequests() {
		run(a, "add B");
		assertEquals("§5You are friends with §4A §5now!", run(b, "accept A"));
		assertEquals("§5You are friends with §4B §5now!", last(a));
		assertEquals(Arrays.asList(b.getUniqueId().toString()), data(a, "Friends"));
		assertEquals(Arrays.asList(a.getUniqueId().toString()), data(b, "Friends"));
		assertTrue(data(b, "Open requests").isEmpty());
		assertTrue(data(a, "Open sent requests").isEmpty());
		// C quits before B accepts, so accepting must also work when the sender is offline.
		run(server.join("C"), "add B");
		server.line("quit C");
		assertEquals("§5You are friends with §4C §5now!", run(b, "accept C"));
	}

	@Test
	void acceptRefusals() {
		assertEquals("§cYou don't have any open friend request from this player", run(b, "accept A"));
		// B has no request from B either, but the self refusal is the expected answer.
		assertEquals("§cYou can't accept a friend request of yourselfe", run(b, "accept B"));
		befriend(a, b);
		assertEquals("§cYou are already friends with this player", run(b, "accept A"));
	}

	@Test
	void declineClearsRequestsAndRefuses() {
		assertEquals("§cYou don't have any open friend request from this player", run(b, "decline A"));
		assertEquals("§cYou can't decline a friend request from youselfe", run(b, "decline B"));
		run(a, "add B");
		assertEquals("§5You declined the friend request from §4A§5!", run(b, "decline A"));
		assertEquals("§4B §5declinded your friend request!", last(a));
		assertTrue(data(b, "Open requests").isEmpty());
		assertTrue(data(a, "Open sent requests").isEmpty());
		assertTrue(data(b, "Friends").isEmpty());
		run(server.join("C"), "add B");
		server.line("quit C");
		assertEquals("§5You declined the friend request from §4C§5!", run(b, "decline C"));
		befriend(a, b);
		assertEquals("§cThis player already is your friend", run(b, "decline A"));
	}

	@Test
	void removeEndsTheFriendshipOnBothSides() {
		assertEquals("§cThis user is not on your friend list", run(a, "remove B"));
		befriend(a, b);
		assertEquals("§5You removed §4B §5from your friend list", run(a, "remove B"));
		assertEquals("§4A §5removed you from his friend list", last(b));
		assertTrue(data(a, "Friends").isEmpty());
		assertTrue(data(b, "Friends").isEmpty());
		befriend(a, b);
		server.line("quit B");
		assertEquals("§5You removed §4B §5from your friend list", run(a, "remove B"));
		assertTrue(data(b, "Friends").isEmpty());
	}

	@Test
	void consoleAndMissingUserdataAreRefused() {
		assertEquals("§cYou need to be a Player!", run(server.console, ""));
		// delete only removes an empty folder, and no command has written to it yet in this test.
		new File(dir, "plugins/Friends/userdata").delete();
		// Only the op A is expected to get the hint about creating the folder; B, not op, is told
		// to contact an admin.
		server.line("op A");
		assertTrue(run(a, "").endsWith("Please create a folder named §c\"userdata\" §4in the folder of this plugin"));
		assertTrue(run(b, "list").endsWith("§cPlease contanct an Admin."));
	}
}
