package com.dd373.zuhao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class Base64Utils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The picture of a Base64 text, such as a captcha image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = decode(base64);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Downloads a picture; blocks, so call it off the main thread. Null when the download fails.
     */
    public static Bitmap getBitMBitmap(String url) {
        MyOkhttpGet.getInstance(DuDuApplication.getContext());
        try {
            Response response = MyOkhttpGet.mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute();
            try {
                return BitmapFactory.decodeStream(response.body().byteStream());
            } finally {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
