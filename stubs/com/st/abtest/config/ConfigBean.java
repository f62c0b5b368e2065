// Stand-in for the maker's remote A/B config SDK: a config bean made through toConfigBean and
// filled by parse (see AbTestManager).
package com.st.abtest.config;

import com.st.abtest.bean.ConfigBeanBase;

import org.json.JSONObject;

public interface ConfigBean extends ConfigBeanBase {

    ConfigBeanBase toConfigBean();

    JSONObject getJson();

    void parse(JSONObject json);
}
