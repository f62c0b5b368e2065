package com.st.classiccard.solitaire.ad;

import com.st.config.base.ConfigBeanBase;
import com.st.config.bean.ConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config bean of one ad place (A/B ids 1 banner, 5 game-over ad, 6 open ad, 7 reward video and
 * fly box, 12 menu ad). Each field reads the config key of its own name (the last five aside, see
 * there); a missing key keeps the value below, so with no config every place is on.
 */
public class ClientABInfoBean implements ConfigBean {

    private boolean enabled = true;
    public int adId;
    public int adCount = 1;
    public int adOrder;
    public int adFrequency = 1;
    public int cacheCount = 1;
    public int cacheMinutes = 30;
    public int intervalMinutes = 5;
    public int paddingX;
    public int paddingY;
    public int refreshSeconds = 60;
    public int loadDelaySeconds;
    public int animationDelaySeconds;
    public int triggerEvent;
    public int adClickRate = 100;
    // End slot, show limit, and the indexes into AdIdTable.adIds of the first, second and third
    // reward video: they read the config keys b, i, y, z and A.
    public int endSlot;
    public int showLimit = 5;
    public int firstVideoIndex;
    public int secondVideoIndex = 1;
    public int thirdVideoIndex = 2;

    private JSONObject json;

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public ConfigBeanBase newInstance() {
        return new ClientABInfoBean();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return json;
    }

    @Override
    public void fromJson(JSONObject data) throws JSONException {
        if (data == null) {
            return;
        }
        json = data;
        enabled = data.optBoolean("enabled", enabled);
        adId = data.optInt("adId", adId);
        adCount = data.optInt("adCount", adCount);
        adOrder = data.optInt("adOrder", adOrder);
        adFrequency = data.optInt("adFrequency", adFrequency);
        cacheCount = data.optInt("cacheCount", cacheCount);
        cacheMinutes = data.optInt("cacheMinutes", cacheMinutes);
        intervalMinutes = data.optInt("intervalMinutes", intervalMinutes);
        paddingX = data.optInt("paddingX", paddingX);
        paddingY = data.optInt("paddingY", paddingY);
        refreshSeconds = data.optInt("refreshSeconds", refreshSeconds);
        loadDelaySeconds = data.optInt("loadDelaySeconds", loadDelaySeconds);
        animationDelaySeconds = data.optInt("animationDelaySeconds", animationDelaySeconds);
        triggerEvent = data.optInt("triggerEvent", triggerEvent);
        adClickRate = data.optInt("adClickRate", adClickRate);
        endSlot = data.optInt("b", endSlot);
        showLimit = data.optInt("i", showLimit);
        firstVideoIndex = data.optInt("y", firstVideoIndex);
        secondVideoIndex = data.optInt("z", secondVideoIndex);
        thirdVideoIndex = data.optInt("A", thirdVideoIndex);
    }

    /**
     * The defaults above, with the A/B id as the ad id.
     */
    public static ClientABInfoBean createDefault(int id) {
        ClientABInfoBean bean = new ClientABInfoBean();
        bean.adId = id;
        return bean;
    }
}
