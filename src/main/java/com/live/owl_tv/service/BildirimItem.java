/*
 * Holds one notification entry from the message feed: an id, a new-flag, a type and its text, each
 * readable and replaceable through getter and setter pairs.
 */
package com.live.owl_tv.service;

public class BildirimItem {

    private String bildirim_id;
    /**
     * A Boolean wrapper, so it is null after the no-argument constructor until set.
     */
    private Boolean yeni;
    private String tip;
    private String metin;

    /**
     * Leaves all four fields null.
     */
    public BildirimItem() {
    }

    public BildirimItem(String bildirim_id, Boolean yeni, String tip, String metin) {
        this.bildirim_id = bildirim_id;
        this.yeni = yeni;
        this.tip = tip;
        this.metin = metin;
    }

    public String getBildirim_id() {
        return bildirim_id;
    }

    public void setBildirim_id(String bildirim_id) {
        this.bildirim_id = bildirim_id;
    }

    public Boolean getYeni() {
        return yeni;
    }

    public void setYeni(Boolean yeni) {
        this.yeni = yeni;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getMetin() {
        return metin;
    }

    public void setMetin(String metin) {
        this.metin = metin;
    }
}
