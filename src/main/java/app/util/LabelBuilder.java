/*
 * Joins name, season, episode and jieshuoWhit into one label, with a space before each later part;
 * ("X", "2", 5, null) gives "X 第2季 第5集".
 */
package app.util;

import android.text.TextUtils;

public class LabelBuilder {
    public static String buildEpisodeLabel(String teleplayName, String season, int episode, String jieshuoWhit) {
        StringBuilder content = new StringBuilder();
        //名称要显示
        if (!TextUtils.isEmpty(teleplayName)) {
            content.append(teleplayName);
        }

        // An empty or "0" season is left out, as is episode 0 below.
        if (!TextUtils.isEmpty(season) && !season.equals("0")) {
            content.append(" 第").append(season).append("季");
        }

        if (episode != 0) {
            content.append(" 第").append(episode).append("集");
        }

        if (!TextUtils.isEmpty(jieshuoWhit)) {
            content.append(" ").append(jieshuoWhit);
        }

        return content.toString();
    }
}
