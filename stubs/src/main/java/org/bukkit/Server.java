// Stand-in for a Minecraft server: one world, the plug-in loaded from the plugin.yml on the class
// path, its commands and events, and a console (main) that a person types into.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;

	// a server whose plug-ins keep their data under folder/plugins/
	public Server (File folder) {
		this.folder = folder;
	}

	public List<World> getWorlds () {
		return List.of(world);
	}

	// null for a world that this server doesn't have
	public World getWorld (String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager () {
		return pluginManager;
	}

	// loads the plug-in as a server does: reads plugin.yml, creates the main class, hands it this
	// server, its data folder plugins/<name>/ and its commands, then enables it
	@SuppressWarnings("unchecked")
	public JavaPlugin enablePlugin () throws IOException, ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, PluginCommand> commands = new HashMap<>();
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		if (declared != null) {
			for (String name : declared.keySet()) {
				commands.put(name, new PluginCommand());
			}
		}
		Class<?> main = Class.forName((String) description.get("main"));
		plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
		return plugin;
	}

	// disables the plug-in; its commands and listeners go with it
	public void disablePlugin () {
		plugin.onDisable();
		pluginManager.unregisterAll();
		plugin = null;
	}

	// stops as a crash does: the plug-in is not disabled, and the world stays as it was last saved,
	// its entities without their metadata, which a server keeps in memory only
	public void crash () {
		pluginManager.unregisterAll();
		plugin = null;
		for (Entity entity : world.getEntities()) {
			// the key set is a view of the entity's metadata, so clearing it drops the metadata
			entity.getMetadataKeys().clear();
		}
	}

	// the enabled plug-in's command by its label, or null
	private PluginCommand command (String label) {
		return plugin == null ? null : plugin.getCommand(label);
	}

	// runs a typed command line, such as "holo create a", as the sender
	public void dispatch (CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = command(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// the completions for the last word of a partly typed command line, such as "holo move "
	public List<String> tabComplete (CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		PluginCommand command = command(words[0]);
		if (command == null || words.length == 1) {
			return new ArrayList<>();
		}
		return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// the console: the server in the current folder, one player, the plug-in enabled, then one
	// line of standard input at a time until "stop" or its end
	public static void main (String[] args) throws Exception {
		Server server = new Server(new File("."));
		World world = server.world;
		Player player = world.add(new Player(new Location(world, 0, 64, 0), System.out::println));
		CommandSender console = System.out::println;
		server.enablePlugin();
		System.out.println("Stand-in server started. /holo ... runs as the player, holo ... as the console;"
				+ " also: a line ending in Tab, tp X Y Z [YAW PITCH], entities, click ID, crash, reload, stop");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			CommandSender sender = line.startsWith("/") ? player : console;
			String typed = line.startsWith("/") ? line.substring(1) : line;
			String[] words = line.trim().split(" +");
			try {
				if (line.endsWith("\t")) {
					List<String> completions = server.tabComplete(sender, typed.substring(0, typed.length() - 1));
					System.out.println(completions.isEmpty() ? "(no completions)" : String.join(" ", completions));
				} else if (words[0].equals("tp")) {
					float yaw = words.length > 5 ? Float.parseFloat(words[4]) : 0;
					float pitch = words.length > 5 ? Float.parseFloat(words[5]) : 0;
					player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
							Double.parseDouble(words[3]), yaw, pitch));
				} else if (words[0].equals("entities")) {
					for (World each : server.getWorlds()) {
						for (Entity entity : each.getEntities()) {
							Location l = entity.getLocation();
							System.out.println(entity.getEntityId() + " " + entity.getClass().getSimpleName() + " "
									+ l.getX() + " " + l.getY() + " " + l.getZ() + " "
									+ (entity.getCustomName() == null ? "-" : "\"" + entity.getCustomName() + "\"") + " "
									+ (entity.isCustomNameVisible() ? "shown" : "hidden") + " " + entity.getMetadataKeys() + " "
									+ entity.getScoreboardTags());
						}
					}
				} else if (words[0].equals("click")) {
					Entity clicked = world.getEntities().stream()
							.filter(entity -> entity.getEntityId() == Integer.parseInt(words[1])).findFirst().orElse(null);
					if (clicked instanceof ArmorStand) {
						PlayerArmorStandManipulateEvent event = new PlayerArmorStandManipulateEvent((ArmorStand) clicked);
						server.pluginManager.callEvent(event);
						System.out.println(event.isCancelled() ? "cancelled" : "not cancelled");
					} else {
						System.out.println("No armor stand has the id " + words[1]);
					}
				} else if (words[0].equals("crash")) {
					server.crash();
					server.enablePlugin();
				} else if (words[0].equals("reload")) {
					server.disablePlugin();
					server.enablePlugin();
				} else if (!line.isBlank()) {
					server.dispatch(sender, typed);
				}
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.disablePlugin();
	}

}
