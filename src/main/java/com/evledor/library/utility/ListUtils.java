package com.evledor.library.utility;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /** The items joined with the separator, e.g. [a, b] and ',' give "a,b". */
    public static String listToString(List<String> items, char separator) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(items.get(i));
        }
        return out.toString();
    }
}
