package net.seltenor.mc.forge.crashlogreporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.After;
import org.junit.Test;

import tracker.CrashTracker;

public class CrashLogReporterIT {
	private static final String PLAYER = "01234567-89ab-cdef-0123-456789abcdef";
	private final File game = new File("target/game-" + System.nanoTime());
	private final File mod = new File(game, "mods/CrashLogReporter-1.0.jar");
	private final File received = new File(game, "received");
	/**
	 * Port 0 lets the system choose a free port; url is built from the port actually bound.
	 */
	private final HttpServer tracker = CrashTracker.start(0, received);
	private final String url = "http://127.0.0.1:" + tracker.getAddress().getPort() + "/";
	
	public CrashLogReporterIT() throws Exception {
		mod.getParentFile().mkdirs();
		Files.copy(new File("target/CrashLogReporter-1.0.jar").toPath(), mod.toPath());
	}
	
	@After
	public void stopTracker() {
		tracker.stop(0);
	}
	
	private File write(String path, String... lines) throws Exception {
		File file = new File(game, path);
		file.getParentFile().mkdirs();
		return Files.write(file.toPath(), Arrays.asList(lines)).toFile();
	}
	
	private void enable(boolean crashTest) throws Exception {
		write("config/CrashLogReporter.cfg", "report.Enabled=true", "report.TrackerURL=" + url, "report.CrashTest=" + crashTest);
		write("crash-reports/crash-client.txt", "line one", "line two");
	}
	
	private int client(String... actions) throws Exception {
		// The client's classpath is wherever the stub Minecraft class was loaded from; it gets the
		// player id without dashes, while the bodies are checked for the dashed form.
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				new File(Minecraft.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
				"net.minecraft.client.Minecraft", PLAYER.replace("-", "")));
		command.addAll(Arrays.asList(actions));
		return new ProcessBuilder(command).directory(game).start().waitFor();
	}
	
	private String receive(int count) throws Exception {
		// Polls every 100 ms for up to 300 rounds, about 30 seconds, and returns whatever has
		// arrived, even if fewer than count bodies did.
		for(int i = 0; i < 300 && received.list().length < count; i++) {
			Thread.sleep(100);
		}
		String bodies = "";
		for(File body : received.listFiles()) {
			bodies += new String(Files.readAllBytes(body.toPath()));
		}
		return bodies;
	}
	
	@Test
	public void firstRunWritesConfigThenCrashTestSendsTheCrash() throws Exception {
		assertEquals(0, client());
		// Properties.store escapes the colon in values, hence http\://.
		assertTrue(Files.readAllLines(new File(game, "config/CrashLogReporter.cfg").toPath()).containsAll(Arrays.asList(
				"report.Enabled=false", "report.TrackerURL=http\\://example.org/reporter", "report.CrashTest=false")));
		enable(true);
		// On Unix-like systems the client's exit of -1 shows as 255; two bodies are expected, the
		// report the test wrote and the one the client just wrote.
		assertEquals(255, client("start", "interact"));
		String bodies = receive(2);
		assertTrue(bodies.contains(PLAYER) && bodies.contains("This is just a fake exception"));
	}
	
	@Test
	public void serverStopSendsAndExitSendsAgain() throws Exception {
		enable(false);
		assertEquals(0, client("start", "stop", "start"));
		receive(2);
		assertEquals(2, received.list().length);
	}
	
	@Test
	public void unmatchedModFileSendsNothing() throws Exception {
		enable(false);
		mod.renameTo(new File(game, "mods/reporter.jar"));
		assertEquals(0, client("start", "stop"));
		// Gives any late send three seconds to arrive before checking that none did.
		Thread.sleep(3000);
		assertEquals(0, received.list().length);
	}
	
	@Test
	public void sendsOnlyReportsOfTheLastMinute() throws Exception {
		write("crash-reports/old.txt").setLastModified(System.currentTimeMillis() - 3600000);
		write("crash-reports/fresh.txt", "line one", "line two");
		SendCrashReport.main(new String[] {PLAYER, url, game + "/crash-reports"});
		// send waits for the tracker's reply, which comes only after the body is saved, so the
		// file exists once main returns; old.txt, an hour old, is skipped.
		assertEquals(1, received.list().length);
		String body = receive(1);
		assertTrue(body.contains("name=\"uuid\"\r\n\r\n" + PLAYER + "\r\n") && body.contains("filename=\"fresh.txt\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nline one\r\nline two\r\n--"));
	}
}
