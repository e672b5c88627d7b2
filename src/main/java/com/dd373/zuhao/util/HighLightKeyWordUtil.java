/*
 * Wraps the text in a SpannableString and gives each non-overlapping match of the keyword its own
 * colour span, scanning left to right.
 */
package com.dd373.zuhao.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dd373.zuhao.DuDuApplication;

public class HighLightKeyWordUtil {

    /**
     * text with every occurrence of keyword in the colour resource color.
     */
    public static CharSequence getHighLightKeyWord(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        int colorValue = DuDuApplication.getContext().getResources().getColor(color);
        // Each search starts after the previous match, so "aaaa" with "aa" gets spans at 0 and 2
        // only; an empty keyword ends the loop at once, and the text comes back with no colour.
        for (int i = text.indexOf(keyword); i >= 0 && keyword.length() > 0; i = text.indexOf(keyword, i + keyword.length())) {
            spannable.setSpan(new ForegroundColorSpan(colorValue), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
