/*
 * Runs the stub server in a second JVM inside a temporary folder, with the plugin on the same
 * class path, then feeds it console lines and checks what it prints. A local HTTP server acts as
 * the proxy for the child's HTTP requests, so the update check sees the feed version the test set.
 */
package Main;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class PingNachrichtTest {

	HttpServer bukkitDev;
	/**
	 * Version put into the feed; null closes the exchange with no response, so the plugin gets no
	 * feed.
	 */
	String feed;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void serveFeed() throws Exception {
		bukkitDev = HttpServer.create(new InetSocketAddress(0), 0);
		bukkitDev.createContext("/bukkit-plugins/pingnachricht/files.rss", exchange -> {
			if (feed != null) {
				exchange.sendResponseHeaders(200, 0);
				// UpdateChecker reads only item 0, so the trailing v1 item never decides the
				// result.
				exchange.getResponseBody().write(("<rss><item><title>PingNachricht v" + feed + "</title><link>http://dev.bukkit.org/" + feed
						+ "</link></item><item><title>v1</title></item></rss>").getBytes());
			}
			exchange.close();
		});
		bukkitDev.start();
	}

	String run(String config, String... console) throws Exception {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-Dhttp.proxyHost=localhost", "-Dhttp.proxyPort="
				+ bukkitDev.getAddress().getPort(), "-cp", System.getProperty("java.class.path"), "org.bukkit.Server").directory(folder.getRoot()).redirectErrorStream(true).start();
		// Waits for the first output byte before checking the files; that byte is consumed, so
		// outputs are checked with contains and endsWith.
		server.getInputStream().read();
		File data = new File(folder.getRoot(), "plugins/PingNachricht");
		assertTrue(new File(data, "config.yml").exists() && new File(data, "lang.yml").exists());
		// The plugin sees this config only after a reload, as in the first test, where the second
		// ping prints the edited message.
		if (config != null)
			Files.writeString(new File(data, "config.yml").toPath(), config);
		server.getOutputStream().write(String.join("\n", console).getBytes());
		// Closing stdin ends the server's command loop, so readAllBytes returns once the process
		// has finished.
		server.getOutputStream().close();
		return new String(server.getInputStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void enablePingReloadAndConsoleWithoutFeed() throws Exception {
		String out = run("PingNachricht: {Language: de, PlayerCountMessage: ['&cEdited']}", "ping", "join Alice op", "Alice pn reload", "ping", "pn");
		assertTrue(out.contains("Enabling...\n[PingNachricht] Seeking ProtocolLib...\n[PingNachricht] Enabled.\n§6Welcome!\n§7Have fun.\n"));
		assertTrue(out.endsWith("§7Reloading...\n§cEdited\n[PingNachricht] §6[PingNachricht] Players only.\n[Alice] §6[PingNachricht] §aReloaded.\n"));
	}

	@Test
	public void commandsWithSameVersion() throws Exception {
		feed = "2.0";
		String out = run(null, "join Alice op", "Alice pn", "Alice pn language", "join Bob", "Bob pn", "Alice pn check");
		assertTrue(out.contains("[Alice] §7Alias: §b/pn\n[Alice] §7This help."));
		assertTrue(out.contains("§cEdit lang.yml.\n[Bob] §6[PingNachricht] §cNo permission."));
		assertTrue(out.endsWith("matrix...\n[Alice] §6[PingNachricht] §7Charging flux capacitor...\n[Alice] §aUp to date.\n"));
	}

	@Test
	public void newVersionOnEnableJoinAndCheck() throws Exception {
		feed = "2.1";
		String out = run(null, "join Alice op", "Alice pn check");
		assertTrue(out.contains("Yours: 2.0\n[PingNachricht] New: 2.1\n[PingNachricht] \n[PingNachricht] Download:\n[PingNachricht] http://dev.bukkit.org/2.1"));
		assertTrue(out.contains("[Alice] §7Yours: §62.0\n[Alice] §7New: §62.1"));
		// Three pieces mean the coloured link occurs twice, with text after the last one.
		assertEquals(3, out.split("§3http://dev.bukkit.org/2.1").length);
	}
}
