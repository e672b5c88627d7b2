// Replacement for PictureSelector (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked picture (a file path and its MIME type), or a network picture (a URL, marked with
 * setNetImage).
 */
public class LocalMedia implements Parcelable {

    /**
     * Only the path, picture type, position and net-picture flag are held and parcelled in this
     * stub, while PictureSelector's LocalMedia also carries compressed and cropped paths and a
     * duration.
     */
    private String path;
    private String pictureType;
    private int position;
    private boolean netImage;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isNetImage() {
        return netImage;
    }

    public void setNetImage(boolean netImage) {
        this.netImage = netImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(pictureType);
        dest.writeInt(position);
        dest.writeByte((byte) (netImage ? 1 : 0));
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            LocalMedia media = new LocalMedia(source.readString(), source.readString());
            media.position = source.readInt();
            media.netImage = source.readByte() != 0;
            return media;
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
