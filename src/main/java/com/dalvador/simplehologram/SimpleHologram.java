package com.dalvador.simplehologram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The static fields are set in onEnable and read by the other classes, so they are null before it
 * runs. Each hologram lives both in the holograms map and under "holo.<name>" in the config, with
 * the keys name, lines, location and enabled. The add and set methods write all four and save.
 */
public class SimpleHologram extends JavaPlugin {
	
	/*
	 * SETUP
	 */
	
	// a self refrence for when the scope is not accessable otherwise
	public static JavaPlugin plugin;
	
	// a refrence for easy access to the server anywhere in the scope
	public static Server server;
	
	// a refrence for easy access to the config
	public static FileConfiguration config;
	
	// holds all of the holograms by name
	public static HashMap<String, Hologram> holograms;
	
	/*
	 * OVERRIDE METHODS
	 */
	
	// called when this plugin is enabled
	public void onEnable () {
		
		// set this JavaPlugin as the plugin variable
		plugin = this;
		
		// set the server object
		server = getServer();
		
		// set the config object
		config = getConfig();
		
		// remove leftover tagged armorstands
		checkForStragglers();
		
		// initalizes  the holograms HashMap
		holograms = new HashMap<String, Hologram>();
		
		// fills the HashMap with the holograms from the config
		refillHologramList();
		
		// register the Hologram command
		getCommand("holo").setExecutor(new MainCommand());
		
		// register the Hologram tab completer
		getCommand("holo").setTabCompleter(new MainCommandTabCompleter());
		
		// register the ArmorStandInteraction listener
		server.getPluginManager().registerEvents(new ArmorStandInteractionListener(), this);
		
	}
	
	// called when this plugin is disabled
	public void onDisable () {
		
		// removes all of the holograms from the server, but not from the config
		emptyHologramList();
		
	}

	/*
	 * STATIC METHODS
	 */
	
	// fills the holograms HashMap with the holograms located in the server's config, this is called when the plugin is enabled
	public static void refillHologramList () {
		
		// if this server's config has a "holo" section
		if (config.getConfigurationSection("holo") != null) {
			
			// list of all names in the config
			Set<String> nameList = config.getConfigurationSection("holo").getKeys(false);
			
			// iterate all names in the config section "holo"
			for (String name : nameList) {
				
				// add a new Hologram instance for this name
				holograms.put(name, getHologramFromConfig(name));
				
			}
			
			// iterate the HashMap
			for (String key : holograms.keySet()) {
				
				// get Hologram associated with this key
				Hologram holo = holograms.get(key);
				
				// invoke this hologram's update method
				holo.update();
				
			}
			
		}
		
	}
	
	// removes all holograms from the server, but not from the config
	public static void emptyHologramList () {
		
		// collect the keys first so the HashMap isn't modified while iterating it
		ArrayList<String> removables = new ArrayList<String>();
		
		// iterate the HashMap
		for (String key : holograms.keySet()) {
			
			// get Hologram associated with this key
			Hologram holo = holograms.get(key);
			
			// invoke this hologram's delete method, this removes the armorstands from the location and sets the enabled value to false
			holo.deleteSelf();
			
			// tag this key to be removed
			removables.add(key);
			
		}
		
		// remove the HashMap indexes
		for (String key : removables) {
			
			// remove this from the HashMap
			holograms.remove(key);
			
		}
		
	}
	
	// removes every entity in all worlds that is tagged as a SimpleHologram
	public static void checkForStragglers () {
		
		// This runs before refillHologramList in onEnable. Called after it, it would despawn the
		// stands just spawned for the stored holograms.
		for (World world : server.getWorlds()) {
			
			for (Entity entity : world.getEntities()) {
				
				// Matches the scoreboard tag that Hologram.newArmorStand gives its stands, on any
				// entity type. Unlike metadata, it is saved with the world and outlasts a crash.
				if (entity.getScoreboardTags().contains("SimpleHologram")) {
					
					entity.remove();
					
				}
				
			}
			
		}
		
	}
	
	/*
	 * STATIC METHODS: HOLOGRAM MANIPULATION
	 */
	
	// adds a new hologram to both the server list and the configuration file
	public static void addHologram (String name, Location loc) {
		
		// create a new hologram
		Hologram holo = new Hologram(name, loc);
		
		// place our hologram into the server hologram list
		holograms.put(name, holo);
		
		// save this new hologram to the configuration file
		config.set("holo." + name + ".name", holo.getName());
		config.set("holo." + name + ".lines", holo.getLines());
		setLocation("holo." + name + ".location", holo.getLocation());
		// Stored so a disabled hologram stays hidden after a restart. A new hologram saves an
		// empty lines list and has no stand until a line is added.
		config.set("holo." + name + ".enabled", holo.isEnabled);
		
		// save the config
		plugin.saveConfig();
		
	}
	
	// replace the HashMap hologram with the submitted one, and update the config
	public static boolean setHologram (Hologram holo) {
		
		// get the hologram name
		String name = holo.getName();
		
		// if this is NOT a current hologram
		if (!isHologram(name)) {
			
			// return failure
			return false;
			
		}
		
		// replace the current hologram object
		holograms.replace(name, holo);
		
		// store it again
		holograms.put(name, holo);
		
		// update the config
		config.set("holo." + name + ".name", holo.getName());
		// getHologram returns the object held in the map, so replace and put usually store the
		// same reference; the config rewrite is the effect that matters. Nothing is written when
		// the name is not in the map.
		config.set("holo." + name + ".lines", holo.getLines());
		setLocation("holo." + name + ".location", holo.getLocation());
		config.set("holo." + name + ".enabled", holo.isEnabled);
		
		// save the config
		plugin.saveConfig();
		
		// return success
		return true;
		
	}
	
	// returns a hologram, if possible
	public static Hologram getHologram (String name) {
		
		// if this is a current hologram
		if (isHologram(name)) {
			
			// return the hologram
			return holograms.get(name);
			
		}
		
		// Returns null for unknown names; MainCommand checks isHologram before calling.
		return null;
		
	}
	
	// this returns a Hologram instance built from the config file
	public static Hologram getHologramFromConfig (String name) {
		
		// get the list of all elements in the hologram section
		Set<String> nameList = config.getConfigurationSection("holo").getKeys(false);
		
		// if the submitted hologram name does not exist
		if (!nameList.contains(name)) {
			
			// return failure
			return null;
			
		}
		
		// get the hologram's lines
		@SuppressWarnings("unchecked")
		ArrayList<String> lines = (ArrayList<String>) config.getList("holo." + name + ".lines");
		
		// get the hologram's location
		Location loc = getLocation("holo." + name + ".location");
		
		// get the value that determines if the hologram is enabled
		boolean isEnabled = config.getBoolean("holo." + name + ".enabled");
		
		// create the hologram
		Hologram holo = new Hologram(name, loc);
		// enabled is set before the lines are added, but newArmorStand shows every name
		// regardless. The names of disabled holograms stay visible until refillHologramList calls
		// update(). A missing "enabled" key reads as false. The "holo" section must exist before
		// this is called.
		holo.isEnabled = isEnabled;
		
		// iterate the lines and add that to the hologram
		for (String line :  lines) {
			
			// add the text!
			holo.addLine(line);
			
		}
		
		// return the new hologram
		return holo;
		
	}
	
	// removes a hologram from the HashMap and the config
	public static void removeHologram (String name) {
		
		// check if this is a current hologram
		if (isHologram(name)) {
			
			// remove this hologram from HashMap
			holograms.remove(name);
			
		}
		
		// remove this hologram from the config
		config.set("holo." + name, null);
		
		// save the config
		plugin.saveConfig();
		
	}
	
	// returns a list with all current hologram names
	public static ArrayList<String> getHologramList () {
		
		// the list of all hologram names from the HashMap
		ArrayList<String> list = new ArrayList<String>();
		
		// iterate the HashMap
		for (String name : holograms.keySet()) {
			
			// add the element to the list
			list.add(name);
			
		}
		
		// return the ArrayList
		return list;
		
	}
	
	// returns true if the hologram name submitted is valid
	public static boolean isHologram (String name) {
		
		// This is an exact, case-sensitive key match.
		return holograms.containsKey(name);
		
	}
	
	/*
	 * STATIC HELPER METHODS
	 */
	
	// sets a location into the config
	public static void setLocation (String node, Location loc) {
		
		// The world is saved by name and looked up again by name in getLocation. Yaw and pitch are
		// saved as floats.
		config.set(node + ".world", loc.getWorld().getName());
		config.set(node + ".x", loc.getX());
		config.set(node + ".y", loc.getY());
		config.set(node + ".z", loc.getZ());
		config.set(node + ".yaw", loc.getYaw());
		config.set(node + ".pitch", loc.getPitch());
		
	}
	
	// returns a location from the config
	public static Location getLocation (String node) {
		
		// getWorld returns null when no loaded world has that name.
		World world = server.getWorld(config.getString(node + ".world"));
		double x = config.getDouble(node + ".x");
		double y = config.getDouble(node + ".y");
		double z = config.getDouble(node + ".z");
		// Read as a double and cast back to float, so a saved 90.0 comes back as 90.0f.
		float yaw = (float) config.getDouble(node + ".yaw");
		float pitch = (float) config.getDouble(node + ".pitch");
		
		return new Location(world, x, y, z, yaw, pitch);
		
	}

}
