// Stand-in for Bukkit's YAML configuration: values on dotted paths, read from a file over the jar's defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values, defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		this.defaults = map(new Yaml().load(defaults));
		try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
			this.values = map(in == null ? null : new Yaml().load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object yaml) {
		return yaml instanceof Map ? (Map<String, Object>) yaml : new LinkedHashMap<String, Object>();
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) {
			section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		}
		return section;
	}

	// A value that the file lacks comes from the defaults.
	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * A file value of the wrong type gives 0 here; Bukkit's getInt and getDouble fall back to the
	 * default's value instead.
	 */
	private Number getNumber(String path) {
		Object value = get(path);
		return value instanceof Number ? (Number) value : 0;
	}

	public int getInt(String path) {
		return getNumber(path).intValue();
	}

	public double getDouble(String path) {
		return getNumber(path).doubleValue();
	}

	public List<String> getStringList(String path) {
		Object value = get(path);
		// Elements are not converted here; Bukkit's getStringList turns numbers and booleans into
		// strings and drops other items.
		return value instanceof List ? (List<String>) value : new ArrayList<String>();
	}

	// A null value removes the key.
	private static void put(Map<String, Object> section, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				if (value == null) return;
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = map(section.get(keys[i]));
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/**
	 * Returns the configuration itself; Bukkit returns a separate options object.
	 */
	public FileConfiguration options() {
		return this;
	}

	// While on, saving writes every default that the file lacks.
	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}

	// The jar's config.yml has no header to copy.
	public void copyHeader(boolean value) {
	}

	// The values over the defaults, section by section, in a new map.
	private static Map<String, Object> merge(Map<String, Object> over, Map<String, Object> under) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(under);
		for (Map.Entry<String, Object> e : over.entrySet()) {
			Object u = out.get(e.getKey());
			out.put(e.getKey(), u instanceof Map && e.getValue() instanceof Map ? merge(map(e.getValue()), map(u)) : e.getValue());
		}
		return out;
	}

	public void save() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(copyDefaults ? merge(values, defaults) : values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
