// Stand-in for RongCloud IMLib's io.rong.message.GIFMessage (the IM cloud is not available here).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

/**
 * An animated GIF; the uploaded file's URL is both its media URL and its remote URI. Encoded as
 * JSON ("remoteUrl", "extra", "user").
 */
@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GIFMessage extends MediaMessageContent {
    public GIFMessage() {
    }

    public GIFMessage(byte[] data) {
        super(data);
        try {
            readMediaFields(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            // A body that is not JSON leaves the fields empty.
        }
    }

    public GIFMessage(Parcel in) {
        readMediaFields(in);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMediaFields(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMediaFields(dest);
    }

    public static final Creator<GIFMessage> CREATOR = new Creator<GIFMessage>() {
        @Override
        public GIFMessage createFromParcel(Parcel source) {
            return new GIFMessage(source);
        }

        @Override
        public GIFMessage[] newArray(int size) {
            return new GIFMessage[size];
        }
    };
}
