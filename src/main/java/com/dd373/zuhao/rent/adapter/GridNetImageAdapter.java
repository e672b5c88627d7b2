/*
 * Adapts a list of LocalMedia to MyGridImageAdapter, which works on a JSONArray of path strings,
 * and wraps the parent's callbacks in this file's own interfaces. The list field holds the same
 * media in the same order as the grid, so a delete can drop the same index from it before the
 * caller is told.
 */
package com.dd373.zuhao.rent.adapter;

import android.content.Context;
import android.view.View;

import com.dd373.zuhao.my.adapter.MyGridImageAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布帐号时添加图片的宫格：MyGridImageAdapter 显示所选图片（本地或已上传）的路径。
 * 调用方每次改动列表后都会 setList，删除时同时从调用方的列表中移除，再回调 onDelClick。
 */
public class GridNetImageAdapter extends MyGridImageAdapter {
    private List<LocalMedia> list = new ArrayList<>();

    public GridNetImageAdapter(Context context, final onAddPicClickListener mOnAddPicClickListener) {
        // Forwards add-picture taps unchanged. The wrapped listener is called without a null
        // check, so it must not be null.
        super(context, new MyGridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                mOnAddPicClickListener.onAddPicClick();
            }
        });
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        // Paths are put in list order, so grid position i names list.get(i). For example, two
        // media give a two-entry array of their paths.
        JSONArray paths = new JSONArray();
        for (LocalMedia media : list) {
            paths.put(media.getPath());
        }
        super.setList(paths);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new MyGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                listener.onItemClick(position, v);
            }

            @Override
            public void onItemClickDelete(int position, int listAllSize) {
                // Removes by grid position, which relies on the order that setList built. The
                // parent's JSONArray is not touched here.
                list.remove(position);
                listener.onDelClick(position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onDelClick(int position);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
