// Replacement for TinyPinyin's Chinese city dictionary (com.github.promeg.tinypinyin.lexicons.android.cncity), written from the app's calls.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

/**
 * The dictionary the app hands to Pinyin.init; it holds no words, as Pinyin here reads single
 * characters only.
 */
public final class CnCityDict implements PinyinDict {

    private static final CnCityDict INSTANCE = new CnCityDict();

    public static CnCityDict getInstance(Context context) {
        return INSTANCE;
    }
}
