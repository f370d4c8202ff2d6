/*
 * Returns a list's first or last element; an empty list throws IndexOutOfBoundsException.
 */
package app.imagecache;

import java.util.List;

public class ListUtil {

    public static <T> T first(List<T> list) {
        return list.get(0);
    }

    public static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
