/*
 * Maps emoticon texts to drawable resources and turns them into inline images. SMILEY_RES_IDS
 * lists, position by position, the drawable for each entry of the default_smiley_texts and
 * default_smiley_names string arrays, reaching the actual resource IDs through SmileyResIds. init
 * builds the single shared instance, whose constructor reads both arrays and derives a text-to-ID
 * map, one alternation regex and a list of SmileyEntry objects. replaceSmileys and
 * findTrailingSmiley then run that regex over caller text. getInstance returns null until init has
 * been called, and a later init replaces the instance.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.fennovel.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

    private static final String TAG = SmileyParser.class.getName();

    /**
     * Position i here must line up with position i of default_smiley_texts and
     * default_smiley_names, since both the map and the entry list pair them by index. Entries are
     * not in index order: slot 0 reads SMILEY_INDEX_30, which getDrawableId turns into
     * DRAWABLE_IDS[30], the s31 drawable, and slot 1 reads index 4, giving s05. Reading the
     * non-final SMILEY_INDEX fields initialises SmileyResIds before getDrawableId runs.
     */
    public static final int[] SMILEY_RES_IDS = new int[]{
            //105 default smiley res ids
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_30),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_4),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_19),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_27),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_56),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_29),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_101),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_77),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_3),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_60),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_1),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_16),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_31),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_98),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_100),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_14),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_17),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_10),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_22),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_21),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_6),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_34),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_33),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_64),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_79),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_80),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_40),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_88),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_72),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_26),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_13),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_2),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_24),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_11),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_12),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_97),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_36),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_89),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_87),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_78),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_15),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_71),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_54),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_9),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_51),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_95),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_45),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_50),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_41),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_91),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_94),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_48),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_99),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_47),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_42),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_8),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_81),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_35),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_49),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_37),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_96),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_90),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_39),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_68),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_7),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_63),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_52),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_82),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_104),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_46),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_25),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_53),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_58),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_23),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_28),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_59),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_102),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_0),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_74),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_76),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_20),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_75),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_85),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_65),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_38),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_86),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_103),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_73),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_84),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_32),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_83),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_69),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_55),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_5),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_61),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_18),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_57),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_62),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_66),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_70),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_92),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_43),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_44),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_67),
            SmileyResIds.getDrawableId(SmileyResIds.SMILEY_INDEX_93),

    };

    /**
     * Set only by init and handed out as is by getInstance, so it stays null until init runs;
     * StringUtils.toSmileySpannable checks for that before use.
     */
    private static SmileyParser instance;

    /**
     * Each call builds a new parser that re-reads the resources and rebuilds the regex, replacing
     * any earlier instance. The Context is kept for the parser's lifetime and later used to load
     * drawables.
     */
    public static void init(Context context) {
        instance = new SmileyParser(context);
    }

    public static SmileyParser getInstance() {
        return instance;
    }

    private final Context context;
    /**
     * Keyed by emoticon text exactly as it appears in default_smiley_texts. replaceSmileys looks
     * matches up here, adding a leading # when the match lacks one.
     */
    private final HashMap<String, Integer> textToResId;
    /**
     * Single alternation of every quoted text, built once in the constructor and shared by
     * replaceSmileys and findTrailingSmiley.
     */
    private final Pattern pattern;
    private final String[] smileyTexts;
    private final String[] smileyNames;
    /**
     * Holds SmileyEntry objects typed as Object. The constructor replaces this initial empty list
     * with the result of loadSmileys.
     */
    private List<Object> smileys = new ArrayList<Object>();

    /**
     * Order matters: both string arrays must be read before buildTextToIdMap, buildPattern and
     * loadSmileys, which all index into them. A length mismatch between SMILEY_RES_IDS and the
     * texts makes buildTextToIdMap throw IllegalStateException, so construction fails and init
     * leaves the previous instance in place.
     */
    private SmileyParser(Context context) {
        this.context = context;
        this.smileyNames = this.context.getResources().getStringArray(R.array.default_smiley_names);
        this.smileyTexts = this.context.getResources().getStringArray(R.array.default_smiley_texts);
        this.textToResId = buildTextToIdMap();
        this.pattern = buildPattern();
        this.smileys = loadSmileys();
    }

    /**
     * Builds one entry per name, pairing it by index with SMILEY_RES_IDS and smileyTexts. The
     * names array therefore must be no longer than either, otherwise the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<Object> loadSmileys() {
        final List<Object> smileys = new ArrayList<Object>();
        for (int i = 0; i < smileyNames.length; ++i) {
            final SmileyEntry smileyEntry = new SmileyEntry();
            smileyEntry.resId = SMILEY_RES_IDS[i];
            smileyEntry.name = smileyNames[i];
            smileyEntry.text = smileyTexts[i];
            smileys.add(smileyEntry);
        }
        return smileys;
    }

    /**
     * Plain holder for one smiley: the drawable resource ID, its display name and the emoticon
     * text that replaceSmileys recognises.
     */
    public static final class SmileyEntry {
        public int resId;
        public String name;
        public String text;
    }

    /**
     * Returns a view of entries 0 through 104 inclusive, that is subList(0, 105). The list must
     * hold at least 105 entries or subList throws IndexOutOfBoundsException. Because it is a view,
     * changes made through it reach the parser's own list.
     */
    public final List<Object> getSmileys() {
        return smileys.subList(SmileyResIds.SMILEY_INDEX_0, SmileyResIds.SMILEY_INDEX_104 + 1);
    }

    /**
     * The length check compares only the texts with SMILEY_RES_IDS; the names array is not checked
     * here.
     */
    private HashMap<String, Integer> buildTextToIdMap() {
        if (SMILEY_RES_IDS.length != smileyTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        final HashMap<String, Integer> textToIdMap = new HashMap<String, Integer>(smileyTexts.length);
        // Duplicate texts keep the ID of their last occurrence, since put overwrites. For example,
        // the text at position 0 maps to SMILEY_RES_IDS[0], the s31 drawable.
        for (int i = 0; i < smileyTexts.length; ++i) {
            textToIdMap.put(smileyTexts[i], SMILEY_RES_IDS[i]);
        }
        return textToIdMap;
    }

    private Pattern buildPattern() {
        // Three characters per text is only a starting capacity; the builder grows as quoted texts
        // are appended.
        final StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        patternString.append('(');
        for (final String s : smileyTexts) {
            // Quoting makes every text match literally, so characters such as [ or ) inside an
            // emoticon carry no regex meaning. Alternatives are tried in array order, so if a text
            // is a prefix of a later one, the shorter text wins at that position.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Swaps the trailing separator for the closing parenthesis: texts "#a" and "#b" give
        // (\Q#a\E|\Q#b\E).
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * Adds ImageSpans to a CharSequence that replace textual emoticons
     * with a smiley icon.
     *
     * @param text the CharSequence to add ImageSpans to
     */
    public final CharSequence replaceSmileys(CharSequence text) {
        // Copies the input so spans can be added while the matcher scans the original. Offsets are
        // the same in both because the copy holds the same characters.
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);

        final Matcher matcher = pattern.matcher(text);
        String key = "";
        Drawable drawable = null;
        while (matcher.find()) {
            int resId = 0;
            // Each match is one of the listed texts. The # prefix is added when missing, so a text
            // without # needs a #-prefixed counterpart in the map, because unboxing a missing
            // entry throws NullPointerException.
            String id = matcher.group();
            if (!id.startsWith("#")) {
                key = "#" + id;
            } else {
                key = id;
            }
            resId = textToResId.get(key);
            drawable = context.getResources().getDrawable(resId);
            // The size depends on the whole input, not on the current match. If "#E-j" or "#E-b"
            // appears anywhere, every smiley in the text is drawn at 120 by 120 pixels; otherwise
            // all are drawn at 50 by 50.
            if (text.toString().contains("#E-j") || text.toString().contains("#E-b")) {
                drawable.setBounds(0, 0, 120, 120);
            } else {
                drawable.setBounds(0, 0, 50, 50);
            }
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted directly before or after the emoticon
            // outside the image span.
            builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Returns the builder even when nothing matched, so the result is always a new spannable
        // copy of the input.
        return builder;
    }

    /**
     * Reports the emoticon that ends the text, or null. With a text "#a": for "hi#a" the last
     * match ends at 4, which equals the length, so "#a" is returned; for "#a!" it ends at 2 of 3,
     * so null is returned.
     */
    public final CharSequence findTrailingSmiley(CharSequence text) {
        int trailingSmileyStartPos = 0;
        String trailingSmiley = null;
        final Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            trailingSmiley = matcher.group();
            // Stores matcher.end() of the latest match; only the last match found survives the
            // loop.
            trailingSmileyStartPos = matcher.end();
        }

        // Empty input gives 0 == 0 but trailingSmiley is still null, and a non-empty text with no
        // match fails the comparison, so both cases return null.
        return (trailingSmileyStartPos == text.length()) ? trailingSmiley : null;
    }


    /**
     * Maps a smiley index to a drawable resource. DRAWABLE_IDS holds 105 IDs, s01 to s92 then n01
     * to n13, and the SMILEY_INDEX fields name positions 0 to 104 in it.
     */
    static final class SmileyResIds {

        /**
         * Position p holds drawable s(p+1) for p below 92, and n(p-91) for p from 92 to 104, so 92
         * gives n01 and 104 gives n13.
         */
        private static final int[] DRAWABLE_IDS = new int[]{
                R.drawable.s01,
                R.drawable.s02,
                R.drawable.s03,
                R.drawable.s04,
                R.drawable.s05,
                R.drawable.s06,
                R.drawable.s07,
                R.drawable.s08,
                R.drawable.s09,
                R.drawable.s10,
                R.drawable.s11,
                R.drawable.s12,
                R.drawable.s13,
                R.drawable.s14,
                R.drawable.s15,
                R.drawable.s16,
                R.drawable.s17,
                R.drawable.s18,
                R.drawable.s19,
                R.drawable.s20,
                R.drawable.s21,
                R.drawable.s22,
                R.drawable.s23,
                R.drawable.s24,
                R.drawable.s25,
                R.drawable.s26,
                R.drawable.s27,
                R.drawable.s28,
                R.drawable.s29,
                R.drawable.s30,
                R.drawable.s31,
                R.drawable.s32,
                R.drawable.s33,
                R.drawable.s34,
                R.drawable.s35,
                R.drawable.s36,
                R.drawable.s37,
                R.drawable.s38,
                R.drawable.s39,
                R.drawable.s40,
                R.drawable.s41,
                R.drawable.s42,
                R.drawable.s43,
                R.drawable.s44,
                R.drawable.s45,
                R.drawable.s46,
                R.drawable.s47,
                R.drawable.s48,
                R.drawable.s49,
                R.drawable.s50,
                R.drawable.s51,
                R.drawable.s52,
                R.drawable.s53,
                R.drawable.s54,
                R.drawable.s55,
                R.drawable.s56,
                R.drawable.s57,
                R.drawable.s58,
                R.drawable.s59,
                R.drawable.s60,
                R.drawable.s61,
                R.drawable.s62,
                R.drawable.s63,
                R.drawable.s64,
                R.drawable.s65,
                R.drawable.s66,
                R.drawable.s67,
                R.drawable.s68,
                R.drawable.s69,
                R.drawable.s70,
                R.drawable.s71,
                R.drawable.s72,
                R.drawable.s73,
                R.drawable.s74,
                R.drawable.s75,
                R.drawable.s76,
                R.drawable.s77,
                R.drawable.s78,
                R.drawable.s79,
                R.drawable.s80,
                R.drawable.s81,
                R.drawable.s82,
                R.drawable.s83,
                R.drawable.s84,
                R.drawable.s85,
                R.drawable.s86,
                R.drawable.s87,
                R.drawable.s88,
                R.drawable.s89,
                R.drawable.s90,
                R.drawable.s91,
                R.drawable.s92,
                R.drawable.n01,
                R.drawable.n02,
                R.drawable.n03,
                R.drawable.n04,
                R.drawable.n05,
                R.drawable.n06,
                R.drawable.n07,
                R.drawable.n08,
                R.drawable.n09,
                R.drawable.n10,
                R.drawable.n11,
                R.drawable.n12,
                R.drawable.n13,
        };

        /**
         * Each field equals its own suffix. They are non-final, so SMILEY_RES_IDS reads them once
         * at class initialisation, while getSmileys reads INDEX_0 and INDEX_104 on every call.
         */
        public static int SMILEY_INDEX_0 = 0;
        public static int SMILEY_INDEX_1 = 1;
        public static int SMILEY_INDEX_2 = 2;
        public static int SMILEY_INDEX_3 = 3;
        public static int SMILEY_INDEX_4 = 4;
        public static int SMILEY_INDEX_5 = 5;
        public static int SMILEY_INDEX_6 = 6;
        public static int SMILEY_INDEX_7 = 7;
        public static int SMILEY_INDEX_8 = 8;
        public static int SMILEY_INDEX_9 = 9;
        public static int SMILEY_INDEX_10 = 10;
        public static int SMILEY_INDEX_11 = 11;
        public static int SMILEY_INDEX_12 = 12;
        public static int SMILEY_INDEX_13 = 13;
        public static int SMILEY_INDEX_14 = 14;
        public static int SMILEY_INDEX_15 = 15;
        public static int SMILEY_INDEX_16 = 16;

        public static int SMILEY_INDEX_17 = 17;
        public static int SMILEY_INDEX_18 = 18;
        public static int SMILEY_INDEX_19 = 19;
        public static int SMILEY_INDEX_20 = 20;
        public static int SMILEY_INDEX_21 = 21;
        public static int SMILEY_INDEX_22 = 22;
        public static int SMILEY_INDEX_23 = 23;
        public static int SMILEY_INDEX_24 = 24;
        public static int SMILEY_INDEX_25 = 25;

        public static int SMILEY_INDEX_26 = 26;
        public static int SMILEY_INDEX_27 = 27;
        public static int SMILEY_INDEX_28 = 28;
        public static int SMILEY_INDEX_29 = 29;
        public static int SMILEY_INDEX_30 = 30;
        public static int SMILEY_INDEX_31 = 31;
        public static int SMILEY_INDEX_32 = 32;
        public static int SMILEY_INDEX_33 = 33;
        public static int SMILEY_INDEX_34 = 34;

        public static int SMILEY_INDEX_35 = 35;
        public static int SMILEY_INDEX_36 = 36;
        public static int SMILEY_INDEX_37 = 37;
        public static int SMILEY_INDEX_38 = 38;
        public static int SMILEY_INDEX_39 = 39;
        public static int SMILEY_INDEX_40 = 40;
        public static int SMILEY_INDEX_41 = 41;
        public static int SMILEY_INDEX_42 = 42;
        public static int SMILEY_INDEX_43 = 43;

        public static int SMILEY_INDEX_44 = 44;
        public static int SMILEY_INDEX_45 = 45;
        public static int SMILEY_INDEX_46 = 46;
        public static int SMILEY_INDEX_47 = 47;
        public static int SMILEY_INDEX_48 = 48;
        public static int SMILEY_INDEX_49 = 49;
        public static int SMILEY_INDEX_50 = 50;
        public static int SMILEY_INDEX_51 = 51;
        public static int SMILEY_INDEX_52 = 52;

        public static int SMILEY_INDEX_53 = 53;
        public static int SMILEY_INDEX_54 = 54;
        public static int SMILEY_INDEX_55 = 55;
        public static int SMILEY_INDEX_56 = 56;
        public static int SMILEY_INDEX_57 = 57;
        public static int SMILEY_INDEX_58 = 58;
        public static int SMILEY_INDEX_59 = 59;
        public static int SMILEY_INDEX_60 = 60;
        public static int SMILEY_INDEX_61 = 61;

        public static int SMILEY_INDEX_62 = 62;
        public static int SMILEY_INDEX_63 = 63;
        public static int SMILEY_INDEX_64 = 64;
        public static int SMILEY_INDEX_65 = 65;
        public static int SMILEY_INDEX_66 = 66;
        public static int SMILEY_INDEX_67 = 67;
        public static int SMILEY_INDEX_68 = 68;
        public static int SMILEY_INDEX_69 = 69;
        public static int SMILEY_INDEX_70 = 70;

        public static int SMILEY_INDEX_71 = 71;
        public static int SMILEY_INDEX_72 = 72;
        public static int SMILEY_INDEX_73 = 73;
        public static int SMILEY_INDEX_74 = 74;
        public static int SMILEY_INDEX_75 = 75;
        public static int SMILEY_INDEX_76 = 76;
        public static int SMILEY_INDEX_77 = 77;
        public static int SMILEY_INDEX_78 = 78;
        public static int SMILEY_INDEX_79 = 79;

        public static int SMILEY_INDEX_80 = 80;
        public static int SMILEY_INDEX_81 = 81;
        public static int SMILEY_INDEX_82 = 82;
        public static int SMILEY_INDEX_83 = 83;
        public static int SMILEY_INDEX_84 = 84;
        public static int SMILEY_INDEX_85 = 85;
        public static int SMILEY_INDEX_86 = 86;
        public static int SMILEY_INDEX_87 = 87;
        public static int SMILEY_INDEX_88 = 88;

        public static int SMILEY_INDEX_89 = 89;
        public static int SMILEY_INDEX_90 = 90;
        public static int SMILEY_INDEX_91 = 91;
        public static int SMILEY_INDEX_92 = 92;
        public static int SMILEY_INDEX_93 = 93;
        public static int SMILEY_INDEX_94 = 94;
        public static int SMILEY_INDEX_95 = 95;
        public static int SMILEY_INDEX_96 = 96;
        public static int SMILEY_INDEX_97 = 97;

        public static int SMILEY_INDEX_98 = 98;
        public static int SMILEY_INDEX_99 = 99;
        public static int SMILEY_INDEX_100 = 100;
        public static int SMILEY_INDEX_101 = 101;
        public static int SMILEY_INDEX_102 = 102;
        public static int SMILEY_INDEX_103 = 103;
        public static int SMILEY_INDEX_104 = 104;

        /**
         * Plain array lookup with no bounds check of its own; resPos must be 0 to 104, otherwise
         * ArrayIndexOutOfBoundsException is thrown.
         */
        public static int getDrawableId(int resPos) {
            return DRAWABLE_IDS[resPos];
        }

    }

}
