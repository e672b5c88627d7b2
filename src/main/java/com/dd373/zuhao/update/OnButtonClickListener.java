/*
 * Callback for taps on the update dialog's buttons. The id is UPDATE or CANCEL, and the
 * source-only IntDef annotation ID checks this at compile time.
 */
package com.dd373.zuhao.update;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnButtonClickListener {

    public static final int UPDATE = 0;
    public static final int CANCEL = 1;

    @IntDef({UPDATE,  CANCEL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ID{

    }
    void onButtonClick(@ID int id);

}
