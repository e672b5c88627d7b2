// Replacement for PictureSelector (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /**
     * Selection mode: several pictures at once.
     */
    public static final int MULTIPLE = 2;
    /**
     * Request code of the picker's result.
     */
    public static final int CHOOSE_REQUEST = 188;
}
