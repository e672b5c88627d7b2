// Replacement for PictureSelector (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.VideoView;

import com.dd373.zuhao.activity.PictureGalleryActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures (or pictures and videos) through the system's picker, and previews them.
 * forResult starts the picker for a result; obtainMultipleResult then copies each picked item
 * into the cache folder of PictureFileUtils, at most maxSelectNum of them, and hands back their
 * paths. Options that the system picker has no way to honour (span count, camera, crop, compress,
 * sounds, video lengths) are taken and ignored. Pictures are previewed in the app's
 * PictureGalleryActivity, videos and audio in a player dialog.
 */
public class PictureSelector {

    private static Context sContext;
    private static int sMaxSelectNum;

    private final Activity mActivity;
    private int mMimeType;
    private int mMaxSelectNum = Integer.MAX_VALUE;
    private int mSelectionMode;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int mimeType) {
        mMimeType = mimeType;
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelector selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    /**
     * The style is ignored here, while the real library applies it to its own picker screen.
     */
    public PictureSelector themeStyle(int styleRes) {
        return this;
    }

    /**
     * The minimum is not enforced here, while the real library won't finish a selection with fewer
     * items than this.
     */
    public PictureSelector minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelector imageSpanCount(int spanCount) {
        return this;
    }

    public PictureSelector previewImage(boolean enable) {
        return this;
    }

    public PictureSelector previewVideo(boolean enable) {
        return this;
    }

    public PictureSelector enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelector isCamera(boolean camera) {
        return this;
    }

    public PictureSelector isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelector imageFormat(String suffix) {
        return this;
    }

    public PictureSelector enableCrop(boolean enable) {
        return this;
    }

    public PictureSelector compress(boolean compress) {
        return this;
    }

    public PictureSelector synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelector glideOverride(int width, int height) {
        return this;
    }

    public PictureSelector withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelector hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelector isGif(boolean gif) {
        return this;
    }

    public PictureSelector freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelector circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelector showCropFrame(boolean show) {
        return this;
    }

    public PictureSelector showCropGrid(boolean show) {
        return this;
    }

    public PictureSelector openClickSound(boolean sound) {
        return this;
    }

    public PictureSelector videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelector videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelector recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelector classType(int type) {
        return this;
    }

    public void forResult(int requestCode) {
        // The system content picker is opened instead of the library's own gallery screen, so the
        // maximum cannot stop extra picks. Any picks beyond sMaxSelectNum are dropped when the
        // result is read.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mMimeType == PictureMimeType.ofImage()) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode == PictureConfig.MULTIPLE);
        sMaxSelectNum = mMaxSelectNum;
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The real library reads the chosen list from the result intent's extras and gives an empty
     * list for a null intent. This stub copies each picked item and fails on null data. It also
     * relies on create and forResult having set the static context and limit earlier in the same
     * process.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> medias = new ArrayList<>();
        ContentResolver resolver = sContext.getContentResolver();
        for (int i = 0; i < uris.size() && medias.size() < sMaxSelectNum; i++) {
            String type = resolver.getType(uris.get(i));
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            File file = new File(PictureFileUtils.getCacheDir(sContext),
                    System.currentTimeMillis() + "_" + i + (extension == null ? "" : "." + extension));
            try (InputStream in = resolver.openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            medias.add(new LocalMedia(file.getPath(), type));
        }
        return medias;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        PictureGalleryActivity.getDef(mActivity, position, medias);
    }

    public void externalPictureVideo(String path) {
        play(path);
    }

    public void externalPictureAudio(String path) {
        play(path);
    }

    /**
     * Plays a video or audio file or URL in a dialog; closing the dialog stops it.
     */
    private void play(String path) {
        VideoView video = new VideoView(mActivity);
        video.setVideoPath(path);
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(video);
        dialog.show();
        video.start();
    }
}
