// Stand-in for RongCloud IMLib's io.rong.message.MediaMessageContent (the IM cloud is not available here).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * A body that carries a file. The sender sets the local path; sending uploads the file to the
 * stand-in store, which sets the media URL the receivers get. The local path never leaves the
 * sending client.
 */
public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private String extra;

    protected MediaMessageContent() {
    }

    protected MediaMessageContent(byte[] data) {
        super(data);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Writes the fields every media body shares: the media URL, the extra and the sender card. */
    void putMediaFields(JSONObject json) throws JSONException {
        json.put("remoteUrl", mediaUrl == null ? null : mediaUrl.toString());
        json.put("extra", extra);
        json.putOpt("user", getJSONUserInfo());
    }

    void readMediaFields(JSONObject json) throws JSONException {
        String remote = json.optString("remoteUrl", null);
        mediaUrl = remote == null ? null : Uri.parse(remote);
        extra = json.optString("extra", null);
        if (json.has("user")) {
            setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
        }
    }

    void writeMediaFields(Parcel dest) {
        ParcelUtils.writeToParcel(dest, localPath == null ? null : localPath.toString());
        ParcelUtils.writeToParcel(dest, mediaUrl == null ? null : mediaUrl.toString());
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    void readMediaFields(Parcel in) {
        localPath = toUri(ParcelUtils.readFromParcel(in));
        mediaUrl = toUri(ParcelUtils.readFromParcel(in));
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    static Uri toUri(String value) {
        return value == null ? null : Uri.parse(value);
    }

    static String toText(Uri value) {
        return value == null ? null : value.toString();
    }
}
