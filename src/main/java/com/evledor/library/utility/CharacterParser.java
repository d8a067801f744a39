package com.evledor.library.utility;

import android.icu.text.Transliterator;

/**
 * Spells Chinese names in pinyin (lowercase latin letters) so contacts can be sorted and grouped
 * by letter.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();
    private Transliterator toLatin;

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public synchronized String getSelling(String text) {
        if (text == null) {
            return "";
        }
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return toLatin.transliterate(text).replace(" ", "");
    }
}
