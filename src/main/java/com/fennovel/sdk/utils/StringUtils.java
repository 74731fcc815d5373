/*
 * Static text helpers: a display width that counts CJK ideographs double, two blankness tests with
 * different whitespace rules, smiley conversion through the shared SmileyParser, and full-width
 * punctuation rewritten as spaced ASCII.
 */
package com.fennovel.sdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class StringUtils {

    private static HashMap<String, String> ENTITY_MAP ;

    static {
        ENTITY_MAP = new HashMap<String, String>();
        ENTITY_MAP.put("&nbsp;", " ");
        ENTITY_MAP.put("&lt;", "<");
        ENTITY_MAP.put("&gt;", ">");
        ENTITY_MAP.put("&amp;", "&");
        ENTITY_MAP.put("&ldquo;", "“");
        ENTITY_MAP.put("&rdquo;", "”");
        ENTITY_MAP.put("&apos;", "\\");
        ENTITY_MAP.put("&quot;", "\"");
    }

    public static int getDisplayLength(CharSequence sequence) {
        int count = 0;
        for (int i = 0; i < sequence.length(); i++) {
            String substr = sequence.charAt(i) + "";
            Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
            // Only U+4E00..U+9FA5 counts 2; everything else counts 1 per UTF-16 unit, so "ab中"
            // gives 4.
            if (Pattern.matches("[\\u4e00-\\u9fa5]", substr)) {
                count = count + 2;
            } else {
                count = count + 1;
            }
        }
        return count;
    }

    public static boolean isBlank(String str) {
        if (str == null || "".equals(str))
            return true;

        for (int i = 0; i < str.length(); i++) {
            // Only space, tab, carriage return and line feed count as blank; any other character,
            // such as a form feed, returns false.
            if (str.charAt(i) != 32 && str.charAt(i) != '\t' && str.charAt(i) != 13
                    && str.charAt(i) != '\n')
                return false;
        }

        return true;
    }

    public static boolean hasVisibleChar(String s)
            throws PatternSyntaxException {
        // A tab matches the first branch, so a string of spaces and one tab counts as visible
        // here, although isBlank calls it blank.
        Pattern p = Pattern.compile("\\t|[^\\s]");
        Matcher m = p.matcher(s);
        return m.find();
    }

    public static CharSequence toSmileySpannable(String name) {
        CharSequence spannable = null;
        // A null result means the input was empty or SmileyParser.init has not run.
        if (!TextUtils.isEmpty(name)) {
            SmileyParser parser = SmileyParser.getInstance();
            if (parser != null) {
                spannable = parser.replaceSmileys(name);
            }
        }
        return spannable;
    }

    public static String normalizePunctuation(String text)
            throws PatternSyntaxException {
        // Each mark becomes its ASCII form with a space on its outer side, so "【新】" becomes " [新]
        // ". None of these marks is a regex metacharacter.
        text = text.replaceAll("【", " [");
        text = text.replaceAll("】", "] ");
        text = text.replaceAll("！", "! ");
        text = text.replaceAll("（", " (");
        text = text.replaceAll("）", ") ");

        return text;
    }
}
