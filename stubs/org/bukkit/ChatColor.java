// Stand-in for the Bukkit/Spigot 1.16 API (see README): only what PropHunt and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), GOLD('6'), BOLD('l');

    private static final String CODES = "0123456789abcdefklmnor";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    // turns altColorChar followed by a colour code into the section sign and that code
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for (int i = 0; i < text.length - 1; i++) {
            char next = Character.toLowerCase(text[i + 1]);
            if (text[i] == altColorChar && CODES.indexOf(next) >= 0) {
                text[i] = '\u00a7';
                text[i + 1] = next;
            }
        }
        return new String(text);
    }
}
