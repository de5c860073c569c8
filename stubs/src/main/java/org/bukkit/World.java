// Stand-in for a Minecraft server's world: a name and the entities in it, kept in memory only.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World (String name) {
		this.name = name;
	}

	public String getName () {
		return name;
	}

	// a copy, so that a caller may remove entities while it iterates
	public List<Entity> getEntities () {
		return new ArrayList<>(entities);
	}

	// armor stands are the one type that the plug-in spawns, and the one this stand-in knows
	public Entity spawnEntity (Location location, EntityType type) {
		return add(new ArmorStand(location));
	}

	// places an entity, such as a player, in this world
	public <T extends Entity> T add (T entity) {
		entities.add(entity);
		return entity;
	}

	// takes an entity out of this world; Entity.remove calls it
	public void remove (Entity entity) {
		entities.remove(entity);
	}

}
