// Stand-in for the Bukkit API: completes the argument being typed of a plug-in's command.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

	List<String> onTabComplete (CommandSender sender, Command cmd, String alias, String[] args);

}
