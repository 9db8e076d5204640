/*
 * Checks an RSS feed for a release: updateNeedet reads the title and link of the first item, and
 * getVersion and getlink return them only after that call.
 */
package Main;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.plugin.Plugin;
import org.w3c.dom.Element;

public class UpdateChecker {

	Plugin plugin;
	String url, version, link;

	public UpdateChecker(Plugin plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}

	public boolean updateNeedet() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element item = (Element) factory.newDocumentBuilder().parse(url).getElementsByTagName("item").item(0);
			// Letters and spaces are stripped, so the title "PingNachricht v2.1" gives "2.1"; any
			// difference from the plugin's version, older or newer, counts as an update.
			version = item.getElementsByTagName("title").item(0).getTextContent().replaceAll("[\\p{L} ]", "");
			link = item.getElementsByTagName("link").item(0).getTextContent();
			return !version.equals(plugin.getDescription().getVersion());
		} catch (Exception e) {
			return false;
		}
	}

	public String getVersion() {
		return version;
	}

	public String getlink() {
		return link;
	}
}
