/*
 * Decides whether an upgrade prompt should appear in three places, the start dialog, the up check
 * and the menu entry, by combining the A/B bean with counters in upHintData. Each entry point
 * calls fetchBean, then loadForId with the bean's funVersion before reading counters. It then
 * applies gates in a fixed order: opt-out, recent store visit, shown recently, show cap and click
 * cap. Last, it compares the installed versionCode with funVersion and goes on only when the app
 * is older. A single shared instance lives in the companion object.
 */
package com.st.classiccard.solitaire.upgrade

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.funcard.klondike.solitaire.R
import com.snail.utilsdk.LogUtils
import com.snail.utilsdk.NetworkUtils
import com.st.abtest.AbTestManager
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics
import com.st.classiccard.solitaire.data.DataManager

class UpgradeManager {

    /**
     * Read once when the manager is built and shared by all checks below.
     */
    private val upHintData = DataManager.getInstance().upHintData
    private val configId = 16

    fun showUpgradeIfNeeded(activity: Activity) {
        val bean = fetchBean(activity) ?: return//获取AB测试数据
        // A forced bean skips every hint gate, so opt-out and counts are ignored and the dialog is
        // shown on each call while the app is older than funVersion.
        if (bean.startForced == false) {
            upHintData.loadForId(bean.funVersion)
            if (!upHintData.shouldShowCloseHint()) {
                LogUtils.log("upgrades", "user has selected not-hint")
                return
            } else if (upHintData.isRatedRecently) {
                LogUtils.log("upgrades", "upgrade has go2Gp today")
                return
            } else if (upHintData.isStartShownRecently) {
                LogUtils.log("upgrades", "upgrade has show today")
                return
            } else if (upHintData.startShowTimes >= bean.startVersion) {
                LogUtils.log("upgrades", "star has showed ${upHintData.startShowTimes}>=${bean.startVersion}")
                return
            } else if (upHintData.starClickTimes >= bean.startClicks) {
                LogUtils.log("upgrades", "star has clicked ${upHintData.starClickTimes}>=${bean.startClicks}")
                return
            }
        }
        try {
            // If this lookup throws, the exception is only printed and flow falls through to
            // showing the dialog; e.g. installed 120 against online 121 continues, while 121
            // returns.
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0) ?: return
            packageInfo.run {
                if (versionCode >= bean.funVersion) {
                    LogUtils.log("upgrades", "current:$versionCode>= online:${bean.funVersion}")
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // bindBean must come before show, because show reads the bean's configureId for analytics.
        val dialog = UpgradeDialog(activity)
        dialog.bindBean(bean)
        dialog.show()
    }

    /**
     * Same gate order as the start dialog but with the up counters and no forced bypass; the
     * "check" analytics event is logged only when every gate and the version check pass, once per
     * true result.
     */
    fun shouldShowUp(context: Context): Boolean {
        val bean = fetchBean(context) ?: return false//获取AB测试数据
        upHintData.loadForId(bean.funVersion)
        if (!upHintData.shouldShowCloseHint()) {
            LogUtils.log("upgrades", "user has selected not-hint")
            return false
        } else if (upHintData.isRatedRecently) {//当天点击过弹窗的不显示
            LogUtils.log("upgrades", "Up has go2Gp today")
            return false
        } else if (upHintData.isUpShownRecently) {
            LogUtils.log("upgrades", "Up has show today")
            return false
        } else if (upHintData.upShowTimes >= bean.upVersion) {
            LogUtils.log("upgrades", "Up has showed ${upHintData.upShowTimes}>=${bean.upVersion}")
            return false
        } else if (upHintData.upClickTimes >= bean.upClicks) {
            LogUtils.log("upgrades", "menu has clicked ${upHintData.upClickTimes}>=${bean.upClicks}")
            return false
        }
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0) ?: return false
            packageInfo.run {
                if (versionCode >= bean.funVersion) {
                    LogUtils.log("upgrades", "current:$versionCode>= online:${bean.funVersion}")
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SolitaireAnalytics.logCheck(bean.configureId, "check")
        return true
    }

    /**
     * 获取菜单自定义更新按钮的bean
     */
    fun getMenuUpgrade(context: Context): UpgradeBean? {
        // Returns the bean itself rather than a flag, so the caller gets its URL and ids; null
        // means no menu entry this time.
        var bean: UpgradeBean? = fetchBean(context) ?: return null
        upHintData.loadForId(bean!!.funVersion)
        if (!upHintData.shouldShowCloseHint()) {
            LogUtils.log("upgrades", "user has selected not-hint")
            return null
        } else if (upHintData.isRatedRecently) {//当天点击过弹窗的不显示
            LogUtils.log("upgrades", "upgrade has go2Gp today")
            return null
        } else if (upHintData.isMenuShownRecently) {//当天显示过菜单的不显示
            LogUtils.log("upgrades", "menu has showed today")
            return null
        } else if (upHintData.menuShowTimes >= bean.menuVersion) {//显示过弹窗的次数大于等于bean限制次数的不显示
            LogUtils.log("upgrades", "menu has showed ${upHintData.menuShowTimes}>=${bean.menuVersion}")
            return null
        } else if (upHintData.menuClickTimes >= bean.menuClicks) {//用户点击过弹窗的次数大于等于bean限制次数的不显示
            LogUtils.log("upgrades", "menu has clicked ${upHintData.menuClickTimes}>=${bean.menuClicks}")
            return null
        }
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0) ?: return null
            packageInfo.run {
                if (versionCode >= bean.funVersion) {//版本判断，本地版本当前配置的版本的不显示
                    LogUtils.log("upgrades", "current:$versionCode>= online:${bean.funVersion}")
                    return null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bean
    }

    /**
     * Path that checks only the version: it toasts and returns null when offline, and applies no
     * opt-out, recency or count gates before returning the bean.
     */
    fun getUpgradeBean(context: Context): UpgradeBean? {
        var bean: UpgradeBean? = null
        if (!NetworkUtils.isNetworkAvailable(context)) {//网络判断
            Toast.makeText(context, R.string.netword_faild, Toast.LENGTH_SHORT).show()
            return bean
        }
        bean = fetchBean(context) ?: return null//获取AB测试数据
        upHintData.loadForId(bean!!.funVersion)
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0) ?: return null
            packageInfo.run {
                if (versionCode >= bean!!.funVersion) {//版本判断，本地版本当前配置的版本的不显示
                    LogUtils.log("upgrades", "current:$versionCode>= online:${bean!!.funVersion}")
                    return null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bean
    }

    /**
     * Every public check goes through here, so all of them return null or false offline or when
     * AbTestManager has no bean under configId.
     */
    private fun fetchBean(context: Context): UpgradeBean? {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LogUtils.log("upgrades", "no net")
            return null
        }
        val bean = AbTestManager.getInstance().getBean(configId, UpgradeBean::class.java)//获取AB测试数据
        if (bean == null) {
            LogUtils.log("upgrades", "AB UpgradeBean = null")
        }
        return bean
    }

    companion object {
        @JvmStatic
        val instance = UpgradeManager()
        private val TAG = UpgradeManager::class.java.canonicalName
        private val GP_URL_KEY = "gp_url"
        private val AB_CONFIG_ID_KEY = "ab_config_id"
    }
}
