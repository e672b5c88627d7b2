package com.dd373.zuhao.home.bean;

/**
 * One CMS article (notice or help entry) as Content/GetById and the category lists answer it.
 */
public class CmsContentBean {

    private String Id;
    private String Title;
    private String CreateTime;
    private String Content;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getContent() {
        return Content;
    }
}
