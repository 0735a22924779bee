/*
 * A single pass copies the non-blank characters and remembers a pending blank. The space is
 * written only before the next kept character, so trailing blanks never reach the output.
 */
package reader;

/**
 * Cleans one line of chapter text before it is laid out: the blanks around it (also full-width
 * and no-break spaces) are dropped and runs of blanks inside it become one space. A blank line
 * gives "".
 */
public class ContentFormatter {
    private static final ContentFormatter INSTANCE = new ContentFormatter();

    public static ContentFormatter getInstance() {
        return INSTANCE;
    }

    public String format(String line) {
        if (line == null) {
            // Null is treated like a blank line.
            return "";
        }
        StringBuilder out = new StringBuilder(line.length());
        boolean blank = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (Character.isWhitespace(c) || c == '\u3000' || c == '\u00A0') {
                // Set only after something has been kept, so leading blanks vanish; for example,
                // two spaces, a, a tab, b, then a space become "a b".
                blank = out.length() > 0;
                continue;
            }
            if (blank) {
                out.append(' ');
                blank = false;
            }
            out.append(c);
        }
        return out.toString();
    }
}
