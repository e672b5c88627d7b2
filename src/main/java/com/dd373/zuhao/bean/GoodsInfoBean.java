package com.dd373.zuhao.bean;

/**
 * Game info of one listing as AjaxSeller/GetGameInfoByShopId returns it: region, game account and
 * its current password, shown in the change-password dialog of my published listings.
 */
public class GoodsInfoBean {

    private String GameInfo;
    private String GameAccount;
    private String GamePassword;

    public String getGameInfo() {
        return GameInfo;
    }

    public String getGameAccount() {
        return GameAccount;
    }

    public String getGamePassword() {
        return GamePassword;
    }
}
