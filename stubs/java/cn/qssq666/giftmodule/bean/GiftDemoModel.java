/*
 * Small working replacement for the gift animation library (gift bar module): only what the
 * project's callers use. A plain gift model.
 */
package cn.qssq666.giftmodule.bean;

import cn.qssq666.giftmodule.interfacei.GiftModelI;

public class GiftDemoModel implements GiftModelI {
    private int id;
    private String image;
    private String title;
    // A new gift counts one.
    private int showcount = 1;

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getGiftId() {
        return id;
    }

    @Override
    public String getGiftImage() {
        return image;
    }

    @Override
    public int getShowcount() {
        return showcount;
    }

    @Override
    public void setShowcount(int showcount) {
        this.showcount = showcount;
    }

    @Override
    public String toString() {
        return "GiftDemoModel{id=" + id + ", title=" + title + ", showcount=" + showcount + "}";
    }
}
