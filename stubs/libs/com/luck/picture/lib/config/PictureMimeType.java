// Replacement for PictureSelector (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib.config;

/**
 * What the picker offers, and the kind of a picked item.
 */
public final class PictureMimeType {

    public static final String PNG = ".png";

    /**
     * Pictures and videos.
     */
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    /**
     * The kind of an item from its MIME type: 2 for video, 3 for audio, else 1 (picture), which
     * also covers network pictures that have no type.
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
