// Replacement for TinyPinyin (com.github.promeg.pinyinhelper), written from the app's calls.
package com.github.promeg.pinyinhelper;

/**
 * A dictionary of words handed to Pinyin's configuration.
 */
public interface PinyinDict {
}
