// Stand-in for RongCloud IMLib's io.rong.message.VoiceMessage (the IM cloud is not available here).
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;

/**
 * A voice clip. The app sends none; it only recognises received ones. Encoded as JSON
 * ("remoteUrl", "extra", "user").
 */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MediaMessageContent {
    public VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        super(data);
        try {
            readMediaFields(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            // A body that is not JSON leaves the fields empty.
        }
    }

    public VoiceMessage(Parcel in) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMediaFields(dest);
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source);
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
