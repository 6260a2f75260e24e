/*
 * Takes the player UUID, tracker URL and report folder as its three arguments and, for each file
 * in the folder, posts a multipart form holding the UUID and the file's text when the file changed
 * within the last minute.
 */
package net.seltenor.mc.forge.crashlogreporter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Posts each crash report of the last 60 seconds; run by ShutdownHook in a JVM of its own.
 */
public class SendCrashReport {
	private static final String CRLF = "\r\n";
	
	public static void main(String[] args) {
		try (DirectoryStream<Path> reports = Files.newDirectoryStream(Paths.get(args[2]))) {
			for (Path report : reports) {
				// The cutoff is taken afresh for each file: with the clock at 100000 ms, a file
				// modified at 40001 ms is sent and one at 40000 ms is not.
				if (Files.getLastModifiedTime(report).toMillis() > System.currentTimeMillis() - 60000) {
					send(args[0], args[1], report);
				}
			}
		} catch (IOException e) {
			// Any IOException, including a refused post, ends the whole loop and is only printed.
			e.printStackTrace();
		}
	}
	
	private static void send(String playerUUID, String trackerUrl, Path report) throws IOException {
		String boundary = Long.toHexString(System.nanoTime());
		StringBuilder body = new StringBuilder("--" + boundary + CRLF + "Content-Disposition: form-data; name=\"uuid\"" + CRLF + CRLF
				+ playerUUID + CRLF + "--" + boundary + CRLF + "Content-Disposition: form-data; name=\"report\"; filename=\""
				+ report.getFileName() + "\"" + CRLF + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
		// readAllLines drops line endings, so each line is re-ended with CRLF whatever the file
		// used.
		for (String line : Files.readAllLines(report, StandardCharsets.UTF_8)) {
			body.append(line).append(CRLF);
		}
		body.append("--").append(boundary).append("--").append(CRLF);
		
		HttpURLConnection connection = (HttpURLConnection) new URL(trackerUrl).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// throws when the tracker refuses the report
		connection.getInputStream().close();
	}
}
