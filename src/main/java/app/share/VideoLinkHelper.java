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
     * Moves the last entry whose userId equals str to index 0, in place. The same list is
     * returned, unchanged when nothing matches.
     */
    public final List<UserFriendsInfo> promoteBoxManFirst(List<UserFriendsInfo> list, String str) {
        Intrinsics.checkParameterIsNotNull(list, "userList");
        Intrinsics.checkParameterIsNotNull(str, "boxManID");
        if (CollectionsKt.firstOrNull(list) == null || !Intrinsics.areEqual(CollectionsKt.firstOrNull(list).getUserId(), str)) {
            UserFriendsInfo userFriendsInfo = null;
            for (UserFriendsInfo next : list) {
                if (next != null && Intrinsics.areEqual(next.getUserId(), str)) {
                    userFriendsInfo = next;
                }
            }
            if (userFriendsInfo != null) {
                list.remove(userFriendsInfo);
                list.add(0, userFriendsInfo);
            }
        }
        return list;
    }

    /**
     * Matches come out in link-id order, and an id listed twice adds its hall twice. With z false
     * the result is a new list and the passed list is untouched.
     */
    public final List<VideoHallInfo> filterVideoHallsByLinkIds(String str, List<VideoHallInfo> list, boolean z, int i) {
        Intrinsics.checkParameterIsNotNull(str, "linkIds");
        Intrinsics.checkParameterIsNotNull(list, "videoHallPlayList");
        List<String> linkIdList = StringsKt.split(str, new String[]{","}, false, 0);
        ArrayList arrayList = new ArrayList();
        List<VideoHallInfo> arrayList2 = new ArrayList<>();
        arrayList.clear();
        ArrayList arrayList3 = new ArrayList();
        arrayList.addAll(linkIdList);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            for (VideoHallInfo next : list) {
                if (Intrinsics.areEqual(str2, String.valueOf(next.getId()))) {
                    arrayList2.add(next);
                }
            }
        }
        // arrayList3 gets the first i matches, or all of them when there are fewer, when i is
        // positive and there are more ids than i; otherwise it gets all matches.
        if (i > 0 && linkIdList.size() > i) {
            List<VideoHallInfo> subList = arrayList2.size() > i ? arrayList2.subList(0, i) : arrayList2.subList(0, arrayList2.size());
            Intrinsics.checkExpressionValueIsNotNull(subList, "if (videoList.size > lim…ubList(0, videoList.size)");
            arrayList3.addAll(subList);
        } else {
            arrayList3.addAll(arrayList2);
        }
        if (!z) {
            return arrayList2;
        }
        list.clear();
        list.addAll(arrayList3);
        return list;
    }

    /**
     * Returns "-1" only when no pieces come back.
     */
    public final String getFirstLinkId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "ids");
        List<String> split = StringsKt.split(str, new String[]{","}, false, 0);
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
    public final String getSecondLinkId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "ids");
        List<String> split = StringsKt.split(str, new String[]{","}, false, 0);
        if (split.size() > 1) {
            return split.get(1);
        }
        if (split.size() == 1) {
            return split.get(0);
        }
        return "-1";
    }

    // Returns the id after badId, or the first id when badId is missing or last.
    public final int getNextLinkId(String str, String str2) {
        Intrinsics.checkParameterIsNotNull(str, "badId");
        Intrinsics.checkParameterIsNotNull(str2, "linkIds");
        List<String> mutable = CollectionsKt.toMutableList(StringsKt.split(str2, new String[]{","}, false, 0));
        int i = 0;
        int i2 = -1;
        int i3 = 0;
        // When str appears more than once, its last occurrence sets i2.
        for (String next : mutable) {
            if (Intrinsics.areEqual(next, str)) {
                i2 = i;
            }
            i++;
        }
        if (!(i2 == -1 || i2 >= mutable.size() - 1)) {
            i3 = i2 + 1;
        }
        // Throws NumberFormatException when the chosen id is not an int.
        return Integer.parseInt(mutable.get(i3));
    }

    /**
     * Moves curId to the front and the old first id to the end; the others keep their order.
     * "1,2,3" with "3" gives "3,2,1", and with "9" gives "9,2,3,1". Middle entries equal to curId
     * are dropped.
     */
    public final synchronized String reorderLinkIds(String str, String str2) {
        Intrinsics.checkParameterIsNotNull(str, "linkIds");
        Intrinsics.checkParameterIsNotNull(str2, "curId");
        List<String> split = StringsKt.split(str, new String[]{","}, false, 0);
        if (split.size() < 1) {
            return "";
        }
        String str3 = split.get(0);
        String str4 = str2;
        for (String next : split) {
            if (!Intrinsics.areEqual(next, str2) && !Intrinsics.areEqual(next, str3)) {
                str4 = str4 + "," + next;
            }
        }
        if (!Intrinsics.areEqual(str2, str3)) {
            str4 = str4 + "," + str3;
        }
        return str4;
    }

    /**
     * Returns the ids after the first match of str2, dropping the match and everything before it.
     * "4,5,6" with "5" gives [6]. Returns null when str2 is absent.
     */
    public final List<String> removeLinkId(String str, String str2) {
        Intrinsics.checkParameterIsNotNull(str, "links");
        Intrinsics.checkParameterIsNotNull(str2, "id");
        List<String> split = StringsKt.split(str, new String[]{","}, false, 0);
        List<String> mutable = CollectionsKt.toMutableList(split);
        for (String next : split) {
            if (Intrinsics.areEqual(next, str2)) {
                mutable.remove(next);
                return mutable;
            }
            mutable.remove(next);
        }
        return null;
    }

    /**
     * Returns the first hall whose decimal id equals str, else null.
     */
    public final VideoHallInfo findVideoHallById(String str, List<VideoHallInfo> list) {
        Intrinsics.checkParameterIsNotNull(str, "id");
        Intrinsics.checkParameterIsNotNull(list, "dataList");
        for (VideoHallInfo next : list) {
            if (Intrinsics.areEqual(String.valueOf(next.getId()), str)) {
                return next;
            }
        }
        return null;
    }

    public final VideoHallInfo findVideoHallInMap(String str, Map<Long, VideoHallInfo> map) {
        Intrinsics.checkParameterIsNotNull(str, "id");
        Intrinsics.checkParameterIsNotNull(map, "dataList");
        // Throws NumberFormatException for a non-numeric id. Returns null when the id is absent.
        return map.get(Long.valueOf(Long.parseLong(str)));
    }
}
