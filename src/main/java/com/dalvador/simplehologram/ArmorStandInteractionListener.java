package com.dalvador.simplehologram;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

/**
 * Keeps players from taking items from, or putting items on, the invisible armorstands of a
 * hologram. Armorstands without the SimpleHologram tag are left alone.
 */
public class ArmorStandInteractionListener implements Listener {
	
	// called when a player right clicks an armorstand to take or put an item
	@EventHandler
	public void onArmorStandManipulate (PlayerArmorStandManipulateEvent event) {
		
		// if this armorstand belongs to a hologram
		if (Hologram.isHologramArmorStand(event.getRightClicked())) {
			
			// stop the manipulation
			event.setCancelled(true);
			
		}
		
	}

}
