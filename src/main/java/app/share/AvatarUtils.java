/*
 * Chooses a bundled avatar image from a sex code, either passed in directly or read from the
 * current session user.
 */
package app.share;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.config.User;

import app.user.UserSession;

public final class AvatarUtils {

    public static final AvatarUtils instance = new AvatarUtils();

    /**
     * 默认头像
     */
    public final int getDefaultAvatarRes() {
        User user = UserSession.getUser();
        return getAvatarResBySex(user.getSex());
    }

    public final int getAvatarResBySex(String sex) {
        // Only the exact string "1" selects the man icon; any other value, null included, falls
        // through to the women icon.
        return "1".equals(sex) ? R.mipmap.icon_user_header_man : R.mipmap.icon_user_header_women;
    }
}
