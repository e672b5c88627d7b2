package com.dd373.zuhao.entity;

import java.util.List;

public class GetWindowUserCheckSign {

    private String H;
    private String M;
    private int I;
    private List<String> A;

    public String getH() {
        return H;
    }

    public void setH(String h) {
        H = h;
    }

    public String getM() {
        return M;
    }

    public void setM(String m) {
        M = m;
    }

    public int getI() {
        return I;
    }

    public void setI(int i) {
        I = i;
    }

    /**
     * Returns the stored list itself, so a caller's changes show through this bean.
     */
    public List<String> getA() {
        return A;
    }

    public void setA(List<String> a) {
        A = a;
    }
}
