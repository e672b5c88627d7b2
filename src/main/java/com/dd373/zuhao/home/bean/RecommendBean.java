package com.dd373.zuhao.home.bean;

import com.dd373.zuhao.hall.bean.HallListBean;

/**
 * One listing of AjaxApp/GetRecommendShop: a hall listing with its picture and regular price.
 */
public class RecommendBean extends HallListBean.PageResultBean {

    private String Image;
    private String Price;

    public String getImage() {
        return Image;
    }

    public String getPrice() {
        return Price;
    }
}
