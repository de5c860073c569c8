// Stand-in for the Bukkit API: a command that a plug-in's plugin.yml declares, with the executor
// and tab completer that the plug-in sets.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class PluginCommand extends Command {

	private CommandExecutor executor;
	private TabCompleter completer;

	public void setExecutor (CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter (TabCompleter completer) {
		this.completer = completer;
	}

	// runs the command as the sender; without an executor it does nothing
	public boolean execute (CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}

	// the completions for the last argument; none without a tab completer
	public List<String> tabComplete (CommandSender sender, String alias, String[] args) {
		return completer == null ? new ArrayList<>() : completer.onTabComplete(sender, this, alias, args);
	}

}
