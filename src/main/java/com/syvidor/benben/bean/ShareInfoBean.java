/*
 * Plain data holder for the four parts of a room share, set and read through getters and setters
 * only.
 */
package com.syvidor.benben.bean;

import com.syvidor.benben.base.BasicBean;

/**
 * What a room share carries: title, text, link and thumbnail.
 */
public class ShareInfoBean extends BasicBean {
    private String title;
    private String content;
    /**
     * The link as given; nothing here checks or encodes it.
     */
    private String url;
    /**
     * The thumbnail reference, kept as text.
     */
    private String thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
