/*
 * Pairs a form field identifier with the media items picked for that field.
 */
package com.dd373.zuhao.rent.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GameFormImageBean {
    private String fldGuid;

    /**
     * Starts as an empty list, so getSelectes returns a list before any setter runs. The getter
     * hands out this same list, so adding to it changes the bean, and setSelectes swaps in the
     * given reference without copying it.
     */
    private List<LocalMedia> selectes=new ArrayList<>();


    public String getFldGuid() {
        return fldGuid;
    }

    public void setFldGuid(String fldGuid) {
        this.fldGuid = fldGuid;
    }

    public List<LocalMedia> getSelectes() {
        return selectes;
    }

    public void setSelectes(List<LocalMedia> selectes) {
        this.selectes = selectes;
    }
}
