/*
 * Lists strings, one per row, and colors two single characters in each with the
 * color_select_button resource: the second character and the third from the end. The rest of the
 * text keeps the layout's default color.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.R;

import java.util.List;

public class YhActivityAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds only the row view inflated last. Each onCreateViewHolder call overwrites it.
     */
    private View view;
    private List<String> stringList;

    public YhActivityAdapter(Context context,List<String> yhDateList){
        this.context = context;
        this.stringList = yhDateList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.item_yx_activity, viewGroup, false);
        return new YhActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        YhActivityHolder yhActivityHolder = (YhActivityHolder) viewHolder;

        String date = stringList.get(i);
        SpannableStringBuilder style = new SpannableStringBuilder(date);
        // Span [1, 2) colors the character at index 1.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_select_button)), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span [length-3, length-2) colors the third character from the end. For "A1234xyz"
        // (length 8) it covers index 5, the 'x'. A string shorter than 3 characters gives a
        // negative start, and setSpan throws.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_select_button)), date.length()-3, date.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        yhActivityHolder.tvName.setText(style);
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class YhActivityHolder extends RecyclerView.ViewHolder{
        private TextView tvName;

        public YhActivityHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
