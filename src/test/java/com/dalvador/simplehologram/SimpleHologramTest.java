/*
 * Tests /holo end to end: each test starts a Server on its own temporary folder, adds a player,
 * enables the plug-in, dispatches command lines, then checks the armorstands left in the world and
 * parses config.yml with SnakeYAML. The player and the console both write into one shared messages
 * list, which holo clears before each command and copies afterwards. Helpers build holograms
 * (create), list the stands top first (stands), assert their names, flags and spacing
 * (assertStands) and read one hologram's saved section (saved).
 */
package com.dalvador.simplehologram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs /holo through the stand-in server as it loads the plug-in from plugin.yml, and checks the
 * armorstands in the world and the plug-in's config.yml.
 */
class SimpleHologramTest {
	
	/**
	 * JUnit gives each test a fresh directory, so config.yml written under its plugins folder
	 * never carries over into another test.
	 */
	@TempDir
	File folder;
	
	Server server;
	
	World world;
	
	Player player;
	
	// what the player and the console are told
	List<String> messages = new ArrayList<String>();
	
	// the console, which is not a player
	CommandSender console = messages::add;
	
	// start a server with a player at 0 64 0, facing yaw 90 and pitch 10, and the plug-in enabled
	@BeforeEach
	void start () throws Exception {
		// The player is added before the plug-in is enabled, so it is already in the world when
		// the plug-in starts.
		server = new Server(folder);
		world = server.getWorld("world");
		player = world.add(new Player(new Location(world, 0, 64, 0, 90, 10), messages::add));
		server.enablePlugin();
	}
	
	// runs "/holo <args>" as the sender and returns what it was told
	List<String> holo (CommandSender sender, String args) {
		// Clearing first leaves only this command's replies; the copy is returned because the list
		// is reused by the next call.
		messages.clear();
		server.dispatch(sender, "holo " + args);
		return new ArrayList<String>(messages);
	}
	
	// runs "/holo <args>" as the player
	List<String> holo (String args) {
		return holo(player, args);
	}
	
	// creates a hologram at the player with these lines
	void create (String name, String... lines) {
		holo("create " + name);
		for (String line : lines) {
			holo("addline " + name + " " + line);
		}
	}
	
	// the armorstands in the world, top first
	List<ArmorStand> stands () {
		// Only ArmorStand entities are kept, so the player is left out; sorting on negative Y puts
		// the highest stand, the first line, at index 0.
		return world.getEntities().stream().filter(e -> e instanceof ArmorStand).map(e -> (ArmorStand) e)
				.sorted(Comparator.comparingDouble(s -> -s.getLocation().getY())).toList();
	}
	
	// checks the armorstands in the world, top line first: their names show, 0.23 apart downwards
	void assertStands (double x, double y, double z, String... names) {
		List<ArmorStand> stands = stands();
		// With no names given, this asserts that the world holds no armorstands at all.
		assertEquals(names.length, stands.size());
		for (int i = 0; i < names.length; i++) {
			ArmorStand stand = stands.get(i);
			assertEquals(names[i], stand.getCustomName());
			assertTrue(stand.isCustomNameVisible());
			assertFalse(stand.isVisible());
			assertFalse(stand.hasGravity());
			assertFalse(stand.getCanPickupItems());
			assertEquals(x, stand.getLocation().getX(), 1e-9);
			// Line i sits 0.23 * i below the top, so the third line (i = 2) of a hologram at 64 is
			// at 63.54; the 1e-9 tolerance absorbs floating-point error in that product.
			assertEquals(y - 0.23 * i, stand.getLocation().getY(), 1e-9);
			assertEquals(z, stand.getLocation().getZ(), 1e-9);
		}
	}
	
	// the hologram's section as plugins/SimpleHologram/config.yml holds it, null when absent
	@SuppressWarnings("unchecked")
	Map<String, Object> saved (String name) throws IOException {
		try (Reader reader = Files.newBufferedReader(folder.toPath().resolve("plugins/SimpleHologram/config.yml"))) {
			// The top-level "holo" key maps each hologram name to its section, so get(name)
			// returns null once a hologram has been deleted.
			Map<String, Map<String, Object>> holo = (Map<String, Map<String, Object>>) new Yaml().<Map<String, Object>>load(reader).get("holo");
			return holo.get(name);
		}
	}
	
	@Test
	void helpIsShownForHelpAndForBareHolo () {
		List<String> help = holo("help");
		assertTrue(help.get(0).startsWith(ChatColor.GOLD + "---| Simple Holograms |---"));
		assertTrue(help.get(0).contains("/holo removeline <holo> <line>"));
		// String.split drops trailing empty strings, so "holo " dispatches with no arguments, and
		// this bare command must print the same lines as help.
		assertEquals(help, holo(""));
	}
	
	@Test
	void createSavesTheHologramAtThePlayer () throws IOException {
		assertEquals(List.of(ChatColor.GREEN + "New hologram \"a\" created!"), holo("create a"));
		assertStands(0, 64, 0);
		Map<String, Object> a = saved("a");
		assertEquals("a", a.get("name"));
		assertEquals(List.of(), a.get("lines"));
		// The location's yaw and pitch come back from YAML as doubles, so they are compared as
		// 90.0 and 10.0.
		assertEquals(Map.of("world", "world", "x", 0.0, "y", 64.0, "z", 0.0, "yaw", 90.0, "pitch", 10.0), a.get("location"));
		assertEquals(true, a.get("enabled"));
	}
	
	@Test
	void addlineSpawnsAColouredLineBelowTheLast () throws IOException {
		holo("create a");
		assertEquals(List.of(ChatColor.GREEN + "Hologram new line set!"), holo("addline a &aHello world"));
		holo("addline a second");
		// The "&a" typed in the command is saved and shown as the section sign followed by a, the
		// green colour code.
		assertStands(0, 64, 0, "\u00a7aHello world", "second");
		assertEquals(List.of("\u00a7aHello world", "second"), saved("a").get("lines"));
	}
	
	@Test
	void setlineRenamesALineOrAppendsPastTheEnd () throws IOException {
		create("a", "one", "two");
		assertEquals(List.of(ChatColor.GREEN + "The line has ben set!"), holo("setline a 2 &lnew two"));
		holo("setline a 9 three");
		assertStands(0, 64, 0, "one", "\u00a7lnew two", "three");
		assertEquals(List.of("one", "\u00a7lnew two", "three"), saved("a").get("lines"));
	}
	
	@Test
	void removelineMovesTheLowerLinesUp () throws IOException {
		create("a", "one", "two", "three");
		assertEquals(List.of(ChatColor.GREEN + "Hologram line removed!"), holo("removeline a 1"));
		assertStands(0, 64, 0, "two", "three");
		assertEquals(List.of("two", "three"), saved("a").get("lines"));
	}
	
	@Test
	void moveIsKeptWhenThePluginIsEnabledAgain () throws Exception {
		create("a", "top", "bottom");
		player.teleport(new Location(world, 10, 70, -3, 45, 0));
		assertEquals(List.of(ChatColor.GREEN + "Hologram moved!"), holo("move a"));
		assertStands(10, 70, -3, "top", "bottom");
		server.disablePlugin();
		// Enabling the plug-in again rebuilds the hologram from config.yml, so the moved position
		// must have been saved.
		server.enablePlugin();
		assertStands(10, 70, -3, "top", "bottom");
	}
	
	@Test
	void deleteRemovesTheHologramAndHidesItsLastStand () throws IOException {
		create("a", "one", "two");
		assertEquals(List.of(ChatColor.GREEN + "Hologram deleted!"), holo("delete a"));
		assertNull(saved("a"));
		assertEquals(List.of(ChatColor.GOLD + "Holograms: "), holo("list"));
		// One armorstand is still left in the world after delete, with an empty name that is no
		// longer shown.
		assertEquals(1, stands().size());
		assertEquals("", stands().get(0).getCustomName());
		assertFalse(stands().get(0).isCustomNameVisible());
	}
	
	@Test
	void listNamesEveryHologram () {
		holo("create a");
		holo("create b");
		assertEquals(List.of(ChatColor.GOLD + "Holograms: " + ChatColor.WHITE + "a" + ChatColor.GOLD + ", " + ChatColor.WHITE + "b"), holo("list"));
	}
	
	@Test
	void enableRespawnsSavedHologramsAndRemovesTaggedStands () throws Exception {
		create("a", "one", "two");
		
		// a crash leaves the stands in the world without their metadata, and the server starts again
		server.crash();
		// crash clears every entity's metadata but leaves the old stands in the world;
		// assertStands expects exactly two, so enabling must remove the old tagged stands rather
		// than add new ones beside them.
		server.enablePlugin();
		assertStands(0, 64, 0, "one", "two");
		
		// a new server on the same folder has only config.yml to go by
		server.disablePlugin();
		// A new Server starts with an empty world, so the two stands can only be spawned again
		// from the config.yml in the shared folder.
		server = new Server(folder);
		world = server.getWorld("world");
		server.enablePlugin();
		assertStands(0, 64, 0, "one", "two");
	}
	
	@Test
	void disableRemovesTheStandsAndKeepsTheConfig () throws IOException {
		create("a", "one");
		server.disablePlugin();
		assertStands(0, 64, 0);
		assertEquals(List.of("one"), saved("a").get("lines"));
		assertEquals(true, saved("a").get("enabled"));
	}
	
	@Test
	void missingArgumentsAreReported () {
		holo("create a");
		// "rename" is not a subcommand, so the generic subcommand error is returned.
		assertEquals(List.of(ChatColor.RED + "Please specify a subcommand!"), holo("rename a"));
		assertEquals(List.of(ChatColor.RED + "Please specify a hologram name."), holo("create"));
		// A second create with an existing name is refused and leaves the first hologram in place.
		assertEquals(List.of(ChatColor.RED + "There is already a hologram named a"), holo("create a"));
		assertEquals(List.of(ChatColor.RED + "Please specify a hologram to edit."), holo("addline"));
		assertEquals(List.of(ChatColor.RED + "Please specify what to set the new line to."), holo("addline a"));
		assertEquals(List.of(ChatColor.RED + "Please specify a hologram name."), holo("setline"));
		assertEquals(List.of(ChatColor.RED + "Please specify what line to set."), holo("setline a"));
		assertEquals(List.of(ChatColor.RED + "Please specify the message to set the line to!"), holo("setline a 1"));
		assertEquals(List.of(ChatColor.RED + "Please specify a hologram name."), holo("removeline"));
		assertEquals(List.of(ChatColor.RED + "Please specify what line to remove."), holo("removeline a"));
		assertEquals(List.of(ChatColor.RED + "Please specify the hologram to move."), holo("move"));
		assertEquals(List.of(ChatColor.RED + "Please specify the hologram to delete."), holo("delete"));
	}
	
	@Test
	void unknownHologramsAreReported () {
		String notFound = ChatColor.RED + "Hologram x could not be found!";
		for (String args : List.of("addline x hi", "setline x 1 hi", "removeline x 1", "move x", "delete x")) {
			assertEquals(List.of(notFound), holo(args));
		}
		assertStands(0, 64, 0);
	}
	
	@Test
	void badLineNumbersChangeNothing () throws IOException {
		create("a", "one");
		String invalid = ChatColor.RED + "That is not a valid line number!";
		assertEquals(List.of(invalid), holo("setline a first hi"));
		assertEquals(List.of(invalid), holo("removeline a 2"));
		assertEquals(List.of(invalid), holo("removeline a 0"));
		assertStands(0, 64, 0, "one");
		assertEquals(List.of("one"), saved("a").get("lines"));
	}
	
	@Test
	void theConsoleCanNotCreateOrMove () {
		String playersOnly = ChatColor.RED + "You must be a player to run this command!";
		assertEquals(List.of(playersOnly), holo(console, "create a"));
		assertEquals(List.of(playersOnly), holo(console, "move a"));
		// Only create and move need the sender's location; list still works for the console.
		assertEquals(List.of(ChatColor.GOLD + "Holograms: "), holo(console, "list"));
	}
	
	@Test
	void tabCompletesSubcommandsAndHologramNames () {
		holo("create a");
		holo("create b");
		// "holo s" completes the first argument, and setline is the only subcommand that starts
		// with s.
		assertEquals(List.of("setline"), server.tabComplete(player, "holo s"));
		// The trailing space becomes an empty last argument, which every stored name matches.
		assertEquals(List.of("a", "b"), server.tabComplete(player, "holo move "));
		assertEquals(List.of(), server.tabComplete(player, "holo create "));
	}
	
	@Test
	void hologramStandsCanNotBeManipulated () {
		create("a", "one");
		// The hologram has one line, so its only stand is the first one returned.
		PlayerArmorStandManipulateEvent onHologram = new PlayerArmorStandManipulateEvent(stands().get(0));
		server.getPluginManager().callEvent(onHologram);
		assertTrue(onHologram.isCancelled());
		
		// A stand spawned directly, outside the plug-in, has no hologram tag, so the event goes
		// through.
		PlayerArmorStandManipulateEvent onPlain = new PlayerArmorStandManipulateEvent((ArmorStand) world.spawnEntity(new Location(world, 1, 64, 1), EntityType.ARMOR_STAND));
		server.getPluginManager().callEvent(onPlain);
		assertFalse(onPlain.isCancelled());
	}

}
