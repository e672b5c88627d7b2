/*
 * Shows a timed progress dialog that closes itself. The constructor inflates the layout and finds
 * the picture progress bar. builder() sizes the panel from the screen width and drives the bar
 * with a ValueAnimator from 0 to 1000 over 8000 ms. Once the bar's progress reaches its max, the
 * update listener stops the bar animation, dismisses the dialog and shows the optional toast.
 * builder() does not call show().
 */
package com.dd373.zuhao.util;

import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dd373.zuhao.R;
import com.yanzhikai.pictureprogressbar.PictureProgressBar;

public class DialogProgress {

    private Context mContext;
    private Dialog dialog;
    private View mDialogLayout;

    private boolean mCancelable = true;

    //cancal
    private View.OnClickListener negativeButton;

    PictureProgressBar pb;

    /**
     * Read only when progress completes, so it can be set even after builder(); an empty value
     * skips the toast.
     */
    public String toast = "";

    public DialogProgress(Context mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogLayout = inflater.inflate(R.layout.dialog_progress,
                null);
        pb = (PictureProgressBar) mDialogLayout.findViewById(R.id.pb_4);
    }

    public DialogProgress setToast(String toast) {
        this.toast = toast;
        return this;
    }

    public Dialog builder() {
        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.MyInputDialogTheme);
        dialog.setCancelable(mCancelable);

        dialog.addContentView(mDialogLayout, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        manager.getDefaultDisplay().getHeight();

        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        int lwidth = width * 4 / 5;
        // Both sizes come from the width: on a 1080 px display the panel is 864 by 432 px.
        int lheight = width * 2 / 5;
        lParams.width = lwidth;
        lParams.height = lheight;
        mDialogLayout.findViewById(R.id.ll_all).setLayoutParams(lParams);

        pb.setPicture(R.mipmap.ic_dialog_progress);


        // Each animated value up to 1000 becomes the bar's progress. The dialog closes only if the
        // bar's max is 1000 or less, because 1000 is the highest progress the animator can set.
        ValueAnimator animator = ValueAnimator.ofInt(0, 1000);

        // 进度走满后关闭对话框并提示
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                pb.setProgress(Integer.parseInt(animation.getAnimatedValue().toString()));
                if (pb.getProgress() >= pb.getMax()) {
                    pb.setAnimRun(false);
                    // The toast uses mContext after the dismiss, so it still appears once the
                    // dialog is gone.
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(toast)) {
                        ToastUtil.showShort(mContext, toast);
                    }
                }
            }
        });
        pb.setScaleMax(1f);
        pb.setScaleMin(1f);
        pb.setScaleRate(0);
        // With values 0 to 1000 over 8000 ms, the progress rises by about 125 per second.
        animator.setDuration(8000);
        pb.setAnimRun(true);
        // The animation starts here, inside builder(), so the eight seconds count from building
        // the dialog, not from showing it.
        animator.start();

        return dialog;
    }
}
