// Stand-in for the Bukkit API and a Minecraft server's entity: an id, a place, a custom name and
// metadata, kept in memory only, and scoreboard tags, which a server saves with its world.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.metadata.FixedMetadataValue;

public class Entity {

	private static int lastId = 0;

	private final int id = ++lastId;
	private Location location;
	private String customName;
	private boolean customNameVisible;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
	private final Set<String> scoreboardTags = new HashSet<>();

	public Entity (Location location) {
		this.location = location;
	}

	public int getEntityId () { return id; }
	public String getCustomName () { return customName; }
	public void setCustomName (String name) { customName = name; }
	public boolean isCustomNameVisible () { return customNameVisible; }
	public void setCustomNameVisible (boolean visible) { customNameVisible = visible; }
	public void setMetadata (String key, FixedMetadataValue value) { metadata.put(key, value); }
	public boolean hasMetadata (String key) { return metadata.containsKey(key); }
	public Set<String> getMetadataKeys () { return metadata.keySet(); }
	public boolean addScoreboardTag (String tag) { return scoreboardTags.add(tag); }
	public Set<String> getScoreboardTags () { return scoreboardTags; }

	// a copy, so that a caller can't move this entity by changing it
	public Location getLocation () {
		Location l = location;
		return new Location(l.getWorld(), l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
	}

	public boolean teleport (Location location) {
		this.location = location;
		return true;
	}

	// takes this entity out of its world
	public void remove () {
		location.getWorld().remove(this);
	}

}
