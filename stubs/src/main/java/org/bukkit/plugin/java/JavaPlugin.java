// Stand-in for the Bukkit API: a plug-in's main class, which the server creates from plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	// the server hands the plug-in these before it calls onEnable
	public final void init (Server server, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public Server getServer () {
		return server;
	}

	// read from config.yml in the data folder the first time, then the same object
	public FileConfiguration getConfig () {
		if (config == null) {
			try {
				config = FileConfiguration.load(new File(dataFolder, "config.yml"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig () {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.err.println("Could not save config.yml: " + e);
		}
	}

	// null for a command that plugin.yml does not declare
	public PluginCommand getCommand (String name) {
		return commands.get(name);
	}

	public void onEnable () {
	}

	public void onDisable () {
	}

}
