/*
 * Loads images into ImageViews through Glide, either plain or through BorderTransformation. The
 * transformation crops to the target size, paints the picture into a rounded or round shape with a
 * shader, and strokes a border on the same rectangle. setImageWithLine converts dp values and a
 * colour resource before building it. setRound converts only the border, takes the colour as a
 * value, and returns options for the caller to apply.
 */
package com.dd373.zuhao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.dd373.zuhao.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loading through Glide: plain, with rounded corners and a border, or round with a border.
 */
public class GlideUtils {

    public static void setImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * border and radius in dp, borderColor a colour resource.
     */
    public static void setImageWithLine(Context context, ImageView imageView, String url, float border, float radius, int borderColor) {
        // The dp values are converted here. For example, border 0.5 and radius 5 at density 3 give
        // 2 px and 15 px (15.5 truncated).
        Glide.with(context).load(url).apply(new RequestOptions().transform(new BorderTransformation(
                DensityUtil.dip2px(context, border), DensityUtil.dip2px(context, radius),
                context.getResources().getColor(borderColor)))).into(imageView);
    }

    /**
     * Placeholder and error image of a user's head.
     */
    public static RequestOptions setPersonHeadDefault() {
        return new RequestOptions().placeholder(R.mipmap.ic_un_login_head).error(R.mipmap.ic_un_login_head);
    }

    /**
     * Round image with a border of border dp in the colour value borderColor.
     */
    public static RequestOptions setRound(Context context, int border, int borderColor) {
        // Radius -1 selects the round shape in transform. The border is a whole number of dp.
        return new RequestOptions().transform(new BorderTransformation(DensityUtil.dip2px(context, border), -1, borderColor));
    }

    /**
     * Crops to the target size, rounds the corners by radius px (a negative radius makes it round)
     * and draws a border of border px.
     */
    private static class BorderTransformation extends BitmapTransformation {
        private float border;
        private float radius;
        private int color;

        BorderTransformation(float border, float radius, int color) {
            this.border = border;
            this.radius = radius;
            this.color = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping first makes width and height equal outWidth and outHeight, so the corners
            // and border fit what is shown.
            Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            int width = source.getWidth();
            int height = source.getHeight();
            // A negative radius gives half the shorter side. For example, 200x120 gives 60: a
            // circle for a square picture and a pill shape otherwise.
            float r = radius < 0 ? Math.min(width, height) / 2f : radius;
            // The result comes from Glide's pool and is cleared there, so the area outside the
            // drawn shape stays transparent; setHasAlpha keeps that transparency.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The rectangle is inset by half the border because the stroke is centred on its edge,
            // so the stroke stays inside the bitmap. For example, border 4 on 100x100 gives a
            // rectangle from 2 to 98.
            RectF rect = new RectF(border / 2, border / 2, width - border / 2, height - border / 2);
            canvas.drawRoundRect(rect, r, r, paint);
            // With border 0 only the filled shape is drawn, so the image is rounded without a
            // stroke.
            if (border > 0) {
                paint.setShader(null);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(border);
                paint.setColor(color);
                canvas.drawRoundRect(rect, r, r, paint);
            }
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Each combination of border, radius and colour gets its own disk cache entry. For
            // example, border 2 and radius 15 give a key starting "GlideUtils.Border2.0,15.0,".
            messageDigest.update(("GlideUtils.Border" + border + "," + radius + "," + color).getBytes(Charset.forName("UTF-8")));
        }
    }
}
