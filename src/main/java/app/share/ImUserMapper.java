/*
 * Converts between the Rong IM library's Message and UserInfo types and the app's own beans.
 * copyMessageFields copies a received Message field by field into a ProgressMessage.
 * currentUserFriendsInfo and currentUserInfo build the logged-in user from UserSession's static
 * values. toUserFriendsInfo maps an IM user back to a UserFriendsInfo, and dedupeByUserId
 * collapses a friend list by user id. The methods share no state of their own beyond the singleton
 * instance.
 */
package app.share;

import android.net.Uri;

import com.ralrinor.faceshadow.bean.UserFriendsInfo;
import com.ralrinor.faceshadow.home.message.ProgressMessage;

import app.user.UserSession;

import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImUserMapper {
    public static final ImUserMapper instance = new ImUserMapper();

    public final void copyMessageFields(ProgressMessage progressMessage, Message message, int flags) {
        Intrinsics.checkParameterIsNotNull(progressMessage, "progressMessage");
        Intrinsics.checkParameterIsNotNull(message, "message");
        // Only the fields listed here are copied; anything else on progressMessage keeps its prior
        // value.
        progressMessage.setConversationType(message.getConversationType());
        progressMessage.setTargetId(message.getTargetId());
        progressMessage.setMessageDirection(message.getMessageDirection());
        progressMessage.setSenderUserId(message.getSenderUserId());
        progressMessage.setReceivedStatus(message.getReceivedStatus());
        progressMessage.setSentStatus(message.getSentStatus());
        progressMessage.setReceivedTime(message.getReceivedTime());
        progressMessage.setSentTime(message.getSentTime());
        progressMessage.setObjectName(message.getObjectName());
        progressMessage.setContent(message.getContent());
        progressMessage.setExtra(message.getExtra());
        progressMessage.setReadReceiptInfo(message.getReadReceiptInfo());
        progressMessage.setUId(message.getUId());
        progressMessage.setMessageId(message.getMessageId());
    }

    public final UserFriendsInfo currentUserFriendsInfo() {
        UserFriendsInfo userFriendsInfo = new UserFriendsInfo();
        userFriendsInfo.setHeadImg(UserSession.getHeadImg());
        userFriendsInfo.setUserId(UserSession.getUserId());
        userFriendsInfo.setNickName(UserSession.getNickName());
        return userFriendsInfo;
    }

    public final UserInfo currentUserInfo() {
        // The head image string is parsed once and the same Uri is used both in the constructor
        // and in the setter.
        Uri portraitUri = Uri.parse(UserSession.getHeadImg());
        UserInfo userInfo = new UserInfo(UserSession.getUserId(), UserSession.getNickName(), portraitUri);
        userInfo.setPortraitUri(portraitUri);
        return userInfo;
    }

    // Keeps one entry per user id, the last one seen, in first-seen order.
    public final List<UserFriendsInfo> dedupeByUserId(List<? extends UserFriendsInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "userInfoList");
        List<UserFriendsInfo> arrayList = new ArrayList<>();
        // A LinkedHashMap keeps the position of a key's first insertion while later puts replace
        // its value. Example: A(id 1), B(id 2), C(id 1) gives [C, B].
        Map linkedHashMap = new LinkedHashMap();
        for (UserFriendsInfo userFriendsInfo : list) {
            String userId = userFriendsInfo.getUserId();
            // Each user id must be non-null; a null id fails here and stops the whole dedupe.
            Intrinsics.checkExpressionValueIsNotNull(userId, "mInfo.userId");
            linkedHashMap.put(userId, userFriendsInfo);
        }
        // Values are copied into a new list, so the input list is left unchanged.
        arrayList.addAll(linkedHashMap.values());
        return arrayList;
    }

    public final UserFriendsInfo toUserFriendsInfo(UserInfo userInfo) {
        Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
        UserFriendsInfo userFriendsInfo = new UserFriendsInfo();
        // The user must have a portrait uri, because toString is called on it directly.
        userFriendsInfo.setHeadImg(userInfo.getPortraitUri().toString());
        userFriendsInfo.setNickName(userInfo.getName());
        userFriendsInfo.setUserId(userInfo.getUserId());
        return userFriendsInfo;
    }
}
