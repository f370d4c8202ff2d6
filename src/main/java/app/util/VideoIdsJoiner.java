/*
 * Turns a list of VideoHallInfo items into a comma-separated string of their ids.
 */
package app.util;

import com.ralrinor.faceshadow.bean.VideoHallInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class VideoIdsJoiner {

    public static String joinIds(ArrayList<VideoHallInfo> list) {
        String result = "";
        if (list == null || list.isEmpty()) return result;

        // The LinkedHashSet drops repeated ids and keeps first-seen order, e.g. ids 5, 3, 5, 7
        // give "5,3,7"; a null or empty list gives "".
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (int i = 0; i < list.size(); i++) {
            set.add(String.valueOf(list.get(i).getId()));
        }

        StringBuilder builder = new StringBuilder();
        String[] keys = new String[set.size()];
        keys = set.toArray(keys);
        for (int i = 0; i < keys.length; i++) {
            builder.append(keys[i]);
            if (i != keys.length - 1) {
                builder.append(",");
            }
        }
        result = builder.toString();
        return result;
    }
}
