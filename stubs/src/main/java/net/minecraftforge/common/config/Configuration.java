// Stand-in for Forge.
// Values are kept as category.name=value lines.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Configuration {
	private final File file;
	private final Properties values = new Properties();

	public Configuration(File file) {
		this.file = file;
	}

	public void load() {
		try (InputStream in = new FileInputStream(file)) {
			values.load(in);
		} catch (IOException e) {
			// no file yet: every value takes its default
		}
	}

	/**
	 * The comment argument is ignored; Forge's Configuration writes it into the file beside the
	 * value.
	 */
	public String getString(String name, String category, String defaultValue, String comment) {
		values.putIfAbsent(category + "." + name, defaultValue);
		return values.getProperty(category + "." + name);
	}

	public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
		return Boolean.parseBoolean(getString(name, category, Boolean.toString(defaultValue), comment));
	}

	public void save() {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
