// Stand-in for the Bukkit API: fired when a player right-clicks an armor stand to take or put
// items; a cancelled event leaves the stand as it is.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;

public class PlayerArmorStandManipulateEvent {

	private final ArmorStand clicked;
	private boolean cancelled;

	public PlayerArmorStandManipulateEvent (ArmorStand clicked) {
		this.clicked = clicked;
	}

	public ArmorStand getRightClicked () { return clicked; }
	public boolean isCancelled () { return cancelled; }
	public void setCancelled (boolean cancelled) { this.cancelled = cancelled; }

}
