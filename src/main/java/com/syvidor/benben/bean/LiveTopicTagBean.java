/*
 * Plain data holder for one topic tag, with its title and a selected flag; nothing here keeps only
 * one tag selected.
 */
package com.syvidor.benben.bean;

import com.syvidor.benben.base.BasicBean;

/**
 * A topic tag tab.
 */
public class LiveTopicTagBean extends BasicBean {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
