// Stand-in for the Bukkit API's ChatColor, not the real one.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

	/** The given character before a colour or format code becomes §; anything else stays. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}
}
