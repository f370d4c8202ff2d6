// Stand-in for RongCloud IMLib's io.rong.message.ImageMessage (the IM cloud is not available here).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

/**
 * A picture: thumbnail and local file on the sending side, the uploaded file's URL (remote URI)
 * on every side. Encoded as JSON ("thumbUri", "full", "remoteUrl", "extra", "user").
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private Uri localUri;
    private boolean full;

    public static ImageMessage obtain(Uri thumbUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumbUri;
        message.localUri = localUri;
        message.full = isFull;
        message.setLocalPath(localUri);
        return message;
    }

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            thumUri = toUri(json.optString("thumbUri", null));
            full = json.optBoolean("full");
            readMediaFields(json);
        } catch (JSONException e) {
            // A body that is not JSON leaves the fields empty.
        }
    }

    public ImageMessage(Parcel in) {
        thumUri = toUri(ParcelUtils.readFromParcel(in));
        localUri = toUri(ParcelUtils.readFromParcel(in));
        full = in.readInt() == 1;
        readMediaFields(in);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("thumbUri", toText(thumUri));
            json.put("full", full);
            putMediaFields(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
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
        ParcelUtils.writeToParcel(dest, toText(thumUri));
        ParcelUtils.writeToParcel(dest, toText(localUri));
        dest.writeInt(full ? 1 : 0);
        writeMediaFields(dest);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
