package com.dalvador.simplehologram;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * Line i of lines is shown by armorStands.get(i), placed lineSpacing * i below location, so both
 * lists must keep the same length and order. update() indexes armorStands by line position. With a
 * spacing of 0.23, the third line (index 2) sits 0.46 blocks below the base.
 */
public class Hologram {
	
	/*
	 * A hologram will display a specified text in world space, at the specified 
	 * location, using one invisible armorstand per line.
	 */
	
	
	/*
	 * SETUP
	 */
	
	// the name of this hologram
	private String name;
	
	// the text this hologram will display
	private ArrayList<String> lines;
	
	// the location that this hologram is to be displayed at
	private Location location;
	
	// the armorstands associated with this hologram
	private ArrayList<ArmorStand> armorStands;
	
	// is this hologram enabled?
	public boolean isEnabled = true;
	
	// the vertical space between each line
	private double lineSpacing = 0.23;
	
	/*
	 * CONSTRUCTOR
	 */
	
	// create a new instance of Hologram
	public Hologram (String argName, Location argLoc) {
		
		// prepare the ArrayList
		armorStands = new ArrayList<ArmorStand>();
		
		// set the hologram's name
		name = argName;
		
		// prepare the ArrayList
		lines = new ArrayList<String>();
		
		// set the hologram's location
		location = argLoc;
		
		// update the hologram
		update();
		
	}

	/*
	 * UPDATE
	 */
	
	// update this hologram
	public void update () {
		
		// a counter variable used to increment the lines
		int i = 0;
		
		// iterate through all hologram text lines
		for (String line : lines) {
			
			// get the armorstand associated with this line
			ArmorStand armorStand = armorStands.get(i);
			
			// set the armorstand's text
			armorStand.setCustomName(line);
			
			// if this hologram is not enabled
			if (!isEnabled) {
				
				// do not show the custom name
				armorStand.setCustomNameVisible(false);
				
			} else {
				
				// do show the custom name
				armorStand.setCustomNameVisible(true);
				
			}
			
			// prepare the armorstand's location
			Location newLoc = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
			
			// move the location down by this line's offset
			newLoc.subtract(0, lineSpacing * i, 0);
			
			// teleport the armorstand to its next location
			armorStand.teleport(newLoc);
			
			// increment the counter, allowing other lines to be interated
			i += 1;
			
		}
		
	}

	/*
	 * ARMORSTANDS
	 */
	
	// create a new line of hologram text
	private void newArmorStand () {
		
		// fetch values from this hologram to make a new location
		Location newLoc = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
		
		// subtract the lineSpacing value, from the lineNumber, from the base location
		newLoc.subtract(0, lineSpacing * armorStands.size(), 0);
		
		// spawn the new armorstand entity
		ArmorStand armorStand = (ArmorStand) location.getWorld().spawnEntity(newLoc, EntityType.ARMOR_STAND);
		
		// set it to not affect physics
		armorStand.setGravity(false);
		
		// set it to be invisable
		armorStand.setVisible(false);
		
		// set the name to always be visable
		armorStand.setCustomNameVisible(true);
		
		// set the armorstand so it can't pick up items
		armorStand.setCanPickupItems(false);
		
		// tag it
		armorStand.setMetadata("SimpleHologram", new FixedMetadataValue(SimpleHologram.plugin, "pluginTag"));
		
		// tag it in the world too, as metadata is lost when the server stops
		armorStand.addScoreboardTag("SimpleHologram");
		
		// add it to this hologram's list of armorstands
		armorStands.add(armorStand);
		
	}

	// remove a line of hologram text
	private boolean removeArmorStand (int index) {
		
		// if index is within acceptable bounds
		if (index >= 0 && index < armorStands.size()) {
			
			// get the armorstand associated with this line
			ArmorStand armorStand = armorStands.get(index);
			
			// remove the armorstand
			armorStand.remove();
			
			// remove the element from the ArrayList
			armorStands.remove(index);
			
			// return success
			return true;
			
		}
		
		// return failure
		return false;
		
	}
	
	/*
	 * GETTERS
	 */

	// get the hologram's name
	public String getName () {
		return name;
	}
	
	// get the hologram's text
	public ArrayList<String> getLines () {
		// The list itself is returned, not a copy. Adding to it directly skips the armorstand that
		// addLine spawns, while update() expects one stand per line.
		return lines;
	}
	
	// return the hologram's location
	public Location getLocation () {
		// This is the stored Location object itself. changeLocation swaps the reference and
		// repositions the stands through update().
		return location;
	}
	
	/*
	 * SETTERS
	 */
	
	// change the hologram's name
	public void changeName (String newName) {
		// Only this field changes. SimpleHologram keeps holograms under the name they had when
		// added, and setHologram looks them up by getName(). After a rename it returns false
		// unless the new name is also stored.
		name = newName;
	}
	
	// set the hologram's text
	public void setHologramText (String text) {
		
		// reset the ArrayList
		lines = new ArrayList<String>();
		
		// add the text to the ArrayList
		lines.add(text);
		
		// remove the current armorstands
		for (ArmorStand armorStand : armorStands) {
			// Each entity is despawned before the list is replaced. Only clearing the list would
			// leave the stands in the world with nothing referring to them. The one new stand is
			// spawned at offset 0, matching the single line.
			armorStand.remove();
		}
		
		// reset the ArrayList
		armorStands = new ArrayList<ArmorStand>();
		
		// create this first ArmorStand
		newArmorStand();
		
	}
	
	/*
	 * MORE HOLOGRAM METHODS
	 */

	// add a line of hologram text to the hologram
	public void addLine (String text) {
		
		// add the text to the ArrayList
		lines.add(text);
		
		// create the new ArmorStand
		newArmorStand();
		
	}
	
	// change the hologram text on a line
	public boolean setLine (int line, String text) {
		
		// if the submitted line number is below zero
		if (line < 0) {
			
			// return failure
			return false;
			
		}
		
		// if the line does not exist yet
		if (line >= lines.size()) {
			
			// add a new line
			addLine(text);
			
		} else {
			
			// set the text at the specified line
			lines.set(line, text);
			
		}
		
		// return success
		return true;
		
	}
	
	// remove a line of hologram text from the hologram
	public boolean removeLine (int lineNum) {
		
		// if lineNum is within acceptable bounds
		if (lineNum >= 0 && lineNum < lines.size()) {
			
			// remove the text from the ArrayList
			lines.remove(lineNum);
			
			// remove the armor stand
			removeArmorStand(lineNum);
			
			// return success
			return true;
			
		} else {
			
			// return failure
			return false;
			
		}
		
	}
	
	// remove the last line of hologram text from the hologram
	public boolean removeLine () {
		
		// if lineNum is within acceptable bounds
		int lineNum = lines.size() - 1;
		// With no lines, lineNum is -1 and false is returned. Otherwise the last index always
		// passes.
		if (lineNum >= 0 && lineNum < lines.size()) {
			
			// remove the text from the ArrayList
			lines.remove(lineNum);
			
			// remove the armor stand
			removeArmorStand(lineNum);
			
			// return success
			return true;
			
		} else {
			
			// return failure
			return false;
			
		}
		
	}
	
	/*
	 * EDIT VALUES
	 */
	
	// set the hologram's location
	public void changeLocation (Location loc) {
		
		// change the location
		location = loc;
		
		// update the hologram
		update();
		
	}
	
	/*
	 * STATIC HELPER METHODS
	 */
	
	// returns true if this entity is a hologram's armorstand
	public static boolean isHologramArmorStand (Entity entity) {
		
		// if this armorstand has been tagged as a SimpleHologram
		if (entity.hasMetadata("SimpleHologram")) {
			
			// return success
			return true;
			
		} else {
			
			// return failure
			return false;
			
		}
		
	}
	
	/*
	 * STUFF FOR OTHER CLASSES TO CALL
	 */
	
	// removes this hologram's armorstands and disables it
	public void deleteSelf () {
		
		// for all armor stands associated with this hologram
		for (ArmorStand armorStand : armorStands) {
			
			// remove the armorstand
			armorStand.remove();
			
		}
		
		// the hologram is now not enabled, disable this text in cases where
		// an instance of hologram is holding this text
		isEnabled = false;
		
	}

}
