/*
 * A thread, run either as a JVM shutdown hook or directly, splits its stored command string into
 * arguments and starts it as a separate process.
 */
package net.seltenor.mc.forge.crashlogreporter;

import java.io.IOException;

public class ShutdownHook extends Thread {
	private static String charset = "UTF-8";
	private static String CRLF = "\r\n";
	
	private String commandLine;
	
	public ShutdownHook(String commandLine) {
		this.commandLine = commandLine;
	}
	
	@Override
	public void run() {
		try {
			// Splits at the spaces outside double quotes, then drops the quotes.
			String[] command = commandLine.split(" (?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
			for (int i = 0; i < command.length; i++) {
				command[i] = command[i].replace("\"", "");
			}
			// exec returns without waiting for the child process; a launch failure only prints a
			// stack trace.
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
