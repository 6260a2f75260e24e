/*
 * Reads CrashLogReporter.cfg when the class loads. If reporting is enabled and the tracker URL is
 * non-empty, it builds a command line that starts a separate JVM running SendCrashReport from this
 * mod's jar, passing the player UUID, the tracker URL and the crash-reports folder, and registers
 * it as a JVM shutdown hook. Server stop removes that hook and runs it at once, and server start
 * registers it again. With CrashTest on, init registers a listener that throws on player
 * interaction.
 */
package net.seltenor.mc.forge.crashlogreporter;

import com.mojang.util.UUIDTypeAdapter;

import java.io.File;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;

@Mod(modid=CrashLogReporter.MODID, name="CrashLogReporter", version=CrashLogReporter.VERSION, acceptableRemoteVersions="*", acceptedMinecraftVersions="[1.8,)")
public class CrashLogReporter {
	public static final String MODID = "CrashLogReporter";
	public static final String VERSION = "1.0";
	
	private static Thread shutdownHook;
	private static boolean sendCrashReportOnShutdown;
	private static boolean crashTest;
	private static boolean hookEnabled;
	
	static {
		// The path is relative, so it resolves against the process working directory.
		Configuration config = new Configuration(new File("config" + File.separator + "CrashLogReporter.cfg"));
		config.load();
		
		boolean enabled = config.getBoolean("Enabled", "report", false, "Should the crash reports be reported?");
		String trackerUrl = config.getString("TrackerURL", "report", "http://example.org/reporter", "The URL of the crash reports tracker. Usually, modpack developers will set this to their own crash report tracker.");
		crashTest = config.getBoolean("CrashTest", "report", false, "Enable this, and your client will crash when a player interacts with something! Useful to test the crash report tracker!");
		
		// Any exception or NoClassDefFoundError in this block, including the IllegalStateException
		// from getModFileName, leaves the hook unregistered and both flags false.
		if (enabled && !trackerUrl.isEmpty()) {
			try {
				@SuppressWarnings("null")
				UUID playerUUID = UUIDTypeAdapter.fromString(Minecraft.func_71410_x().func_110432_I().func_148255_b());
				if (playerUUID != null) {
					// Paths are wrapped in quotes so that ShutdownHook's split keeps them whole,
					// e.g. "/jre/bin/java" -cp "/game/mods/crashlogreporter-1.0.jar"
					// ...SendCrashReport <uuid> <url> "/game/crash-reports".
					String commandLine = "\""+System.getProperty("java.home") + File.separator + "bin" + File.separator + "java\" -cp \""+ getModFileName() +"\" net.seltenor.mc.forge.crashlogreporter.SendCrashReport "+playerUUID.toString()+" "+trackerUrl+" \""+new File("crash-reports").getAbsolutePath()+"\"";
					shutdownHook = new ShutdownHook(commandLine);
					Runtime.getRuntime().addShutdownHook(shutdownHook);
					sendCrashReportOnShutdown = true;
					hookEnabled = true;
				}
			} catch (Exception | NoClassDefFoundError e) {}
		}
		// Saving writes the defaults for any missing keys, so all three options appear in the file
		// after the first run.
		config.save();
	}
	
	@EventHandler
	void init(FMLInitializationEvent event) {
		if (crashTest) {
			MinecraftForge.EVENT_BUS.register(new EventListener());
		}
	}
	
	@EventHandler
	public void onServerStarted(FMLServerStartingEvent event) {
		// A non-null hook with the first flag set means setup succeeded, and hookEnabled records
		// whether the hook is registered now; registering the same hook twice would make
		// addShutdownHook throw IllegalArgumentException.
		if (sendCrashReportOnShutdown) {
			if (shutdownHook != null) {
				if (!hookEnabled) {
					Runtime.getRuntime().addShutdownHook(shutdownHook);
					hookEnabled = true;
				}
			}
		}
	}

	@EventHandler
	public void onServerStopped(FMLServerStoppedEvent event) {
		if (sendCrashReportOnShutdown) {
			if (shutdownHook != null) {
				if (hookEnabled) {
					// The hook is removed before it runs so the report is not sent again at JVM
					// exit. Calling run() directly executes on this thread rather than starting
					// the thread.
					Runtime.getRuntime().removeShutdownHook(shutdownHook);
					hookEnabled = false;
					
					shutdownHook.run();
				}
			}
		}
	}
	
	// find my own file here..
	private static String getModFileName() {
		// This returns the first entry whose lower-cased name matches, e.g.
		// CrashLogReporter-1.0.jar; the listing order decides between several matches.
		for (File f : new File("mods").listFiles()) {
			String lcFileName = f.getName().toLowerCase();
			if (lcFileName.startsWith("crashlogreporter-") && lcFileName.endsWith(".jar")) {
				return f.getAbsolutePath();
			}
		}
		
		throw new IllegalStateException("Couldn't find my own mod file! Be sure it's called CrashLogReporter-1.0.jar");
	}
}
