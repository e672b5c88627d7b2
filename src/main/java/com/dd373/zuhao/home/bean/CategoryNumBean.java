package com.dd373.zuhao.home.bean;

/**
 * One notice of Content/GetListByCategoryNum (home notice ticker).
 */
public class CategoryNumBean extends CmsContentBean {
}
