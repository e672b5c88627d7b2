/*
 * Callback for receiving window focus changes; hasFocus is true when focus is gained.
 */
package com.dd373.zuhao.Interface;

public interface FragmentOnFocusListenable {
    void onWindowFocusChanged(boolean hasFocus);
}
