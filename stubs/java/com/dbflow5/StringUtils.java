// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5;

public final class StringUtils {
    private StringUtils() {
    }

    /** Wraps a column or table name in backticks unless it is already quoted. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return name;
        }
        return "`" + name + "`";
    }
}
