/*
 * Shows a centred update prompt whose look and text come from the shared AppUpdateConfig, read
 * once when the dialog is built. The caller registers an OnClickListener through
 * setOnClickListener and receives the taps on the update and cancel buttons. The back key is
 * swallowed, so it does not close the dialog. The description text scrolls within a height cap and
 * is centred only when it fits on one line.
 */
package com.dd373.zuhao.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.DensityUtil;

public class UpdateDialog extends Dialog {
    /**
     * Set only through setOnClickListener; until then a tap on either button does nothing.
     */
    private OnClickListener onClickListener;
    private Context context;
    private String updateMsg = "";
    private boolean forcedUpgrade;
    private String downloadPath;
    private AppUpdateConfig config = null;
    private int dialogImage;
    private int dialogButtonColor;
    private int dialogButtonTextColor;
    private OnButtonClickListener buttonClickListener;

    //控件
    private TextView description;
    private TextView cancel,update;

    public interface OnClickListener{
        void updateClick();
        void cancelClick();
    }

    public UpdateDialog( @NonNull Context context) {
        super(context, R.style.UpdateDialog);
        init(context);
    }

    /**
     * AppUpdateConfig.getInstance() throws unless getInstance(Context) ran earlier, so building
     * this dialog before the config exists fails. Values are copied here, so config changes made
     * after construction do not reach this dialog.
     */
    private void init(Context context){
        this.context = context;
        config = AppUpdateConfig.getInstance();
        downloadPath = config.getAppDownloadUrl();
        forcedUpgrade = config.isForcedUpgrade();
        buttonClickListener = config.getOnButtonClickListener();
        dialogImage = config.getDialogImage();
        dialogButtonTextColor = config.getDialogButtonTextColor();
        dialogButtonColor = config.getDialogButtonColor();
        updateMsg = config.getAppExplain();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(view);
        setWindowSize(context);
        initView(view);

    }


    private void initView(View view) {
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        description = view.findViewById(R.id.tv_description);
        cancel = view.findViewById(R.id.tv_cancel);
        update = view.findViewById(R.id.tv_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener!=null)onClickListener.updateClick();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener!=null)onClickListener.cancelClick();
            }
        });
        // -1 (image) and 0 (colours) mean not set, so the layout keeps its default.
        if (dialogImage != -1){
            ivBg.setBackgroundResource(dialogImage);
        }
        if (dialogButtonTextColor != 0){
            update.setTextColor(dialogButtonTextColor);
        }




        // Uses one rounded drawable for both the pressed and default states, so the button keeps a
        // single colour when pressed. The 3dp radius is converted to pixels for the current screen
        // density.
        if (dialogButtonColor != 0){
            StateListDrawable stateDrawable=new StateListDrawable();

            GradientDrawable pressedDrawable=new GradientDrawable();
            pressedDrawable.setColor(dialogButtonColor);
            pressedDrawable.setCornerRadius(DensityUtil.dip2px(context, 3));

            stateDrawable.addState(new int[]{android.R.attr.state_pressed},pressedDrawable);
            stateDrawable.addState(new int[]{},pressedDrawable);
            update.setBackgroundDrawable(stateDrawable);
        }


        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for the back key, on both down and up, which consumes it so back
                // does not dismiss the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });


        description.setMaxLines(50);
        // Runs once, before the next draw, when the line count is known. One line is centred both
        // ways; several lines are centred only vertically, so they keep their horizontal start
        // alignment.
        description.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                description.getViewTreeObserver().removeOnPreDrawListener(this);//移除该onPreDraw事件，避免onPreDraw调用死循环
                if(description.getLineCount() == 1){
                    description.setGravity(Gravity.CENTER);
                }else{
                    description.setGravity(Gravity.CENTER_VERTICAL);
                }
                return true;
            }
        });

        // Caps the text at 240dp here, and the scrolling movement method lets longer text scroll
        // inside that cap.
        description.setMaxHeight(DensityUtil.dip2px(context, 240));
        description.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Read again from the config rather than from updateMsg; both hold the same value at this
        // point.
        description.setText(config.getAppExplain());

    }

    private void setWindowSize(Context context) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the screen width: on a screen 1080 px wide this gives 864 px.
        lp.width = (int) (DensityUtil.getScreenWidth(context)
                * 0.8f);  //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;   //设置高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        setWindowSize(context);
        description.setMaxLines(50);
        description.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                description.getViewTreeObserver().removeOnPreDrawListener(this);//移除该onPreDraw事件，避免onPreDraw调用死循环
                if(description.getLineCount() == 1){
                    description.setGravity(Gravity.CENTER);
                } else {
                    description.setGravity(Gravity.CENTER_VERTICAL);
                }
                return true;
            }
        });
        // Lower than the 240dp set in initView and applied after it, so the text is capped at
        // 180dp once the dialog is shown.
        description.setMaxHeight(DensityUtil.dip2px(context, 180));
        description.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
