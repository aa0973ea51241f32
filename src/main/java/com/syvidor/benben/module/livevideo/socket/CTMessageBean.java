/*
 * Holds the values parsed out of a body's ct string as plain getters and setters: a gift's id,
 * name, thumbnail and frame zip address and name, or a red envelope id.
 */
package com.syvidor.benben.module.livevideo.socket;

/**
 * The JSON in a body's ct for gifts and red envelopes.
 */
public class CTMessageBean {
    /**
     * When parsed by Gson with its default naming, as JSONUtils uses, these snake_case field names
     * are the JSON keys. A key that does not match leaves its field null.
     */
    private String gift_id;
    private String gift_name;
    private String gift_thumb;
    private String zip_addr;
    private String zip_name;
    private String red_envelopes_id;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_thumb() {
        return gift_thumb;
    }

    public void setGift_thumb(String gift_thumb) {
        this.gift_thumb = gift_thumb;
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

    public String getRed_envelopes_id() {
        return red_envelopes_id;
    }

    public void setRed_envelopes_id(String red_envelopes_id) {
        this.red_envelopes_id = red_envelopes_id;
    }
}
