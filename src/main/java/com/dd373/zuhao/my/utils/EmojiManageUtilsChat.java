/*
 * A second emoticon set with its own codes and images. The display methods read the arrays
 * directly, and replaceEmoticons passes both arrays to EmojiManageUtils' shared replacer, so
 * matching and image sizing work the same as there.
 */
package com.dd373.zuhao.my.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import com.dd373.zuhao.R;

/**
 * Emoticons of the order chat with our customer service: a set of its own, used like
 * EmojiManageUtils.
 */
public class EmojiManageUtilsChat {

    /**
     * EMOJI_TEXTS[i] pairs with EMOJI_IMAGES[i], so both arrays must stay the same length and
     * order. A position past the last entry throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] EMOJI_TEXTS = {"[呲牙]", "[偷笑]", "[流泪]", "[发怒]", "[强]", "[握手]"};
    private static final int[] EMOJI_IMAGES = {R.mipmap.chat_emoji_grin, R.mipmap.chat_emoji_titter, R.mipmap.chat_emoji_cry,
            R.mipmap.chat_emoji_rage, R.mipmap.chat_emoji_strong, R.mipmap.chat_emoji_shake};

    public static int getDisplayCount() {
        return EMOJI_TEXTS.length;
    }

    public static Drawable getDisplayDrawable(Context context, int position) {
        // A new Drawable is fetched on each call, so callers can size it without affecting other
        // users.
        return context.getResources().getDrawable(EMOJI_IMAGES[position]);
    }

    public static String getDisplayText(int position) {
        return EMOJI_TEXTS[position];
    }

    public static SpannableString replaceEmoticons(Context context, String content, float scale, int verticalAlignment) {
        return EmojiManageUtils.replaceEmoticons(context, content, scale, verticalAlignment, EMOJI_TEXTS, EMOJI_IMAGES);
    }
}
