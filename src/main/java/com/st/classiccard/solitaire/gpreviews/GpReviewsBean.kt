package com.st.classiccard.solitaire.gpreviews

import com.snail.utilsdk.LogUtils
import com.st.abtest.base.ConfigBeanBase
import com.st.abtest.bean.ConfigBean
import org.json.JSONObject

/**
 * Holds the review-prompt settings parsed from A/B test config. Fields keep their defaults until
 * parseConfig receives a non-empty object.
 */
class GpReviewsBean internal constructor() : ConfigBean {
    var configureId: Int = 0
        private set
    /**
     * request info
     */
    private var reqInterval: Int = 0

    /**
     * Minimum play time before the dialog may be shown.
     */
    var rateLong: Long = 0
        private set
    private var rate: Int = 0
    /**
     * Maximum number of times the dialog is shown
     */
    var rateTop: Int = 0
        private set
    /**
     * Hours since the first install before the dialog may be shown
     */
    var rateTime: Int = 0
        private set
    /**
     * Hours between two shows of the dialog
     */
    var rateAgain: Int = 0
        private set


    override var config: JSONObject? = null
        private set

    private val abTestId: Int = 14

    /**
     * getConfigBeanBase
     *
     * @return ConfigBeanBase
     */
    override val configBeanBase: ConfigBeanBase
        get() = create() as ConfigBeanBase

    /**
     * get an instance
     *
     * @return GpReviewsBean
     */
    fun create(): GpReviewsBean {
        return GpReviewsBean()
    }

    override fun parseConfig(config: JSONObject?) {

        // A null or empty object leaves every field, including config, untouched.
        if (config == null || config.length() <= 0) {
            return
        }
        this.config = config
        configureId = config.optInt("configure_id", 0)
        reqInterval = config.optInt("req_interval", 0)

        // Without "fun_ratetop" the dialog may be shown at most twice. Every other missing key
        // reads as 0.
        rateTop = config.optInt("fun_ratetop", 2)
        rateLong = config.optLong("fun_ratelong", 0)
        rate = config.optInt("fun_rate", 0)
        rateTime = config.optInt("fun_ratetime", 0)
        rateAgain = config.optInt("fun_rateagain", 0)

        LogUtils.d("GpReview", "data:$config")
    }

}
