/*
 * Holds one channel entry in plain fields. SporFragment fills it from a channel JSON object and
 * reads it back through the getters. The 19-argument constructor is the one SporFragment calls and
 * the only one that sets Main_url; the 18-argument form sets every other field the same way. The
 * six lowercase fields are public and have setters, while the rest are package-private and can be
 * read only through getters.
 */
package com.live.owl_tv.newadd;

public class Aztv {


    /**
     * SporFragment fills this from KanalNo, so it holds the same channel number as KanalNo, but as
     * an int.
     */
    public int ulke_id;
    public String country;
    /**
     * SporFragment passes the KanalNo text here as well, so this and KanalNo hold the same string.
     */
    public String ulke;
    public String country_foto;
    public String ulke_flag;
    public String ulke_url;
    String KanalAdi;
    String ServerUrl;
    String KanalLogo;
    String UserAgent;
    String Headers;
    String PatternText;
    String StaticText;
    String KategoriNo;
    String Bayrak;
    String KanalNo;
    String PlayerType;
    String Aciklama;
    /**
     * URL of the channel list this entry came from; it stays null when the 18-argument constructor
     * is used.
     */
    String Main_url;

    /**
     * Same as the 19-argument form but without Main_url, so getmain_url returns null for objects
     * built this way.
     */
    public Aztv(int ulke_id, String country, String ulke, String country_foto, String ulke_flag,
                String ulke_url, String kanalAdi,
                String serverUrl, String kanalLogo, String userAgent,
                String headers, String patternText, String staticText,
                String kategoriNo, String bayrak, String kanalNo, String playerType, String aciklama) {
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
        KanalAdi = kanalAdi;
        ServerUrl = serverUrl;
        KanalLogo = kanalLogo;
        UserAgent = userAgent;
        Headers = headers;
        PatternText = patternText;
        StaticText = staticText;
        KategoriNo = kategoriNo;
        Bayrak = bayrak;
        KanalNo = kanalNo;
        PlayerType = playerType;
        Aciklama = aciklama;


    }

    public Aztv(String kanalLogo, String serverUrl, String kanalAdi, String userAgent,
                String headers, String patternText, String staticText, String kategoriNo,
                String bayrak, String kanalNo, String playerType, String aciklama) {

    }

    /**
     * SporFragment passes the same JSON value for several pairs: country and kanalAdi both from
     * KanalAdi, country_foto and kanalLogo from KanalLogo, ulke_flag and bayrak from Bayrak, and
     * ulke_url and serverUrl from ServerUrl.
     */
    public Aztv(int ulke_id, String country, String ulke, String country_foto, String ulke_flag,
                String ulke_url, String kanalAdi,
                String serverUrl, String kanalLogo, String userAgent,
                String headers, String patternText, String staticText,
                String kategoriNo, String bayrak, String kanalNo,
                String playerType, String aciklama, String main_url) {
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
        KanalAdi = kanalAdi;
        ServerUrl = serverUrl;
        KanalLogo = kanalLogo;
        UserAgent = userAgent;
        Headers = headers;
        PatternText = patternText;
        StaticText = staticText;
        KategoriNo = kategoriNo;
        Bayrak = bayrak;
        KanalNo = kanalNo;
        PlayerType = playerType;
        Aciklama = aciklama;
        Main_url = main_url;
    }

    public String getKanalAdi() {
        return KanalAdi;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public String getKanalLogo() {
        return KanalLogo;
    }

    public String getServerUrl() {
        return ServerUrl;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public String getHeaders() {
        return Headers;
    }

    public String getPatternText() {
        return PatternText;
    }

    public String getStaticText() {
        return StaticText;
    }

    public String getKategoriNo() {
        return KategoriNo;
    }

    public String getBayrak() {
        return Bayrak;
    }

    public String getKanalNo() {
        return KanalNo;
    }

    public String getPlayerType() {
        return PlayerType;
    }


    public int getulke_id() {
        return ulke_id;
    }

    /**
     * Unlike the other setters, this one returns the value it has just assigned.
     */
    public int setulke_id(int ulke_id) {
        return this.ulke_id = ulke_id;
    }

    public String getulke() {
        return ulke;
    }
    public void setulke(String ulke) {
        this.ulke = ulke;
    }

    public String getcountry() {
        return country;
    }

    public void setcountry(String country) {
        this.country = country;
    }

    public String getcountry_foto() {
        return country_foto;
    }

    public void setcountry_foto(String country_foto) {
        this.country_foto = country_foto;
    }

    public String getulke_flag() {
        return ulke_flag;
    }

    public void setulke_flag(String ulke_flag) {
        this.ulke_flag = ulke_flag;
    }

    public String getulke_url() {
        return ulke_url;
    }
    /**
     * The only accessor for Main_url; there is no setter, so the value is fixed when the object is
     * constructed.
     */
    public String getmain_url() {
        return Main_url;
    }

    public void setulke_url(String ulke_url) {
        this.ulke_url = ulke_url;
    }


}
