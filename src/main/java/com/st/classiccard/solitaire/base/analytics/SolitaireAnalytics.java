/*
 * Routes game, UI and lifecycle events to several sinks: the Snail statistics SDK through
 * trackEvent, Firebase Analytics through the static firebase field, the h.c().a call, and
 * Crashlytics for exceptions. init hands AnalyticsParams to SnailStaticsAPI.init, and
 * startDelayedInit sets firebase and posts DelayedStartupTask. That task calls scheduleAliveAlarm,
 * which records "alive" at most once per 8 hours and arms an exact alarm. The alarm's broadcast
 * reaches AlarmReceiver, which calls scheduleAliveAlarm again and so keeps the cycle going. Some
 * methods return the object from trackEvent with no b() or c() called on it, leaving the caller to
 * decide what else to call.
 */
package com.st.classiccard.solitaire.base.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.h;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.snail.statics.SnailStaticsAPI;
import com.snail.utilsdk.a_2;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.data.MagicWandManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SolitaireAnalytics {
    /**
     * Created and registered lazily by registerAlarmReceiver the first time scheduleAliveAlarm
     * reaches its try block.
     */
    private static AlarmReceiver alarmReceiver;
    /**
     * The canonical class name is both the broadcast action and, through hashCode, the
     * PendingIntent request code, so every scheduling refers to the same PendingIntent.
     */
    private static final String alarmAction = SolitaireAnalytics.class.getCanonicalName();

    private static void registerAlarmReceiver(Context context){
        // The null check stops a second registration when scheduleAliveAlarm runs again on each
        // alarm.
        if (alarmReceiver == null){
            alarmReceiver = new AlarmReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(alarmAction);

            context.registerReceiver(alarmReceiver, filter);
        }
    }

    // region snail init logic
    public static void init(Context context) {
        // AnalyticsParams reads attribution from DataManager in its constructor, so DataManager
        // must already be able to supply it.
        SnailStaticsAPI.init(new AnalyticsParams(context), context);
    }

    static com.snail.statics.b.a trackEvent(String event){
        // Every Snail event here starts from this object, chained with a(key, value) calls and
        // ended with b() or c().
        return SnailStaticsAPI.sharedInstance().trackEvent(event);
    }

    // region update user active logic
    static FirebaseAnalytics firebase;

    private static void initFirebase(Context context){
        if (firebase == null){
            firebase = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread; the task then runs on that same thread 200 ms later. a_2.a is
     * evaluated now, with the current time, and its result is handed to the task.
     */
    public static void startDelayedInit(Context context){
        initFirebase(context);

        a_2.a result  = a_2.a(context, System.currentTimeMillis());
        new Handler().postDelayed(new DelayedStartupTask(result, context), 200);
    }

    /**
     * Runs once at startup and again on each alarm broadcast. Example: last alive at 10:00 and now
     * 15:00 gives 5 h < 8 h, so nothing is logged and the alarm is set for 18:00. At 19:00 the gap
     * is 9 h, so "alive" is logged, 19:00 is stored and the next alarm is 03:00.
     */
    static void scheduleAliveAlarm(Context context) {
        MagicWandManager manager = DataManager.getInstance().getWandManager();
        // lastAliveTime keeps the old value even after setLastAliveTime below, so the second
        // 8-hour test further down repeats the first one's answer.
        long lastAliveTime = manager.getLastAliveTime();
        long now = System.currentTimeMillis();
        // 8 * 60 * 60 * 1000 = 28,800,000 ms, which fits in an int before being compared with the
        // long difference.
        if (now - lastAliveTime >= 8 * 60 * 60 * 1000) {
            trackEvent("alive").b();
            h.c().a(MainApp.getAppContext(),"alive", null);
            manager.setLastAliveTime(now);
        }

        // Any exception from registering the receiver or reaching the alarm service is printed and
        // swallowed, so the method still returns normally.
        try {
            registerAlarmReceiver(context);
            Intent intent = new Intent(alarmAction);
            // FLAG_UPDATE_CURRENT with the fixed request code and action yields the same
            // PendingIntent each time, so setting it again replaces the earlier alarm instead of
            // adding another.
            PendingIntent pt = PendingIntent.getBroadcast(context, alarmAction.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if(am != null){
                long nextAliveTime = 0;
                // When a log just happened, the next alarm is 8 hours from now; otherwise it is 8
                // hours after the earlier log, so alarms stay aligned to the last recorded alive
                // time.
                if (now - lastAliveTime >= 8 * 60 * 60 * 1000) {
                    nextAliveTime = now + 8 * 60 * 60 * 1000;
                } else {
                    nextAliveTime = lastAliveTime + 8 * 60 * 60 * 1000;
                }

                // From KitKat on, AlarmManager.set is inexact and may be batched, so setExact is
                // used to fire at the computed time.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    am.setExact(AlarmManager.RTC_WAKEUP, nextAliveTime, pt);
                }else{
                    am.set(AlarmManager.RTC_WAKEUP, nextAliveTime, pt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public  static void logActiveBuy(String value) {
        String googleAid = DataManager.getInstance().getAttribution().getGoogleAid();
        // A null or empty googleaid becomes "", so both sinks always receive a string for that
        // key.
        if (TextUtils.isEmpty(googleAid)) {
            googleAid = "";
        }
        trackEvent("active_buy").a("attr_url", value).a("googleaid", googleAid).c();

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("attr_url", value);
        eventValues.put("googleaid", googleAid);
        h.c().a(MainApp.getAppContext(), "active_buy", eventValues);
    }
    // endregion

    // 归因数据
    public static void logAfOpen(String value) {
        trackEvent("af_open").a("attr_url", value).b();
    }

    // 自定义背景事件
    public static void logCustomThemeChoose(boolean isChoose, String event, String position) {
        // The parameter names differ from the keys: event is sent as "style" and position as
        // "content".
        trackEvent("custom_theme_choose").a("is_choose", isChoose).a("style", event).a("content", position).b();
    }
    //endregion

    //region timer
    public static com.snail.statics.b.d beginTimer(String event) {
        // Both timer methods add the prefix "solitaire_timelong_", so endTimer must get the same
        // bare name; beginTimer("game") and endTimer("game") both use "solitaire_timelong_game".
        return SnailStaticsAPI.sharedInstance().trackTimerBegin("solitaire_timelong_" + event);
    }

    public static void endTimer(String event){
        SnailStaticsAPI.sharedInstance().trackTimerEnd("solitaire_timelong_" + event);
    }
    ///endregion

    // region 游戏事件

    // 魔法按钮点击事件
    public static com.snail.statics.b.a logMagicClick() {
        // Firebase receives the event at once, while the Snail object goes back to the caller with
        // nothing else called on it.
        com.snail.statics.b.a recorder = trackEvent("solitaire_magicclick");
        firebase.logEvent("solitaire_magicclick", null);
        return recorder;
    }

    // 魔法按钮显示
    public static void logMagicShow(String event) {
        trackEvent("solitaire_magic_show").a("style", event).b();

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("style", event);
        h.c().a(MainApp.getAppContext(), "solitaire_magic_show", eventValues);
    }

    // 魔法板显示在桌面
    public static void logMagicButton(String event, String position) {
        trackEvent("solitaire_magic_button").a("style", event).a("position", position).b();

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("style", event);
        eventValues.put("position", position);
        h.c().a(MainApp.getAppContext(), "solitaire_magic_button", eventValues);
    }

    // MagicWand魔法棒商店点击记录
    public static com.snail.statics.b.a logItemShop(String style, int cfid) {
        // Returned without b() or c(), so the caller finishes the event.
        return trackEvent("solitaire_itemshop").a("style", style).a("cfid", cfid);
    }

    public static void logItemShopView(Bundle values, int cfid) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("cfid", cfid);
        h.c().a(MainApp.getAppContext(), "solitaire_itemshop", eventValues);
    }

    // 获得金币
    public static com.snail.statics.b.a logCoinsEvent(String style) {
        return trackEvent("solitaire_coins").a("style", style);
    }

    /**
     * Firebase uses the Bundle the caller builds, separate from the Snail object that
     * logCoinsEvent returns.
     */
    public static void logCoins(Bundle values) {
        firebase.logEvent("solitaire_coins", values);
    }

    // 魔法棒使用点击
    public static void logMagicOk(String style) {
        trackEvent("solitaire_magic_ok").a("style", style).b();

        Bundle values = new Bundle();
        values.putString("style", style);
        firebase.logEvent("solitaire_magic_ok", values);
    }

    // Theme界面执行
    public static void logTheme(String style, String use) {
        trackEvent("solitaire_theme").a("click", style).a("use", use).b();
        Bundle values = new Bundle();
        values.putString("click", style);
        values.putString("use", use);
        firebase.logEvent("solitaire_theme", values);
    }

    // 首次打开open
    public static void logOpen() {
        // This does not clear the first-use flag, so it fires on every call until markFirstUseDone
        // runs in logPlay.
        if (DataManager.getInstance().getGameTimerManager().isFirstUse()) {
            h.c().a(MainApp.getAppContext(), "open", null);
            trackEvent("open").b();
        }
    }

    // 加载过程记录
    public static void logLoadFinish() {
        firebase.logEvent("load_finish", null);
    }

    // 启动打点
    public static void logStartup() {
        // The same first-use flag chooses between "first_startup" and "solitaire_startup" for the
        // h.c().a call, while Snail always gets "solitaire_startup" with first_use attached.
        boolean first = DataManager.getInstance().getGameTimerManager().isFirstUse();
        trackEvent("solitaire_startup").a("first_use", first).b();
        if (first) {
            h.c().a(MainApp.getAppContext(), "first_startup", null);
        } else {
            h.c().a(MainApp.getAppContext(), "solitaire_startup", null);
        }
    }

    // 退出按钮
    public static void logExit() {
        firebase.logEvent("solitaire_exit", null);
    }

    // 玩按钮
    public static void logPlay() {
        // The flag is read before markFirstUseDone clears it, so this first call still reports
        // first_use true. After that, logOpen, logStartup and logPlay all treat the user as
        // returning.
        boolean isFirstPlay = DataManager.getInstance().getGameTimerManager().isFirstUse();
        trackEvent("solitaire_play").a("first_use", isFirstPlay).b();
        if (isFirstPlay) {
            h.c().a(MainApp.getAppContext(), "first_play", null);
            DataManager.getInstance().getGameTimerManager().markFirstUseDone();
        } else {
            h.c().a(MainApp.getAppContext(), "solitaire_play", null);
        }
    }

    // 首局结束
    public static void logFirstDealOver() {
        h.c().a(MainApp.getAppContext(), "first_deal_over", null);
        trackEvent("first_deal_over").b();
    }

    // 赢取界面显示时
    public static void logWinPage() {
        trackEvent("solitaire_winpage").b();
    }

    // 点幸运按钮
    public static void logLuck() {
        trackEvent("solitaire_luck").b();
        firebase.logEvent("solitaire_luck", null);
    }

    public static void logLuckResult(int mtype, int coins_count) {
        // mtype is sent under the key "cfid" and coins_count under "num", the same in both sinks.
        trackEvent("solitaire_luck_result").a("cfid", mtype).a("num", coins_count).b();
        Bundle values = new Bundle();
        values.putInt("cfid", mtype);
        values.putInt("num", coins_count);
        firebase.logEvent("solitaire_luck_result", values);
    }

    public static void logLuckAd(String ccnt) {
        // ccnt goes only to Snail, as "result"; the Firebase event carries no parameters.
        trackEvent("solitaire_luck_ad").a("result", ccnt).b();

        firebase.logEvent("solitaire_luck_ad", null);
    }
    //endregion

    //region 设置数据
    public static void logGame() {
        trackEvent("solitaire_game").b();
    }

    public static void logGameChallenge() {
        trackEvent("solitaire_game_challenge").b();
    }

    public static void logSetMusic() {
        firebase.logEvent("solitaire_game_set_music", null);
    }

    public static void logSetSound() {
        firebase.logEvent("solitaire_game_set_sound", null);
    }

    public static void logSign() {
        trackEvent("solitaire_sign").b();
    }

    public static void logChallenge(int cid) {
        // The event name is built from cid: cid 3 gives "solitaire_challenge_3", and
        // logChallengeS(3) gives "solitaire_challenge_s3".
        trackEvent("solitaire_challenge_" + cid).b();
    }

    public static void logChallengeS(int cid) {
        trackEvent("solitaire_challenge_s" + cid).b();
    }

    public static void logNotice() {
        trackEvent("solitaire_notice").b();
    }

    public static void logNoticeS() {
        trackEvent("solitaire_notice_s").b();
    }

    public static void logGp(int type) {
        trackEvent("solitaire_gp").a("cfid", type).b();
    }

    public static void logGpGp(int type) {
        trackEvent("solitaire_gp_gp").a("cfid", type).b();
    }

    public static void logGpQuit(int type, String ccnt) {
        // ccnt is sent under the key "position".
        trackEvent("solitaire_gp_quit").a("cfid", type).a("position", ccnt).b();
    }

    public static void logCheck(int type, String s) {
        trackEvent("solitaire_check").a("cfid", type).a("position", s).b();
    }

    public static void logCheckC(int type, String s) {
        trackEvent("solitaire_check_c").a("cfid", type).a("position", s).b();
    }

    public static void logCheckGp() {
        trackEvent("solitaire_checkgp").b();
    }

    public static void logCrash(Throwable content){
        // A null throwable is ignored. Otherwise Crashlytics gets it first, and then Snail gets
        // the full stack trace text as the "crash" value.
        if (content != null){
            Crashlytics.logException(content);

            try{
                String result = Log.getStackTraceString(content);
                SolitaireAnalytics.trackEvent("crash")
                    .a("crash", result)
                    .b();
            }catch (Exception e){}
        }
    }
    //endregion


    // region 统计数据打点
    public static void logGameData(long second, int point, int total, boolean won, int flipStatus, boolean vegasType,
                                   int gameId, int powerBoostCount, int undoCount, int hintCount, int winCount, int playCount, int[] kCards) {
        // Sends one game's stats to both sinks under the same keys. Several keys differ from the
        // parameter names: point→score, total→steps, won→pass, flipStatus→flop, vegasType→vegas,
        // powerBoostCount→use_magic_count, winCount→win_num, playCount→total_num.
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("second", second);
        eventValues.put("score", point);
        eventValues.put("steps", total);
        eventValues.put("pass", won);
        eventValues.put("flop", flipStatus);
        eventValues.put("vegas", vegasType);
        eventValues.put("game_id", gameId);
        eventValues.put("use_magic_count", powerBoostCount);
        eventValues.put("undo_count", undoCount);
        eventValues.put("hint_count", hintCount);
        eventValues.put("win_num", winCount);
        eventValues.put("total_num", playCount);
        // Arrays.toString renders kCards as "[1, 2, 3]", or as "null" when the array is null.
        eventValues.put("data", Arrays.toString(kCards));
        h.c().a(MainApp.getAppContext(), "solitaire_data", eventValues);

        com.snail.statics.b.a event = trackEvent("solitaire_data");
        event.a("second", second);
        event.a("score", point);
        event.a("steps", total);
        event.a("pass", won);
        event.a("flop", flipStatus);
        event.a("vegas", vegasType);
        event.a("game_id", gameId);
        event.a("use_magic_count", powerBoostCount);
        event.a("undo_count", undoCount);
        event.a("hint_count", hintCount);
        event.a("win_num", winCount);
        event.a("total_num", playCount);
        // Snail gets the card list only when gameId is 0 or less; for example gameId 5 sends "",
        // while gameId 0 sends the list. The h.c().a map above always carries the full list.
        if (gameId > 0){
            event.a("data","");
        }else{
            event.a("data", Arrays.toString(kCards));
        }

        event.b();
    }

    public static void logHint() {
        trackEvent("solitaire_hint").b();
    }

    public static void logBack() {
        trackEvent("solitaire_back").b();
    }

    public static void logEvent(String event) {
        // Goes to Firebase only; logRaw is the Snail-only counterpart.
        logFirebaseEvent(event, null);
    }

    public static void logFirebaseEvent(String event, Bundle values) {
        firebase.logEvent(event, values);
    }

    public static void logRaw(String event) {
        trackEvent(event).b();
    }
    // endregion

    // region 隐私及引导页
    public static void logPrivacySwitch(boolean open){
        // The boolean is turned into the string "privacy_open" or "privacy_close" under the key
        // "style".
        trackEvent("privacy_switch").a("style", open ? "privacy_open" : "privacy_close").b();
    }

    public static void logPrivacy(String style) {
        trackEvent("privacy_c").a("style", style).b();
    }

    public static void logHelpShow(String from, int nextPage) {
        trackEvent("solitaire_helpshow").a("from",from).a("page", nextPage).b();
    }

    public static void logHelpClose(String from, int nextPage) {
        trackEvent("solitaire_helpsclose").a("from",from).a("page", nextPage).b();
    }

    public static void logDeadEnd(String from, boolean isDeadEnd) {
        // isDeadEnd is sent under the key "open".
        trackEvent("solitaire_deadend").a("from",from).a("open",isDeadEnd).b();
    }

    public static void logLead() {
        trackEvent("solitaire_lead").b();
    }

    public static void logLeadShow() {
        trackEvent("solitaire_leadshow").b();
    }

    public static void logLeadSc(String form) {
        trackEvent("solitaire_leadsc").a("position", form).b();
    }

    public static void logGpsv(String from, String result) {
        trackEvent("solitaire_gpsv").a("position",from).a("result",result).b();
    }

    public static com.snail.statics.b.a logMenu(){
        // Returned with no further call, so the caller adds values and finishes the event.
        return trackEvent("solitaire_menu");
    }

    public static void logRedS(String from) {
        trackEvent("solitaire_red_s").a("position",from).b();
    }

    public static void logRedC(String from) {
        trackEvent("solitaire_red_c").a("position",from).b();
    }
    //endregion
    private static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Receivers registered without a Handler run onReceive on the main thread, so
            // scheduleAliveAlarm runs there too.
            if (!TextUtils.isEmpty(action) && alarmAction.equals(action)){
                // Each alarm leads to a new alive check and a new exact alarm, which keeps the
                // 8-hour cycle going.
                scheduleAliveAlarm(context);
            }
        }
    }
}
