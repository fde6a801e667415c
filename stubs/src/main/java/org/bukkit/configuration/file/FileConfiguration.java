// Stand-in of the Bukkit 1.8.8 API (stubs/), written for this project: not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

@SuppressWarnings("unchecked")
public abstract class FileConfiguration implements Configuration {
	Map<String, Object> map = new LinkedHashMap<>();
	Configuration defaults;
	FileConfigurationOptions opts = new FileConfigurationOptions();

	Object raw(String path) {
		Object o = map;
		for (String k : path.split("\\.", -1)) {
			if (!(o instanceof Map))
				return null;
			o = ((Map<?, ?>) o).get(k);
		}
		return o;
	}

	Object get(String path) {
		Object v = raw(path);
		return v == null && defaults instanceof FileConfiguration ? ((FileConfiguration) defaults).get(path) : v;
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : v.toString();
	}

	public boolean getBoolean(String path) { return getBoolean(path, false); }

	public boolean getBoolean(String path, boolean def) {
		Object v = get(path);
		return v instanceof Boolean ? (Boolean) v : def;
	}

	public int getInt(String path) { return (int) getLong(path); }

	public long getLong(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).longValue() : 0;
	}

	public List<String> getStringList(String path) {
		Object v = get(path);
		List<String> r = new ArrayList<>();
		// Keeps every non-null item as its toString, maps and lists included, whereas Bukkit keeps
		// only strings and primitive wrappers.
		if (v instanceof List)
			for (Object o : (List<?>) v)
				if (o != null)
					r.add(o.toString());
		return r;
	}

	public boolean contains(String path) { return get(path) != null; }
	/**
	 * Ignores copyDefaults, whereas in Bukkit isSet also counts defaults when copyDefaults is on.
	 */
	public boolean isSet(String path) { return raw(path) != null; }

	public void set(String path, Object value) {
		String[] k = path.split("\\.", -1);
		Map<String, Object> m = map;
		for (int i = 0; i < k.length - 1; i++) {
			Object c = m.get(k[i]);
			if (!(c instanceof Map)) {
				if (value == null)
					return;
				m.put(k[i], c = new LinkedHashMap<String, Object>());
			}
			m = (Map<String, Object>) c;
		}
		if (value == null)
			m.remove(k[k.length - 1]);
		else
			m.put(k[k.length - 1], norm(value));
	}

	public void addDefault(String path, Object value) {
		if (!(defaults instanceof FileConfiguration))
			defaults = new YamlConfiguration();
		((FileConfiguration) defaults).set(path, value);
	}

	public void setDefaults(Configuration defaults) { this.defaults = defaults; }

	public FileConfigurationOptions options() { return opts; }

	public void save(File file) throws IOException {
		File d = file.getAbsoluteFile().getParentFile();
		if (d != null)
			d.mkdirs();
		Map<String, Object> m = opts.copy && defaults instanceof FileConfiguration ? merge(((FileConfiguration) defaults).map, map) : map;
		StringBuilder b = new StringBuilder();
		if (opts.header != null) {
			for (String l : opts.header.split("\n", -1))
				b.append("# ").append(l).append('\n');
			b.append('\n');
		}
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (!m.isEmpty())
			b.append(new Yaml(o).dump(m));
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			w.write(b.toString());
		}
	}

	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		read(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	void read(Reader r) throws IOException, InvalidConfigurationException {
		Object o;
		try (Reader in = r) {
			o = new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (o != null && !(o instanceof Map))
			throw new InvalidConfigurationException("Top level is not a Map.");
		// No header is read back from the file's leading comment lines, unlike Bukkit's
		// YamlConfiguration, which stores them as options().header.
		map = o == null ? new LinkedHashMap<>() : (Map<String, Object>) norm(o);
	}

	static Object norm(Object o) {
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				m.put(String.valueOf(e.getKey()), norm(e.getValue()));
			return m;
		}
		if (o instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object x : (List<?>) o)
				l.add(norm(x));
			return l;
		}
		return o;
	}

	static Map<String, Object> merge(Map<String, Object> d, Map<String, Object> m) {
		Map<String, Object> r = new LinkedHashMap<>(d);
		for (Map.Entry<String, Object> e : m.entrySet()) {
			Object a = r.get(e.getKey()), v = e.getValue();
			r.put(e.getKey(), a instanceof Map && v instanceof Map ? merge((Map<String, Object>) a, (Map<String, Object>) v) : v);
		}
		return r;
	}
}
