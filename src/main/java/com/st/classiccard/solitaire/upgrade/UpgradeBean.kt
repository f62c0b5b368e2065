/*
 * Holds one remote A/B configuration entry for the upgrade prompt. parse copies each field out of
 * a JSON object, and the upgrade dialog and manager read the values through getters whose setters
 * stay private. Limits come in pairs of a show count and a click count for three placements named
 * start, menu and up.
 */
package com.st.classiccard.solitaire.upgrade

import com.snail.utilsdk.LogUtils
import com.st.abtest.bean.ConfigBeanBase
import com.st.abtest.config.ConfigBean
import org.json.JSONObject

class UpgradeBean : ConfigBean {

    private var jsonData: JSONObject? = null
    var configureId: Int = 0
        private set
    var funVersion: Int = 0
        private set
    var downloadUrl: String = ""
        private set
    private var noticeVersion: Int = 0
    private var noticeClicks: Int = 0
    var startVersion: Int = 0
        private set
    var startClicks: Int = 0
        private set
    var startForced: Boolean = false
        private set
    var menuVersion: Int = 0
        private set
    var menuClicks: Int = 0
        private set
    var upVersion: Int = 0
        private set
    var upClicks: Int = 0
        private set

    private var abConfigId: Int = 16

    /**
     * Returns a new empty instance from newInstance rather than this object, so its fields keep
     * their defaults until parse is called on it.
     */
    override fun toConfigBean(): ConfigBeanBase {
        return newInstance() as ConfigBeanBase
    }

    fun newInstance(): UpgradeBean {
        return UpgradeBean()
    }

    override fun getJson(): JSONObject? {
        return jsonData
    }

    /**
     * A null or empty object leaves every field as it was, so an unparsed bean keeps zeros and an
     * empty URL; keys missing from a non-empty object fall back to 0 or "".
     */
    override fun parse(json: JSONObject?) {
        if (json != null && json.length() > 0) {
            jsonData = json
            configureId = json.optInt("configure_id", 0)
            funVersion = json.optInt("fun_vernum", 0)
            downloadUrl = json.optString("fun_veradrs", "")
            noticeVersion = json.optInt("fun_verntc", 0)
            noticeClicks = json.optInt("fun_verntc_c", 0)
            startVersion = json.optInt("fun_versta", 0)
            startClicks = json.optInt("fun_versta_c", 0)
            // Only the integer 1 marks the start prompt as forced; 0, 2 or a missing key all give
            // false.
            startForced = json.optInt("fun_versta_f", 0) == 1
            menuVersion = json.optInt("fun_vermenu", 0)
            menuClicks = json.optInt("fun_vermenu_c", 0)
            upVersion = json.optInt("fun_verup", 0)
            upClicks = json.optInt("fun_verup_c", 0)
            LogUtils.log("upgrades", "data:$json")
        }
    }
}
