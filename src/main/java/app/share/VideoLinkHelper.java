package app.share;

import com.ralrinor.faceshadow.bean.UserFriendsInfo;
import com.ralrinor.faceshadow.bean.VideoHallInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class VideoLinkHelper {
    /**
     * Class initialization replaces the 20 with RoomConfig's maximum, so callers never see 20.
     */
    public static int defaultLimit = 20;
    public static final VideoLinkHelper instance = new VideoLinkHelper();

    static {
        defaultLimit = RoomConfig.Companion.getMaxMembers();
    }

    /**
     * Moves the last entry whose userId equals boxManID to index 0, in place. The same list is
     * returned, unchanged when nothing matches.
     */
    public final List<UserFriendsInfo> promoteBoxManFirst(List<UserFriendsInfo> userList, String boxManID) {
        Intrinsics.checkParameterIsNotNull(userList, "userList");
        Intrinsics.checkParameterIsNotNull(boxManID, "boxManID");
        if (CollectionsKt.firstOrNull(userList) == null || !Intrinsics.areEqual(CollectionsKt.firstOrNull(userList).getUserId(), boxManID)) {
            UserFriendsInfo userFriendsInfo = null;
            for (UserFriendsInfo next : userList) {
                if (next != null && Intrinsics.areEqual(next.getUserId(), boxManID)) {
                    userFriendsInfo = next;
                }
            }
            if (userFriendsInfo != null) {
                userList.remove(userFriendsInfo);
                userList.add(0, userFriendsInfo);
            }
        }
        return userList;
    }

    /**
     * Matches come out in link-id order, and an id listed twice adds its hall twice. With replaceList false
     * the result is a new list and the passed list is untouched.
     */
    public final List<VideoHallInfo> filterVideoHallsByLinkIds(String linkIds, List<VideoHallInfo> videoHallPlayList, boolean replaceList, int limit) {
        Intrinsics.checkParameterIsNotNull(linkIds, "linkIds");
        Intrinsics.checkParameterIsNotNull(videoHallPlayList, "videoHallPlayList");
        List<String> linkIdList = StringsKt.split(linkIds, new String[]{","}, false, 0);
        ArrayList idList = new ArrayList();
        List<VideoHallInfo> matches = new ArrayList<>();
        idList.clear();
        ArrayList limited = new ArrayList();
        idList.addAll(linkIdList);
        Iterator it = idList.iterator();
        while (it.hasNext()) {
            String linkId = (String) it.next();
            for (VideoHallInfo next : videoHallPlayList) {
                if (Intrinsics.areEqual(linkId, String.valueOf(next.getId()))) {
                    matches.add(next);
                }
            }
        }
        // limited gets the first limit matches, or all of them when there are fewer, when limit is
        // positive and there are more ids than limit; otherwise it gets all matches.
        if (limit > 0 && linkIdList.size() > limit) {
            List<VideoHallInfo> subList = matches.size() > limit ? matches.subList(0, limit) : matches.subList(0, matches.size());
            Intrinsics.checkExpressionValueIsNotNull(subList, "if (videoList.size > lim…ubList(0, videoList.size)");
            limited.addAll(subList);
        } else {
            limited.addAll(matches);
        }
        if (!replaceList) {
            return matches;
        }
        videoHallPlayList.clear();
        videoHallPlayList.addAll(limited);
        return videoHallPlayList;
    }

    /**
     * Returns "-1" only when no pieces come back.
     */
    public final String getFirstLinkId(String ids) {
        Intrinsics.checkParameterIsNotNull(ids, "ids");
        List<String> split = StringsKt.split(ids, new String[]{","}, false, 0);
        if (split.size() > 0) {
            return split.get(0);
        }
        return "-1";
    }

    public final int getMaxLinkCount() {
        return defaultLimit;
    }

    /**
     * Falls back to the first id when there is only one, and to "-1" when there are none.
     */
    public final String getSecondLinkId(String ids) {
        Intrinsics.checkParameterIsNotNull(ids, "ids");
        List<String> split = StringsKt.split(ids, new String[]{","}, false, 0);
        if (split.size() > 1) {
            return split.get(1);
        }
        if (split.size() == 1) {
            return split.get(0);
        }
        return "-1";
    }

    // Returns the id after badId, or the first id when badId is missing or last.
    public final int getNextLinkId(String badId, String linkIds) {
        Intrinsics.checkParameterIsNotNull(badId, "badId");
        Intrinsics.checkParameterIsNotNull(linkIds, "linkIds");
        List<String> mutable = CollectionsKt.toMutableList(StringsKt.split(linkIds, new String[]{","}, false, 0));
        int index = 0;
        int badIndex = -1;
        int nextIndex = 0;
        // When badId appears more than once, its last occurrence sets badIndex.
        for (String next : mutable) {
            if (Intrinsics.areEqual(next, badId)) {
                badIndex = index;
            }
            index++;
        }
        if (!(badIndex == -1 || badIndex >= mutable.size() - 1)) {
            nextIndex = badIndex + 1;
        }
        // Throws NumberFormatException when the chosen id is not an int.
        return Integer.parseInt(mutable.get(nextIndex));
    }

    /**
     * Moves curId to the front and the old first id to the end; the others keep their order.
     * "1,2,3" with "3" gives "3,2,1", and with "9" gives "9,2,3,1". Middle entries equal to curId
     * are dropped.
     */
    public final synchronized String reorderLinkIds(String linkIds, String curId) {
        Intrinsics.checkParameterIsNotNull(linkIds, "linkIds");
        Intrinsics.checkParameterIsNotNull(curId, "curId");
        List<String> split = StringsKt.split(linkIds, new String[]{","}, false, 0);
        if (split.size() < 1) {
            return "";
        }
        String firstId = split.get(0);
        String result = curId;
        for (String next : split) {
            if (!Intrinsics.areEqual(next, curId) && !Intrinsics.areEqual(next, firstId)) {
                result = result + "," + next;
            }
        }
        if (!Intrinsics.areEqual(curId, firstId)) {
            result = result + "," + firstId;
        }
        return result;
    }

    /**
     * Returns the ids after the first match of id, dropping the match and everything before it.
     * "4,5,6" with "5" gives [6]. Returns null when id is absent.
     */
    public final List<String> removeLinkId(String links, String id) {
        Intrinsics.checkParameterIsNotNull(links, "links");
        Intrinsics.checkParameterIsNotNull(id, "id");
        List<String> split = StringsKt.split(links, new String[]{","}, false, 0);
        List<String> mutable = CollectionsKt.toMutableList(split);
        for (String next : split) {
            if (Intrinsics.areEqual(next, id)) {
                mutable.remove(next);
                return mutable;
            }
            mutable.remove(next);
        }
        return null;
    }

    /**
     * Returns the first hall whose decimal id equals id, else null.
     */
    public final VideoHallInfo findVideoHallById(String id, List<VideoHallInfo> dataList) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        for (VideoHallInfo next : dataList) {
            if (Intrinsics.areEqual(String.valueOf(next.getId()), id)) {
                return next;
            }
        }
        return null;
    }

    public final VideoHallInfo findVideoHallInMap(String id, Map<Long, VideoHallInfo> dataList) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        // Throws NumberFormatException for a non-numeric id. Returns null when the id is absent.
        return dataList.get(Long.valueOf(Long.parseLong(id)));
    }
}
