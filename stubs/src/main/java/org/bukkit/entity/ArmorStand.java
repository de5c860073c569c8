// Stand-in for the Bukkit API and a Minecraft server's armor stand.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {

	private boolean gravity = true;
	private boolean visible = true;
	private boolean canPickupItems = true;

	/**
	 * Unlike Bukkit, where ArmorStand is an interface, this class is constructed directly.
	 */
	public ArmorStand (Location location) {
		super(location);
	}

	public boolean hasGravity () { return gravity; }
	public void setGravity (boolean gravity) { this.gravity = gravity; }
	public boolean isVisible () { return visible; }
	public void setVisible (boolean visible) { this.visible = visible; }
	public boolean getCanPickupItems () { return canPickupItems; }
	public void setCanPickupItems (boolean canPickupItems) { this.canPickupItems = canPickupItems; }

}
