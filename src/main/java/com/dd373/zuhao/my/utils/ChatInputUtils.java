package com.dd373.zuhao.my.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.constant.UrlModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The input bar of both chat screens (chat_input_bar): hidden until the host has its hub and
 * shows ll_input, the emoticon panel opens and closes, the typed text is sent trimmed (an empty one
 * is not sent), and a picked image is uploaded and its address sent.
 */
public class ChatInputUtils {

    public interface Sender {
        /**
         * content is a text, or an uploaded image's address when isImage.
         */
        void send(String content, boolean isImage);
    }

    public static void init(final Activity activity, View root, final Sender sender) {
        final EditText etContent = root.findViewById(R.id.et_content);
        final View rvEmoji = root.findViewById(R.id.rv_emoji);
        root.findViewById(R.id.ll_input).setVisibility(View.GONE);
        root.findViewById(R.id.tv_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvEmoji.setVisibility(rvEmoji.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        root.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sender.send(content, false);
                    etContent.setText("");
                }
            }
        });
        root.findViewById(R.id.tv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * The picker's answer: the picked image is uploaded and its address sent.
     */
    public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data, final Sender sender) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            Map<String, String> map = new HashMap<>();
            map.put("fileInfoType", "5");
            MyOkhttp.Okhttp(activity, UrlModel.UPLOAD_FILE, map, PictureSelector.obtainMultipleResult(data).get(0), new MyOkhttp.CallBack() {
                @Override
                public void onRequestComplete(String result, String code, String msg) {
                    if (code.equals("0")) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            sender.send(jsonObject.optBoolean("IsAuthorize") ? jsonObject.optString("AuthorizeFileUrl") : jsonObject.optString("FileUrl"), true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showShort(activity, msg);
                    }
                }
            });
        }
    }
}
