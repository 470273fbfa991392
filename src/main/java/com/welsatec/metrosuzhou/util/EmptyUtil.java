/*
 * Null-safe emptiness checks: a null string or list counts as empty.
 */
package com.welsatec.metrosuzhou.util;

import java.util.List;

public class EmptyUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
