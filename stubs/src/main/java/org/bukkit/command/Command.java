// Stand-in for the Bukkit API: a command that a server runs; PluginCommand is the one kind here.
package org.bukkit.command;

public class Command {
}
