/*
 * A config bean reads nine integer settings for a magic feature from a JSONObject and keeps the
 * object it read. fromJson fills the fields through optInt, so a missing key, or a value that
 * can't be read as a number, falls back to a fixed default. createDefault builds a bean holding
 * those same defaults without any JSON. toJson returns the stored object as it is, so it is null
 * until fromJson has accepted non-empty data.
 */
package com.st.classiccard.solitaire.ad;

import com.st.config.base.ConfigBeanBase;
import com.st.config.bean.ConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MagicABBean implements ConfigBean {

    // [fun_magicfree
    //  fun_magicad
    //  fun_magicnum1
    //  fun_magicprice1
    //  fun_magicnum2
    //  fun_magicprice2
    //  fun_magiccointime
    //  fun_magiccoinnum
    //  configure_id]
    public int magicFree;
    public int magicAd;
    public int oneMagicNum;
    public int oneMagicPrice;
    public int twoMagicNum;
    public int twoMagicPrice;
    public int coinTime;
    public int coinNum;
    public int configureId;

    /**
     * Only fromJson sets this, and only when it is given a non-empty object. toJson hands back
     * this same reference.
     */
    private JSONObject json;

    @Override
    public ConfigBeanBase newInstance() {
        // Returns a blank bean whose int fields are all zero, not the values createDefault sets.
        return createNew();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return json;
    }

    @Override
    public void fromJson(JSONObject data) throws JSONException {
        // Null or empty data returns at once and leaves json and every field as they were. A fresh
        // bean therefore stays all zeros instead of taking the defaults below.
        if (data != null && data.length() > 0) {
            json = data;
        } else {
            return;
        }
        // These defaults must match createDefault. For example, data holding only
        // fun_magicprice1=800 gives oneMagicPrice 800, twoMagicPrice 1200 and coinNum 299.
        this.magicFree = data.optInt("fun_magicfree", 1);
        this.magicAd = data.optInt("fun_magicad", 5);
        this.oneMagicNum = data.optInt("fun_magicnum1", 1);
        this.oneMagicPrice = data.optInt("fun_magicprice1", 500);
        this.twoMagicNum = data.optInt("fun_magicnum2", 3);
        this.twoMagicPrice = data.optInt("fun_magicprice2", 1200);
        this.coinTime = data.optInt("fun_magiccointime", 5);
        this.coinNum = data.optInt("fun_magiccoinnum", 299);
        this.configureId = data.optInt("configure_id", 0);
    }

    @Override
    public String toString() {
        return "magicFree==" + magicFree
                + "---magicAd==" + magicAd
                + "--oneMagicNum==" + oneMagicNum
                + "--oneMagicPrice==" + oneMagicPrice
                + "--twoMagicNum==" + twoMagicNum
                + "--twoMagicPrice==" + twoMagicPrice
                + "--coinTime==" + coinTime
                + "--coinNum==" + coinNum
                + "--configureId==" + configureId;
    }

    /**
     * Sets the same values fromJson falls back to and leaves json null. toJson on this bean
     * therefore returns null.
     */
    public static MagicABBean createDefault() {
        MagicABBean bean = new MagicABBean();
        bean.magicFree = 1;
        bean.magicAd = 5;
        bean.oneMagicNum = 1;
        bean.oneMagicPrice = 500;
        bean.twoMagicNum = 3;
        bean.twoMagicPrice = 1200;
        bean.coinTime = 5;
        bean.coinNum = 299;
        bean.configureId = 0;
        return bean;
    }

    public MagicABBean createNew() {
        return new MagicABBean();
    }
}
