// Stand-in for the Bukkit API and a Minecraft server's player: an entity that is sent messages.
package org.bukkit.entity;

import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

	// where the messages sent to this player go: the console prints them
	private final Consumer<String> chat;

	public Player (Location location, Consumer<String> chat) {
		super(location);
		this.chat = chat;
	}

	@Override
	public void sendMessage (String message) {
		chat.accept(message);
	}

}
