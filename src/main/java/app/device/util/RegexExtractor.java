/*
 * Finds the first match of a pattern built around regex in content, after passing content through
 * DcaLogger.concat. It splits that match and returns the second piece, or null when nothing
 * matches.
 */
package app.device.util;

import common.text.DcaLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexExtractor {

    public static String extractMatch(String content, String regex) {
        content = DcaLogger.concat(content, "");
        String pattern = "" + regex + "";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(content);
        if (m.find()) {
            String result = m.group(0);
            String[] atmp = result.split("");
            return atmp[1].replace("", "");
        }
        return null;
    }
}
