// Stand-in for the maker's remote A/B config SDK: a config bean of the Kotlin kind (properties),
// made through configBeanBase and filled by parseConfig (see AbTestManager).
package com.st.abtest.bean

import com.st.abtest.base.ConfigBeanBase
import org.json.JSONObject

interface ConfigBean : ConfigBeanBase {

    val config: JSONObject?

    val configBeanBase: ConfigBeanBase

    fun parseConfig(config: JSONObject?)
}
