// Replacement for IndexableRecyclerView (me.yokeyword.indexablerv), written from the app's calls.
package me.yokeyword.indexablerv;

import com.github.promeg.pinyinhelper.Pinyin;

public class PinyinUtil {

    /**
     * The lower-case pinyin of every character of the text, joined; other characters as they are.
     */
    public static String getPingYin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            pinyin.append(Pinyin.toPinyin(text.charAt(i)));
        }
        return pinyin.toString().toLowerCase();
    }
}
