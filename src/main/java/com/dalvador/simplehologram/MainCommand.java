package com.dalvador.simplehologram;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /holo. args[0] picks the subcommand case-insensitively, and args[1] is the hologram
 * name, matched exactly against the stored names. Text arguments are joined with single spaces,
 * and '&' colour codes are translated word by word, so "&aHello world" becomes green "Hello
 * world".
 */
public class MainCommand implements CommandExecutor {
	
	/*
	 * Responds to the "holo" command and its subcommands.
	 */
	
	// all commands will call on this method to attempt to run the associated 
	// subcommand.
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args) {
		
		// if this parent command has no arguments
		if (args.length == 0) {
			
			// display help
			sender.sendMessage(help);
		
		// or, if this parent command has an arguments
		} else {
		
			// if the first arg is "help"
			if (args[0].equalsIgnoreCase("help")) {
				
				// display help
				sender.sendMessage(help);
				
			} else if (args[0].equalsIgnoreCase("create")) {
				
				// if the command sender is a player
				if (sender instanceof Player) {
					
					// cast sender as a Player
					Player player = (Player) sender;
				
					// The player's current position, including facing, becomes the top line's
					// location. Arguments after the name are ignored.
					if (args.length == 1) {
						
						invalid(sender, "Please specify a hologram name.");
						
					} else if (!SimpleHologram.isHologram(args[1])) {
						
						// create the new hologram
						SimpleHologram.addHologram(args[1], player.getLocation());
						
						// send success
						valid(sender, "New hologram \"" + args[1] + "\" created!");
						
					// if the hologram already exists
					} else {
						
						invalid(sender, "There is already a hologram named " + args[1]);
						
					}
					
				} else {
					
					invalid(sender, "You must be a player to run this command!");
					
				}
				
			} else if (args[0].equalsIgnoreCase("setline")) {
				
				if (args.length == 1) {
					
					invalid(sender, "Please specify a hologram name.");
					
				} else if (args.length == 2) {
					
					invalid(sender, "Please specify what line to set.");
					
				} else if (args.length == 3) {
					
					invalid(sender, "Please specify the message to set the line to!");
				
				} else {
				
					if (SimpleHologram.isHologram(args[1])) {
						
						// get the hologram
						Hologram holo = SimpleHologram.getHologram(args[1]);
						
						// create a string to record our message
						String text = "";
						
						// iterate the message args
						for (int i = 3; i < args.length; i++) {
							
							// add the ColorCodes'd text
							text = text + ChatColor.translateAlternateColorCodes('&', args[i]);
							
							// no space after the last argument
							if (i + 1 != args.length) {
								
								// add the space!
								text = text + " ";
								
							}
							
						}
						
						// get the line number, null if it is not a number
						Integer line;
						try {
							// parseInt throws for text that is not a whole number or does not fit
							// in an int; null marks that case.
							line = Integer.parseInt(args[2]);
						} catch (NumberFormatException e) {
							line = null;
						}
						// Line numbers are typed from 1, so 1 becomes index 0. A number past the
						// last line appends rather than pads: setline 10 on a two-line hologram
						// adds a third line.
						if (line != null) {
							
							// convert the number
							line -= 1;
							
							// set that line and check if it worked
							if (holo.setLine(line.intValue(), text)) {
								
								// inform the command sender
								valid(sender, "The line has ben set!");
								
							} else {
								
								// the line number the command sender submitted is invalid!
								invalid(sender, "That is not a valid line number!");
								
							}
							
						} else {
							
							// inform the command sender
							invalid(sender, "That is not a valid line number!");
							
						}
						
						// update the holograms values
						holo.update();
						// setLine on an existing line changes only the text list, so update() is
						// what renames the stand. setHologram then writes the lines to the config.
						// Both run even when the number was rejected.
						SimpleHologram.setHologram(holo);
						
						// return success
						return true;
						
					} else {
						
						// send failure
						invalid(sender, "Hologram " + args[1] + " could not be found!");
						
					}
						
				}
				
			} else if (args[0].equalsIgnoreCase("addline")) {
				
				if (args.length == 1) {
					
					invalid(sender, "Please specify a hologram to edit.");
					
				} else if (args.length == 2) {
					
					invalid(sender, "Please specify what to set the new line to.");
					
				} else {
				
					if (SimpleHologram.isHologram(args[1])) {
						
						// get the hologram
						Hologram holo = SimpleHologram.getHologram(args[1]);
						
						// create a string to record our message
						String text = "";
						
						// iterate the message args
						for (int i = 2; i < args.length; i++) {
							
							// add the ColorCodes'd text
							text = text + ChatColor.translateAlternateColorCodes('&', args[i]);
							
							// no space after the last argument
							if (i + 1 != args.length) {
								
								// add the space!
								text = text + " ";
								
							}
							
						}
						
						// add the new line
						holo.addLine(text);
						
						// update this hologram
						holo.update();
						// newArmorStand always shows the name, so update() is needed to set the
						// new stand's text and to hide it when the hologram is disabled.
						SimpleHologram.setHologram(holo);
						
						// send success
						valid(sender, "Hologram new line set!");
						
						// return success
						return true;
						
					} else {
						
						// send failure
						invalid(sender, "Hologram " + args[1] + " could not be found!");
						
					}
						
				}
				
			} else if (args[0].equalsIgnoreCase("removeline")) {
				
				if (args.length == 1) {
					
					invalid(sender, "Please specify a hologram name.");
					
				} else if (args.length == 2) {
					
					invalid(sender, "Please specify what line to remove.");
					
				} else {
					
					if (SimpleHologram.isHologram(args[1])) {
						
						// get the hologram
						Hologram holo = SimpleHologram.getHologram(args[1]);
						
						// get the line number, null if it is not a number
						Integer lineNum;
						try {
							// This uses the same 1-based numbering as setline. 0, or a number past
							// the end, makes removeLine return false.
							lineNum = Integer.parseInt(args[2]);
						} catch (NumberFormatException e) {
							lineNum = null;
						}
						if (lineNum != null) {
							
							// remove the line and check if it worked
							if (holo.removeLine(lineNum.intValue() - 1)) {
								
								// the hologram line has been removed!
								valid(sender, "Hologram line removed!");
								
							} else {
								
								// the line number the command sender submitted is invalid!
								invalid(sender, "That is not a valid line number!");
								
							}
							
						}
						
						// update this hologram
						holo.update();
						SimpleHologram.setHologram(holo);
						
					} else {
						
						// send failure
						invalid(sender, "Hologram " + args[1] + " could not be found!");
						
					}
					
				}
								
			} else if (args[0].equalsIgnoreCase("move")) {
				
				// if the command sender is a player
				if (sender instanceof Player) {
					
					// cast sender as a Player
					Player player = (Player) sender;
				
					if (args.length == 1) {
						
						invalid(sender, "Please specify the hologram to move.");
						
					} else if (SimpleHologram.isHologram(args[1])) {
						
						// get the hologram object
						Hologram holo = SimpleHologram.getHologram(args[1]);
						
						// change its location
						holo.changeLocation(player.getLocation());
						
						// save the new location to the config
						SimpleHologram.setHologram(holo);
						
						// the hologram has been moved!
						valid(sender, "Hologram moved!");
						
					// if the hologram does not exist
					} else {
						
						invalid(sender, "Hologram " + args[1] + " could not be found!");
						
					}
					
				} else {
					
					invalid(sender, "You must be a player to run this command!");
					
				}
				
			} else if (args[0].equalsIgnoreCase("delete")) {
				
				if (args.length == 1) {
					
					invalid(sender, "Please specify the hologram to delete.");
					
				} else {
					
					// Order matters here. setHologramText despawns every stand and leaves one
					// blank one, and the flag plus update() hide its name. setHologram saves that
					// state before removeHologram clears the config section and the map entry. The
					// blank stand carries the SimpleHologram tag, so checkForStragglers despawns
					// it on the next enable.
					if (SimpleHologram.isHologram(args[1])) {
						
						// get the hologram
						Hologram holo = SimpleHologram.getHologram(args[1]);
						
						// replace the hologram's armorstands with a single empty line
						holo.setHologramText("");
						
						// disable the hologram so its remaining name is hidden
						holo.isEnabled = false;
						
						// update the hologram
						holo.update();
						
						// save the disabled hologram to the config
						SimpleHologram.setHologram(holo);
						
						// remove the hologram
						SimpleHologram.removeHologram(holo.getName());
						
						// the hologram has been deleted!
						valid(sender, "Hologram deleted!");
						
					} else {
						
						// send failure
						invalid(sender, "Hologram " + args[1] + " could not be found!");
						
					}
					
				}
				
			// if the first arg is "list"
			} else if (args[0].equalsIgnoreCase("list")) {
				
				// get the ArrayList of holograms
				ArrayList<String> list = SimpleHologram.getHologramList();
				
				// create the output
				String output = ChatColor.GOLD + "Holograms: ";
				
				// create a variable for iteration incrementing
				int i = 0;
				
				// iterate the names
				for (String hologramName : list) {
					
					// add the name to the string
					output = output + ChatColor.WHITE + hologramName;
					
					// if this is NOT the last element in the list
					if (i + 1 < list.size()) {
						
						// add a seperator
						output = output + ChatColor.GOLD + ", ";
						
					}
					
					// increment our iteration variable
					i += 1;
					
				}
				
				// send the command sender the message
				sender.sendMessage(output);
				
				// return success
				return true;
			
			// if the first arg is not a known subcommand
			} else {
				
				// inform the user a legal subcommand must be entered
				invalid(sender, "Please specify a subcommand!");
				
			}
			
		}
		
		// Always true, so the server never prints the command's usage text. Each problem is
		// reported through invalid() instead.
		return true;
		
	}
	
	// the message displayed when help is requested
	String help = 
		ChatColor.GOLD + "---| Simple Holograms |---\n" +
		ChatColor.GOLD + "/holo create <holo>" + ChatColor.WHITE + " - Creates a new hologram with the specified name.\n" +
		ChatColor.GOLD + "/holo addline <holo> <text>" + ChatColor.WHITE + " - Adds another line to the hologram.\n" +
		ChatColor.GOLD + "/holo setline <holo> <line> <text>" + ChatColor.WHITE + " - Sets a specified line to new text.\n" +
		ChatColor.GOLD + "/holo removeline <holo> <line>" + ChatColor.WHITE + " - Removes a specified line from the hologram.\n" +
		ChatColor.GOLD + "/holo move <holo>" + ChatColor.WHITE + " - Moves the specified hologram to your location.\n" +
		ChatColor.GOLD + "/holo delete <holo>" + ChatColor.WHITE + " - Deletes the specified hologram.\n" +
		ChatColor.GOLD + "/holo list" + ChatColor.WHITE + " - Shows a list of all holograms.\n";
	
	// if the command sender has entered an invalid command
	public void invalid (CommandSender sender, String message) {
		sender.sendMessage(ChatColor.RED + message);
	}
	
	// if the command sender has entered a valid command
	public void valid (CommandSender sender, String message) {
		sender.sendMessage(ChatColor.GREEN + message);
	}

}
