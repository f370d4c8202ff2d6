package app.util;

import java.util.Collection;

/**
 * 集合判空
 */
public class ListUtils {

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
