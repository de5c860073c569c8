// Stand-in for the Bukkit API: the chat colours the plug-in uses, as section-sign codes.
package org.bukkit;

public enum ChatColor {

	GREEN('a'), RED('c'), GOLD('6'), WHITE('f');

	// the colour codes 0-9 and a-f, and the format codes k-o and r
	private static final String CODES = "0123456789abcdefklmnor";

	private final char code;

	ChatColor (char code) {
		this.code = code;
	}

	@Override
	public String toString () {
		return "\u00a7" + code;
	}

	// turns each altChar followed by a colour or format code into the section sign and that code
	public static String translateAlternateColorCodes (char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i + 1 < chars.length; i++) {
			char code = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altChar && CODES.indexOf(code) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = code;
			}
		}
		return new String(chars);
	}

}
