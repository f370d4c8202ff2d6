package com.ralrinor.faceshadow.home.publish.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video found by the album scanner. mediaType is 1 for a picture and 3 for a video
 * (MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE / MEDIA_TYPE_VIDEO). It travels between screens
 * as a Parcelable extra, together with its pick state.
 */
public class AlbumData implements Parcelable {
    public String path;
    public String displayName;
    public long modified;
    public int mediaType;
    public long size;
    public int id;
    public String album;
    public long duration;
    public String thumbnailPath;
    public Uri uri;
    public boolean checked;
    /**
     * Order in which the item was picked, shown on its check mark.
     */
    public int checkedIndex;
    public int position;

    public AlbumData(String path, String displayName, long modified, int mediaType, long size, int id,
                     String album, long duration, String thumbnailPath) {
        this.path = path;
        this.displayName = displayName;
        this.modified = modified;
        this.mediaType = mediaType;
        this.size = size;
        this.id = id;
        this.album = album;
        this.duration = duration;
        this.thumbnailPath = thumbnailPath;
    }

    protected AlbumData(Parcel in) {
        path = in.readString();
        displayName = in.readString();
        modified = in.readLong();
        mediaType = in.readInt();
        size = in.readLong();
        id = in.readInt();
        album = in.readString();
        duration = in.readLong();
        thumbnailPath = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        checked = in.readByte() != 0;
        checkedIndex = in.readInt();
        position = in.readInt();
    }

    public static final Creator<AlbumData> CREATOR = new Creator<AlbumData>() {
        @Override
        public AlbumData createFromParcel(Parcel in) {
            return new AlbumData(in);
        }

        @Override
        public AlbumData[] newArray(int size) {
            return new AlbumData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeLong(modified);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeInt(id);
        dest.writeString(album);
        dest.writeLong(duration);
        dest.writeString(thumbnailPath);
        dest.writeParcelable(uri, flags);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(checkedIndex);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
