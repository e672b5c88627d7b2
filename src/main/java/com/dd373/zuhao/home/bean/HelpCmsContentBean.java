package com.dd373.zuhao.home.bean;

/**
 * One entry of Content/GetAllListByCategoryNum (help centre and notice list).
 */
public class HelpCmsContentBean extends CmsContentBean {
}
