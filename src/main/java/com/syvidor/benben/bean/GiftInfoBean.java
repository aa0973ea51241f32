/*
 * Plain data holder for one catalogue gift: its id, name, icon, price and optional animation zip,
 * plus a selection flag.
 */
package com.syvidor.benben.bean;

import com.syvidor.benben.base.BasicBean;

/**
 * One gift of the catalogue. A gift with zip_addr has a frame animation packed as zip_name.
 */
public class GiftInfoBean extends BasicBean {
    private String id;
    private String name;
    private String icon;
    /**
     * The price is held as text, exactly as received; nothing here parses it as a number.
     */
    private String money;
    private String zip_addr;
    /**
     * Names the folder under SystemDir.DIR_GIFT_FILE where this gift's frames are unzipped.
     */
    private String zip_name;
    /**
     * A per-gift flag; nothing in this class keeps only one gift selected.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getZip_addr() {
        return zip_addr;
    }

    public void setZip_addr(String zip_addr) {
        this.zip_addr = zip_addr;
    }

    public String getZip_name() {
        return zip_name;
    }

    public void setZip_name(String zip_name) {
        this.zip_name = zip_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
