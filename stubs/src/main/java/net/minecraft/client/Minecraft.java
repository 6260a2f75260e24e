// Stand-in for the Minecraft client; main loads mods/ and runs each action: start, stop, interact.
package net.minecraft.client;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.util.Session;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;

public class Minecraft {
	private static Minecraft instance;
	private final Session session;

	private Minecraft(Session session) {
		this.session = session;
	}

	public static Minecraft func_71410_x() {
		return instance;
	}

	public Session func_110432_I() {
		return session;
	}

	public static void main(String[] args) throws Exception {
		instance = new Minecraft(new Session(args[0]));
		try {
			EventBus mods = new EventBus(Mod.EventHandler.class);
			for (File jar : new File("mods").listFiles((folder, name) -> name.endsWith(".jar"))) {
				ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Minecraft.class.getClassLoader());
				try (JarFile file = new JarFile(jar)) {
					for (JarEntry entry : Collections.list(file.entries())) {
						String name = entry.getName();
						if (name.endsWith(".class")) {
							Class<?> type = loader.loadClass(name.replace('/', '.').replace(".class", ""));
							if (type.isAnnotationPresent(Mod.class)) {
								// Any class in a mods jar annotated @Mod is instantiated and
								// registered, with none of the ordering or metadata checks Forge's
								// loader performs.
								mods.register(type.newInstance());
							}
						}
					}
				}
			}
			mods.post(new FMLInitializationEvent());
			for (int i = 1; i < args.length; i++) {
				if (args[i].equals("start")) {
					mods.post(new FMLServerStartingEvent());
				} else if (args[i].equals("stop")) {
					mods.post(new FMLServerStoppedEvent());
				} else if (args[i].equals("interact")) {
					MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent());
				}
			}
		} catch (Throwable crash) {
			File report = new File("crash-reports", "crash-" + new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + "-client.txt");
			report.getParentFile().mkdirs();
			try (PrintStream out = new PrintStream(report, "UTF-8")) {
				// The report holds only this header and the stack trace, far less than the real
				// client writes.
				out.println("---- Minecraft Crash Report ----");
				crash.printStackTrace(out);
			}
			System.out.println(report.getAbsolutePath());
			System.exit(-1);
		}
		System.exit(0);
	}
}
