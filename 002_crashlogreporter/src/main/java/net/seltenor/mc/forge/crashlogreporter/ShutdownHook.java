package net.seltenor.mc.forge.crashlogreporter;

import java.io.IOException;

public class ShutdownHook extends Thread {
	private static String charset = "UTF-8";
	private static String CRLF = "\r\n";
	
	private String arg;
	
	public ShutdownHook(String arg) {
		this.arg = arg;
	}
	
	@Override
	public void run() {
		try {
			// exec only starts the process and does not wait for it, so the JVM can exit while the
			// report is still being sent.
			Runtime.getRuntime().exec(arg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
