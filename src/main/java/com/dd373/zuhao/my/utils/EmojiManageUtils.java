package com.dd373.zuhao.my.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.dd373.zuhao.R;

/**
 * Emoticons of the customer-service chat: a message carries each one as its text code, shown as
 * its image.
 */
public class EmojiManageUtils {

    private static final String[] EMOJI_TEXTS = {"[微笑]", "[大笑]", "[难过]", "[生气]", "[点赞]", "[玫瑰]"};
    private static final int[] EMOJI_IMAGES = {R.mipmap.emoji_smile, R.mipmap.emoji_laugh, R.mipmap.emoji_sad,
            R.mipmap.emoji_angry, R.mipmap.emoji_good, R.mipmap.emoji_rose};

    public static int getDisplayCount() {
        return EMOJI_TEXTS.length;
    }

    public static Drawable getDisplayDrawable(Context context, int position) {
        return context.getResources().getDrawable(EMOJI_IMAGES[position]);
    }

    /**
     * Text code of the panel's emoticon at position; the host inserts it into the input.
     */
    public static String getDisplayText(int position) {
        return EMOJI_TEXTS[position];
    }

    /**
     * Each code in content becomes its image, sized scale times the image's own size and aligned
     * by verticalAlignment (an ImageSpan.ALIGN_* value).
     */
    public static SpannableString replaceEmoticons(Context context, String content, float scale, int verticalAlignment) {
        return replaceEmoticons(context, content, scale, verticalAlignment, EMOJI_TEXTS, EMOJI_IMAGES);
    }

    static SpannableString replaceEmoticons(Context context, String content, float scale, int verticalAlignment, String[] texts, int[] images) {
        SpannableString spannable = new SpannableString(content);
        for (int i = 0; i < texts.length; i++) {
            int start = content.indexOf(texts[i]);
            while (start != -1) {
                Drawable drawable = context.getResources().getDrawable(images[i]);
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
                spannable.setSpan(new ImageSpan(drawable, verticalAlignment), start, start + texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = content.indexOf(texts[i], start + texts[i].length());
            }
        }
        return spannable;
    }
}
