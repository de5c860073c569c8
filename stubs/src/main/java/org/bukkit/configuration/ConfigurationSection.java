// Stand-in for the Bukkit API: a tree of values addressed by dotted paths such as "holo.a.name".
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	// the values of this section; a nested map is a section below it
	protected final Map<String, Object> values;

	public ConfigurationSection (Map<String, Object> values) {
		this.values = values;
	}

	// sets the value at the path, making the sections on the way; null removes the key
	@SuppressWarnings("unchecked")
	public void set (String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				if (value == null) {
					return;
				}
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	// the value at the path, or null when any key on the way is missing
	public Object get (String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection (String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	// the keys of this section itself; the stand-in doesn't list the deeper ones
	public Set<String> getKeys (boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	public List<?> getList (String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public String getString (String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble (String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean (String path) {
		return Boolean.TRUE.equals(get(path));
	}

}
