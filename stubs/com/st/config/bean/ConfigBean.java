// Stand-in for the maker's remote A/B config SDK: a config bean that AbTestManager makes and fills
// from JSON. Beans name the factory newInstance or createInstance and the parser fromJson or parse;
// each name falls back on the other, so a bean overrides one of each pair.
package com.st.config.bean;

import com.st.config.base.ConfigBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public interface ConfigBean extends ConfigBeanBase {

    default ConfigBeanBase newInstance() {
        return createInstance();
    }

    default ConfigBeanBase createInstance() {
        return newInstance();
    }

    JSONObject toJson() throws JSONException;

    default void fromJson(JSONObject json) throws JSONException {
        parse(json);
    }

    default void parse(JSONObject json) throws JSONException {
        fromJson(json);
    }
}
