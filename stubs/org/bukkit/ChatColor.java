// Stand-in for Bukkit.
package org.bukkit;

public final class ChatColor {

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Keeps the code letter's case; Bukkit lowercases it.
		return text.replaceAll(altColorChar + "(?=(?i)[0-9a-fk-or])", "§");
	}
}
