/*
 * Builds a configurable input dialog from one inflated layout. The constructor inflates the layout
 * once, and the chained setters either change views inside it right away or store callbacks and
 * flags, returning this. builder() then creates the Dialog, sets the panel to four fifths of the
 * screen width, focuses the input and asks for the soft keyboard, and attaches click, text and
 * focus listeners. The positive, negative and tips callbacks must be set before builder(), because
 * it picks each button's behaviour from whether they are null at that moment. The text and focus
 * listeners are checked on every event, so they can be set later.
 */
package com.dd373.zuhao.util;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;

public class DialogInputPwd {

    /**
     * Used to inflate the layout, resolve colour and drawable resources, create the Dialog and
     * reach the window and input services.
     */
    private Context mContext;
    /**
     * Created only in builder(); every click handler dismisses through this field, so it must be
     * set before any button is tapped.
     */
    private Dialog dialog;

    /**
     * Inflated once in the constructor; every setter and builder() look up their views inside this
     * single tree.
     */
    private View mDialogLayout;


    /**
     * Never changed in this class, so builder() always makes the dialog cancelable by the back
     * key.
     */
    private boolean mCancelable = true;

    //cancal
    private View.OnClickListener negativeButton;

    /**
     * Both start at 0 and are only stored by setInputMin and setMaxInput; being public, they can
     * be read straight off the instance.
     */
    public int inputSize = 0, inputMaxSize = 0;

    /**
     * Receives the input text when the positive button is tapped; chosen at builder() time.
     */
    private OnPositiveClick onPositiveClick;

    /**
     * When set before builder(), tapping the tips text calls it instead of dismissing the dialog.
     */
    private OnTipsClick onTipsClick;

    private AddTextChangedListener addTextChangedListener;
    private OnFouceChangeListener onFouceChangeListener;

    /**
     * When true, a lone "0" is kept as typed. When false, the text watcher removes it; see
     * afterTextChanged.
     */
    public boolean isFirstInputZero = true;

    public static final String BOTTOM = "BOTTOM";

    /**
     * Inflated with a null parent, so the root's layout parameters come from builder(), which adds
     * the view with match-parent parameters.
     */
    public DialogInputPwd(Context mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogLayout = inflater.inflate(R.layout.dialog_input_pwd,
                null);

    }

    /**
     * 设置标题
     *
     * @return
     */
    public DialogInputPwd setTitle(String title) {
        // Makes the title row visible before setting its text; the other title setters only style
        // it and never change visibility.
        mDialogLayout.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
        ((TextView) mDialogLayout.findViewById(R.id.tv_title)).setText(title);
        return this;
    }

    public DialogInputPwd setTitleSize(float dp) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_title)).setTextSize(DensityUtil.dp2px(dp));
        return this;
    }

    /**
     * The argument goes straight to setTextColor, so it must already be a colour value, not a
     * resource id. The button colour setters resolve a resource id instead.
     */
    public DialogInputPwd setTitleColor(int resId) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_title)).setTextColor(resId);
        return this;
    }

    /**
     * 设置提示颜色
     *
     * @param resId
     * @return
     */
    public DialogInputPwd setMsg(int resId) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_msg)).setTextColor(resId);
        return this;
    }

    /**
     * 设置提示文字
     *
     * @param msg
     * @return
     */
    public DialogInputPwd setMsgText(String msg) {
        // Shows the message view; setMsg only changes its colour and leaves visibility alone.
        mDialogLayout.findViewById(R.id.tv_msg).setVisibility(View.VISIBLE);
        ((TextView) mDialogLayout.findViewById(R.id.tv_msg)).setText(msg);
        return this;
    }

    /**
     * 设置提示文字大小
     *
     * @param size
     * @return
     */
    public DialogInputPwd setMsgTextSize(int size) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_msg)).setTextSize(DensityUtil.dp2px(size));
        return this;
    }

    /**
     * 标题加粗
     *
     * @param style
     * @return
     */
    public DialogInputPwd setTitleStyle(boolean style) {
        // Only applies bold when true; false leaves the current typeface as it is rather than
        // resetting it.
        if (style) {
            ((TextView) mDialogLayout.findViewById(R.id.tv_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return this;
    }

    /**
     * Read by the text watcher on each change, so it can also be changed after builder().
     */
    public DialogInputPwd setFirstInputZero(boolean first) {
        isFirstInputZero = first;
        return this;
    }

    public DialogInputPwd setTitleGravity(int gravity) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_title)).setGravity(gravity);
        return this;
    }

    public DialogInputPwd setContent(String content) {
        mDialogLayout.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
        ((TextView) mDialogLayout.findViewById(R.id.tv_content)).setText(content);
        return this;
    }

    public DialogInputPwd setContentSize(float dp) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_content)).setTextSize(DensityUtil.dp2px(dp));
        return this;
    }

    public DialogInputPwd setContentColor(int resId) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_content)).setTextColor(resId);
        return this;
    }

    /**
     * 设置对齐方向
     *
     * @param gravity
     * @return
     */
    public DialogInputPwd setContentGravity(int gravity) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_content)).setGravity(gravity);
        return this;
    }

    public DialogInputPwd setUnit(String content) {
        mDialogLayout.findViewById(R.id.tv_unit).setVisibility(View.VISIBLE);
        ((TextView) mDialogLayout.findViewById(R.id.tv_unit)).setText(content);
        return this;
    }

    public DialogInputPwd setUnitSize(float dp) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_unit)).setTextSize(DensityUtil.dp2px(dp));
        return this;
    }

    public DialogInputPwd setUnitColor(int resId) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_unit)).setTextColor(resId);
        return this;
    }

    /**
     * False does nothing; the input row is not hidden by this method.
     */
    public DialogInputPwd setInputShow(boolean show) {
        if (show) {
            mDialogLayout.findViewById(R.id.ll_inputs).setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Shows the input row and fills it with text. Pair this with
     * setInputSelection(string.length()) to put the cursor at the end; a length larger than the
     * text makes EditText.setSelection throw.
     */
    public DialogInputPwd setInputShowString(String string) {
        mDialogLayout.findViewById(R.id.ll_inputs).setVisibility(View.VISIBLE);
        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).setText(string);
        return this;
    }

    public DialogInputPwd setInputSelection(int length) {
        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).setSelection(length);
        return this;
    }

    /**
     * 设置提示文字
     *
     * @param hint
     * @return
     */
    public DialogInputPwd setInputHint(String hint) {
        // Like setInputShowString, this also reveals the input row, so a hint alone is enough to
        // show the field.
        mDialogLayout.findViewById(R.id.ll_inputs).setVisibility(View.VISIBLE);
        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).setHint(hint);
        return this;
    }

    public DialogInputPwd setInputHintColor(int color) {
        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).setHintTextColor(color);
        return this;
    }

    public DialogInputPwd setInputTextColor(int color) {
        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).setTextColor(color);
        return this;
    }

    /**
     * 设置输入的类型
     *
     * @param type
     * @return
     */
    public DialogInputPwd setInputTextType(int type) {
        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).setInputType(type);
        return this;
    }

    /**
     * 设置输入字体的大小
     *
     * @param size
     * @return
     */
    public DialogInputPwd setInputTextSize(float size) {
        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).setTextSize(DensityUtil.dp2px(size));
        return this;
    }

    /**
     * 设置最少输入的位数
     *
     * @param size
     * @return
     */
    public DialogInputPwd setInputMin(int size) {
        // Only stores the value in inputSize; nothing here stops a shorter input from reaching the
        // positive callback.
        inputSize = size;
        return this;
    }

    /**
     * Shows the tips text; whether tapping it dismisses the dialog depends on setTipsClick.
     */
    public DialogInputPwd setTipsString(String string) {
        mDialogLayout.findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
        ((TextView) mDialogLayout.findViewById(R.id.tv_tips)).setText(string);
        return this;
    }

    /**
     * Must come before builder(); setting it afterwards leaves the dismiss-only handler in place.
     */
    public DialogInputPwd setTipsClick(OnTipsClick onTipsClick) {
        this.onTipsClick = onTipsClick;
        return this;
    }

    /**
     * 依次设置显示、文字、按钮点击事件
     *
     * @param text
     * @param onPositiveClick 1.onClick编写按钮处理事件；2.回调函数返回数据
     * @return
     */
    public DialogInputPwd setPositiveButton(String text, OnPositiveClick onPositiveClick) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_positive)).setVisibility(View.VISIBLE);
        ((TextView) mDialogLayout.findViewById(R.id.tv_positive)).setText(text);
        // Must be set before builder(). Without it, the positive button only dismisses the dialog.
        this.onPositiveClick = onPositiveClick;
        return this;
    }

    public DialogInputPwd setNegativeButton(String text, View.OnClickListener onClickListener) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_negative)).setVisibility(View.VISIBLE);
        ((TextView) mDialogLayout.findViewById(R.id.tv_negative)).setText(text);
        // Must be set before builder(). The listener runs first, and then the dialog is dismissed
        // anyway.
        negativeButton = onClickListener;
        return this;
    }

    /**
     * 设置取消按钮文字颜色
     *
     * @return
     */
    public DialogInputPwd setNegativeButtonColor(int color) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_negative)).setTextColor(mContext.getResources().getColor(color));
        return this;
    }

    /**
     * 设置取消按钮背景
     *
     * @return
     */
    public DialogInputPwd setNegativeButtonBackGround(int resId) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_negative)).setBackgroundDrawable(mContext.getResources().getDrawable(resId));
        return this;
    }

    /**
     * 设置取消按钮文字大小
     *
     * @return
     */
    public DialogInputPwd setNegativeButtonTextSize(int dp) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_negative)).setTextSize(dp);
        return this;
    }

    /**
     * 取消按钮文字加粗
     *
     * @return
     */
    public DialogInputPwd setNegativeButtonStyleBold() {
        ((TextView) mDialogLayout.findViewById(R.id.tv_negative)).getPaint().setFakeBoldText(true);
        return this;
    }

    public DialogInputPwd setPositiveButtonColor(int color) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_positive)).setTextColor(mContext.getResources().getColor(color));
        return this;
    }

    /**
     * A disabled button ignores taps, so the positive handler attached in builder() will not run.
     */
    public DialogInputPwd setPositiveButtonEnable(boolean isEnable) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_positive)).setEnabled(isEnable);
        return this;
    }

    /**
     * 设置输入监听
     *
     * @return
     */
    public DialogInputPwd setInputView(AddTextChangedListener addTextChangedListener) {
        // Checked for null on every text change, so it can be set before or after builder().
        this.addTextChangedListener = addTextChangedListener;
        return this;
    }

    /**
     * 设置焦点监听
     *
     * @return
     */
    public DialogInputPwd setFouceChange(OnFouceChangeListener onFouceChangeListener) {
        // Checked on every focus change, so it can also be set after builder().
        this.onFouceChangeListener = onFouceChangeListener;
        return this;
    }

    /**
     * 设置背景
     *
     * @return
     */
    public DialogInputPwd setPositiveButtonBackGround(int resId) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_positive)).setBackgroundDrawable(mContext.getResources().getDrawable(resId));
        return this;
    }


    public DialogInputPwd setNegativeButtonEnable(boolean isEnable) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_negative)).setEnabled(isEnable);
        return this;
    }

    /**
     * 设置确定按钮文字大小
     *
     * @return
     */
    public DialogInputPwd setPositiveButtonSize(int sp) {
        ((TextView) mDialogLayout.findViewById(R.id.tv_positive)).setTextSize(sp);
        return this;
    }

    /**
     * 设置最大输入的位数
     *
     * @param size
     * @return
     */
    public DialogInputPwd setMaxInput(int size) {
        // Only stores the number; typing is not limited. setMaxInputLength installs a LengthFilter
        // that does limit it, replacing any filters already on the field, so with 6 a paste of 8
        // characters into an empty field keeps 6.
        inputMaxSize = size;
        return this;
    }

    /**
     * 设置输入最大的位数
     *
     * @param maxLength
     * @return
     */
    public DialogInputPwd setMaxInputLength(int maxLength) {
        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    /**
     * 获取焦点并弹出软键盘
     *
     * @return
     */
    public DialogInputPwd setFocus() {
        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).requestFocus();
        // builder() makes the same focus request and keyboard call, so this is for focusing again
        // after the dialog has been built.
        InputMethodManager inputMethodManager = (InputMethodManager) mDialogLayout.findViewById(R.id.et_inputs).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mDialogLayout.findViewById(R.id.et_inputs), 0);
        return this;
    }

    /**
     * 确定按钮文字加粗
     *
     * @return
     */
    public DialogInputPwd setPositiveButtonStyleBold() {
        ((TextView) mDialogLayout.findViewById(R.id.tv_positive)).getPaint().setFakeBoldText(true);
        return this;
    }

    /**
     * Wires the stored settings into a new Dialog and returns it without showing it; the caller
     * must call show().
     */
    public Dialog builder() {
        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.MyInputDialogTheme);
        // mCancelable is always true here, so the back key can close the dialog without any button
        // callback.
        dialog.setCancelable(mCancelable);

        // The layout fills the dialog window; the visible panel inside it is sized separately
        // through ll_all below.
        dialog.addContentView(mDialogLayout, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, used only to work out the panel width.
        int width = manager.getDefaultDisplay().getWidth();
        manager.getDefaultDisplay().getHeight();

        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Four fifths of the screen: on a 1080 px display the panel is 864 px wide, with its
        // height wrapping the content.
        int lwidth = width * 4 / 5;
        lParams.width = lwidth;

        ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).requestFocus();

        // Asks for the keyboard right after focusing, so it can appear as soon as the dialog is
        // shown.
        InputMethodManager inputMethodManager = (InputMethodManager) mDialogLayout.findViewById(R.id.et_inputs).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mDialogLayout.findViewById(R.id.et_inputs), 0);

        mDialogLayout.findViewById(R.id.ll_all).setLayoutParams(lParams);


        // In both branches the dialog closes after a negative tap; the caller's listener, when
        // present, runs before the dismiss.
        if (negativeButton != null) {
            mDialogLayout.findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeButton.onClick(v);
                    dialog.dismiss();
                }
            });
        } else {
            mDialogLayout.findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // The text is read at tap time and handed to the callback, and then the dialog is always
        // dismissed. Any length or content check, such as against inputSize, has to happen inside
        // the callback, and the dialog closes regardless.
        if (onPositiveClick != null) {
            mDialogLayout.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String input = ((EditText) mDialogLayout.findViewById(R.id.et_inputs)).getText().toString();
                    onPositiveClick.onClick(input);
                    dialog.dismiss();
                }
            });
        } else {
            mDialogLayout.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // With a callback, tapping the tips text keeps the dialog open; without one, the tap
        // dismisses it.
        if (onTipsClick != null) {
            mDialogLayout.findViewById(R.id.tv_tips).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTipsClick.onClick();
                }
            });
        } else {
            mDialogLayout.findViewById(R.id.tv_tips).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        final EditText editText = ((EditText) mDialogLayout.findViewById(R.id.et_inputs));

        // Added on every builder() call, so building twice from one instance attaches a second
        // watcher to the same field.
        editText.addTextChangedListener(new TextWatcher() {
            boolean deleteLastChar;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = "";
                // With isFirstInputZero false, only the whole text equal to "0" is rejected.
                // Typing 0 into an empty field clears it, while "10" passes, and so does a pasted
                // "05". Clearing calls setText, which runs this method again with "", so the
                // listener sees "" from that nested call and once more from the outer call.
                if (isFirstInputZero) {
                    input = s.toString();
                } else {
                    if (s.toString().equals("0")) {
                        //第一个是0是，不存储
                        editText.setText(editText.getText()
                                .subSequence(0, editText.getText().length() - 1));
                        // The text is empty after removing the zero, so position 0 is the only
                        // valid cursor position.
                        editText.setSelection(0);
                    } else {
                        input = s.toString();
                    }
                }
                // input stays "" in the rejected-zero case, so the listener is told the field is
                // empty.
                if (addTextChangedListener != null) {
                    addTextChangedListener.inputStr(input);
                }
            }

        });
        // Reports the new focus state together with the current text, for example to validate when
        // the field loses focus.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (onFouceChangeListener != null) {
                    onFouceChangeListener.onChange(hasFocus, editText.getText().toString());
                }
            }
        });

        // The same Dialog is also kept in the field that the click handlers dismiss.
        return dialog;
    }

    /**
     * 确定按钮点击
     */
    public interface OnPositiveClick {
        /**
         * Receives the raw field text, which may be empty; no length or format check is applied
         * before this call.
         */
        void onClick(String s);
    }

    /**
     * 提示文字点击
     */
    public interface OnTipsClick {
        void onClick();
    }


    /**
     * 输入监听
     */
    public interface AddTextChangedListener {
        void inputStr(String input);
    }

    /**
     * 焦点监听
     */
    public interface OnFouceChangeListener {
        /**
         * The first parameter carries hasFocus from the focus listener, and the second carries the
         * field's current text.
         */
        void onChange(boolean inputStr, String s);
    }
}
