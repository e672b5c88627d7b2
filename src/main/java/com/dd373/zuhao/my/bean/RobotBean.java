/*
 * Plain holder for a display profile: nickname, avatar and motto as strings, plus two int codes,
 * ServiceType and AppType. The ints read 0 and the strings read null until set. Each setter simply
 * overwrites its field, and nothing here checks, converts or links any value.
 */
package com.dd373.zuhao.my.bean;

public class RobotBean {
    private String NickName;
    private String Avatar;
    private String Motto;
    private int ServiceType;
    private int AppType;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getMotto() {
        return Motto;
    }

    public void setMotto(String Motto) {
        this.Motto = Motto;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int ServiceType) {
        this.ServiceType = ServiceType;
    }

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int AppType) {
        this.AppType = AppType;
    }
}
