/*
 * Plain data holder for one product: its id, name, price and title picture, with no logic of its
 * own.
 */
package com.syvidor.benben.bean;

import com.syvidor.benben.base.BasicBean;

/**
 * A product of the anchor's shop window; a room's goods_info is one.
 */
public class ProductBean extends BasicBean {
    private String id;
    private String goods_name;
    /**
     * The price is text as received; nothing here converts or formats it.
     */
    private String goods_price;
    /**
     * An image reference as given; this class does not load or check it.
     */
    private String title_pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getTitle_pic() {
        return title_pic;
    }

    public void setTitle_pic(String title_pic) {
        this.title_pic = title_pic;
    }
}
