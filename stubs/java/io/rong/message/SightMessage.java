// Stand-in for RongCloud IMLib's io.rong.message.SightMessage (the IM cloud is not available here).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

/**
 * A short video with its length in seconds and a thumbnail (made from the video's first frame
 * when it is sent). Encoded as JSON ("duration", "thumbUri", "remoteUrl", "extra", "user").
 */
@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SightMessage extends MediaMessageContent {
    private int duration;
    private Uri thumbUri;

    public static SightMessage obtain(Uri localUri, int duration) {
        SightMessage message = new SightMessage();
        message.setLocalPath(localUri);
        message.duration = duration;
        return message;
    }

    public SightMessage() {
    }

    public SightMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            duration = json.optInt("duration");
            thumbUri = toUri(json.optString("thumbUri", null));
            readMediaFields(json);
        } catch (JSONException e) {
            // A body that is not JSON leaves the fields empty.
        }
    }

    public SightMessage(Parcel in) {
        duration = in.readInt();
        thumbUri = toUri(ParcelUtils.readFromParcel(in));
        readMediaFields(in);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration);
            json.put("thumbUri", toText(thumbUri));
            putMediaFields(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public int getDuration() {
        return duration;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        ParcelUtils.writeToParcel(dest, toText(thumbUri));
        writeMediaFields(dest);
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel source) {
            return new SightMessage(source);
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
