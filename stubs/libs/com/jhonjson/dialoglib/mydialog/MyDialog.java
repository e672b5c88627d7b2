// Replacement for MyDialog (com.jhonjson.dialoglib.mydialog), written from the app's calls.
package com.jhonjson.dialoglib.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dd373.zuhao.R;

import java.util.List;

/**
 * Fluent dialog builder over the layout mydialog_layout: title, message, an input row with a
 * picture and a status icon, a list, and buttons. Every setter changes the views at once, so it
 * also works on a dialog already shown. A button or list tap runs its listener, then closes the
 * dialog. Style "BOTTOM" puts the panel at the bottom of the screen in full width.
 */
public class MyDialog {

    private final Context mContext;
    private final Dialog mDialog;
    private final View mView;
    private final boolean mBottom;

    public MyDialog(Context context) {
        this(context, null);
    }

    public MyDialog(Context context, String style) {
        mContext = context;
        mBottom = "BOTTOM".equals(style);
        mView = LayoutInflater.from(context).inflate(R.layout.mydialog_layout, null);
        mDialog = new Dialog(context, R.style.DialogTheme);
        mDialog.setContentView(mView);
    }

    private TextView text(int id) {
        return (TextView) mView.findViewById(id);
    }

    private TextView visible(int id) {
        TextView view = text(id);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    private void button(int id, String text, final View.OnClickListener listener) {
        visible(id).setText(text);
        text(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
    }

    public MyDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public MyDialog setTitle(String title) {
        visible(R.id.mydialog_title).setText(title);
        return this;
    }

    public MyDialog setTitleColor(int colorRes) {
        text(R.id.mydialog_title).setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public MyDialog setTitleStyleBold() {
        text(R.id.mydialog_title).getPaint().setFakeBoldText(true);
        return this;
    }

    public MyDialog setTitleMax(int lines) {
        text(R.id.mydialog_title).setMaxLines(lines);
        return this;
    }

    /**
     * Padding on every side, in dp.
     */
    public MyDialog setTitlePadding(float dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        text(R.id.mydialog_title).setPadding(px, px, px, px);
        return this;
    }

    public MyDialog setTitleGravity(int gravity) {
        text(R.id.mydialog_title).setGravity(gravity);
        return this;
    }

    public MyDialog setMessage(String message) {
        visible(R.id.mydialog_message).setText(message);
        return this;
    }

    public MyDialog setH5Message(String html) {
        visible(R.id.mydialog_message).setText(Html.fromHtml(html));
        return this;
    }

    public MyDialog setMessageColor(int colorRes) {
        text(R.id.mydialog_message).setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public MyDialog setMessageSize(int px) {
        text(R.id.mydialog_message).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public MyDialog setPositiveButton(String text, View.OnClickListener listener) {
        button(R.id.mydialog_positive, text, listener);
        return this;
    }

    public MyDialog setPositiveButtonColor(int colorRes) {
        text(R.id.mydialog_positive).setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public MyDialog setPositiveButtonBackGround(int drawableRes) {
        text(R.id.mydialog_positive).setBackgroundResource(drawableRes);
        return this;
    }

    public MyDialog setPositiveButtonEnable(boolean enable) {
        text(R.id.mydialog_positive).setEnabled(enable);
        return this;
    }

    public MyDialog setNegativeButton(String text, View.OnClickListener listener) {
        button(R.id.mydialog_negative, text, listener);
        return this;
    }

    public MyDialog setNegativeButtonBackGround(int drawableRes) {
        text(R.id.mydialog_negative).setBackgroundResource(drawableRes);
        return this;
    }

    public MyDialog setBottomNegativeButton(String text, View.OnClickListener listener) {
        button(R.id.mydialog_bottom_negative, text, listener);
        return this;
    }

    /**
     * Shows the input row; the listener gets the text after each change.
     */
    public MyDialog setInputView(final AddTextChangedListener listener) {
        mView.findViewById(R.id.mydialog_input).setVisibility(View.VISIBLE);
        text(R.id.mydialog_input_text).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.inputStr(s.toString());
            }
        });
        return this;
    }

    public MyDialog setInputViewMaxLength(int maxLength) {
        text(R.id.mydialog_input_text).setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public MyDialog setInputViewText(String text) {
        text(R.id.mydialog_input_text).setText(text);
        return this;
    }

    public String getInputViewInput() {
        return ((EditText) mView.findViewById(R.id.mydialog_input_text)).getText().toString();
    }

    /**
     * The picture beside the input, e.g. a picture code.
     */
    public MyDialog setInputViewImage(Bitmap bitmap) {
        ImageView image = (ImageView) mView.findViewById(R.id.mydialog_input_image);
        image.setVisibility(View.VISIBLE);
        image.setImageBitmap(bitmap);
        return this;
    }

    public MyDialog setInputViewImage(Bitmap bitmap, View.OnClickListener listener) {
        setInputViewImage(bitmap);
        mView.findViewById(R.id.mydialog_input_image).setOnClickListener(listener);
        return this;
    }

    /**
     * The status icon beside the input.
     */
    public MyDialog setInputViewStatusSrouce(int drawableRes) {
        ((ImageView) mView.findViewById(R.id.mydialog_input_status)).setImageResource(drawableRes);
        return this;
    }

    public MyDialog setInputViewStatusSrouce(boolean visible) {
        mView.findViewById(R.id.mydialog_input_status).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A list of choices, each text in its colour (colour resource ids, one for each text).
     */
    public MyDialog setListView(List<String> texts, final List<Integer> colorRes, final AdapterView.OnItemClickListener listener) {
        ListView list = (ListView) mView.findViewById(R.id.mydialog_list);
        list.setVisibility(View.VISIBLE);
        list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setGravity(Gravity.CENTER);
                item.setTextColor(mContext.getResources().getColor(colorRes.get(position)));
                return item;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Sizes the panel: 4/5 of the screen width in the middle, or the full width at the bottom.
     */
    public MyDialog builder() {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().setLayout(mBottom ? width : width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(mBottom ? Gravity.BOTTOM : Gravity.CENTER);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public interface AddTextChangedListener {
        void inputStr(String text);
    }
}
