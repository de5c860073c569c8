package com.dalvador.simplehologram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes /holo. The first argument completes to the subcommands that MainCommand handles, and
 * the second, after a subcommand that edits a hologram, to the stored hologram names. Both ignore
 * case; create's new name and any later argument complete to nothing.
 */
public class MainCommandTabCompleter implements TabCompleter {
	
	/*
	 * Responds to tab presses while the "holo" command is typed.
	 */
	
	// the subcommands MainCommand handles
	List<String> subcommands = Arrays.asList("help", "create", "addline", "setline", "removeline", "move", "delete", "list");
	
	// the subcommands whose second argument is an existing hologram
	List<String> editSubcommands = Arrays.asList("addline", "setline", "removeline", "move", "delete");
	
	// returns the options that start with the argument being typed
	public List<String> onTabComplete (CommandSender sender, Command cmd, String alias, String[] args) {
		
		// the options for the argument being typed
		List<String> options = new ArrayList<String>();
		
		// if the subcommand is being typed
		if (args.length == 1) {
			
			// offer the subcommands
			options = subcommands;
			
		// or, if a hologram name is being typed after an edit subcommand
		} else if (args.length == 2 && editSubcommands.contains(args[0].toLowerCase())) {
			
			// offer the hologram names
			options = SimpleHologram.getHologramList();
			
		}
		
		// the options that match what has been typed so far
		List<String> completions = new ArrayList<String>();
		
		// iterate the options
		for (String option : options) {
			
			// if this option starts with the typed text, ignoring case
			if (option.toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
				
				// offer it
				completions.add(option);
				
			}
			
		}
		
		// return the matching options
		return completions;
		
	}

}
