/*
 * Drives the DimRestrictor plug-in through a StandInServer holding world and world_nether by
 * typing console lines and comparing the printed text. Each test starts with the saved data file
 * deleted and the plug-in freshly loaded from ../classes, and ends by disabling it. run sends its
 * lines in order, then returns and clears everything printed since the last clear, so each
 * assertion sees only the output of its own lines.
 */
package net.seltenor.mc.DimRestrictor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.StandInServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DimRestrictorTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final StandInServer server = new StandInServer(new PrintStream(out, true), "world", "world_nether");
	
	@Before
	public void enable() throws Exception {
		// Without this, restrictions saved by an earlier test would be loaded here.
		new File(DimsData.dimsDataFilePath).delete();
		server.load(new File("../classes"));
		out.reset();
	}
	
	@After
	public void disable() {
		server.disable();
	}
	
	private String run(String... lines) {
		for(String line : lines) {
			server.run(line);
		}
		String printed = out.toString();
		out.reset();
		return printed;
	}
	
	@Test
	public void restrictionsOutliveReload() throws Exception {
		run("dr add world_nether 1 2 08:05 23:59");
		server.disable();
		server.load(new File("../classes"));
		assertEquals("[DimRestrictor] Unloaded\n[DimRestrictor] Loaded 1 restricted world.\nDimRestrictor list:\n"
				+ "world_nether: 08:05~23:59 max server: 1 max world: 2\n", run("dr list"));
	}
	
	@Test
	public void helpListAndRemove() {
		for(String line : new String[] {"dr", "dr help", "dimrestrictor ?"}) {
			assertTrue(run(line).startsWith("DimRestrictor Help:\n/dr list\n"));
		}
		// The add uses lower case and the remove upper case, so world names are expected to match
		// regardless of case.
		assertEquals("No world restricted.\nAdded world restriction.\nRestriction for world WORLD_NETHER removed\nNo world restricted.\n",
				run("dr list", "dr add world_nether 1 1 00:00 01:00", "dr remove WORLD_NETHER", "dr list"));
	}
	
	@Test
	public void addRefusesBadInput() {
		assertEquals("Wrong command.\nWorld nowhere doesn't exist.\nWrong time format.\nWrong time format.\nWrong max player.\nNo world restricted.\n",
				run("dr add world 1 1 00:00", "dr add nowhere 1 1 00:00 01:00", "dr add world 1 1 0000 01:00", "dr add world 1 1 00:00 1:a",
						"dr add world x 1 00:00 01:00", "dr list"));
	}
	
	@Test
	public void onlyOperatorsRestrictAndRestrictionsStopTeleports() {
		assertEquals("[Steve] You don't have the permission dimrestrictor.manage.\n", run("join Steve world", "as Steve dr add world_nether 1 1 23:59 00:00"));
		run("dr add world_nether 10 10 23:59 00:00");
		// Expects the restriction text, three info lines, then Steve placed back in world.
		assertTrue(run("tp Steve world_nether").matches("\\[Steve\\] This world is currently restricted.\n(.*\n){3}Steve is now in world\n"));
		run("dr remove world_nether", "dr add world_nether 10 10 00:00 23:59");
		assertEquals("Steve is now in world_nether\n", run("tp Steve world_nether"));
	}
	
	@Test
	public void joinedPlayersInRefusedWorldsAreMovedOrKicked() {
		run("dr add world_nether 1 1 00:00 23:59", "join Carl world_nether");
		assertEquals("", run("wait 100"));
		run("dr remove world_nether", "dr add world_nether 10 0 00:00 23:59", "join Alex world_nether");
		assertEquals("", run("wait 99"));
		// Alex breaks world_nether's new world limit of 0; ticks 101 to 199 print nothing and tick
		// 200 moves him to world.
		assertTrue(run("wait 1").endsWith("Alex is now in world\n"));
		run("dr add world 10 0 00:00 23:59", "join Bob world");
		// Once world also allows 0, Bob is told why and kicked; 2/0 counts Alex and Bob in world,
		// and 3/10 counts all three players on the server.
		assertEquals("[Bob] This world is currently restricted.\nPlayers on this world: 2/0\n"
				+ "Players on this server: 3/10\nAllowed from: 00:00 to 23:59\nBob was kicked: This world is restricted.\n", run("wait 100"));
	}
}
