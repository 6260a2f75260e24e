/*
 * When registered because CrashTest is set, the listener throws an unchecked FakeException on
 * every PlayerInteractEvent. This crashes the game, so a crash report is produced for the reporter
 * to send.
 */
package net.seltenor.mc.forge.crashlogreporter;

import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class EventListener {
	@SubscribeEvent
	public void onPlayerInteract(PlayerInteractEvent event) {
		throw new FakeException("This is just a fake exception caused by CrashLogReporter Forge Mod! You can disable this from the CrashLogReporter.cfg under the config folder!");
	}
	
	/**
	 * Its constructors only forward to RuntimeException, and it is used solely to mark the crash
	 * as deliberate.
	 */
	private static class FakeException extends RuntimeException {
		public FakeException() {
			super();
		}

		public FakeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
			super(message, cause, enableSuppression, writableStackTrace);
		}

		public FakeException(String message, Throwable cause) {
			super(message, cause);
		}

		public FakeException(String message) {
			super(message);
		}

		public FakeException(Throwable cause) {
			super(cause);
		}
	}
}
