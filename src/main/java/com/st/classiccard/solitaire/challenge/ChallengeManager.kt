/*
 * Runs a seven-day sign-in challenge. checkSignState compares the stored last sign time with now
 * by calendar day, and from that keeps, advances or resets the streak. signToday then records the
 * result and opens every reached day for play. Each day's status is stored as text in the shared
 * challenge store and read back through getDayStat. A day challenge starts as a card tagged with
 * its DayReward, shown through the game proxy; that tag later lets claimDayReward pay out and mark
 * the day Done. Reminder views, a once-a-day notification and daily alarms prompt the player while
 * a day is open.
 */
package com.st.classiccard.solitaire.challenge

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import com.funcard.klondike.solitaire.R
import com.snail.statics.TimerRecorder
import com.st.classiccard.game.model.Round
import com.st.classiccard.solitaire.AndroidLauncher
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics
import com.st.classiccard.solitaire.data.DataManager
import com.st.classiccard.solitaire.dialog.RewardsDialog
import com.st.classiccard.solitaire.handler.LauncherProxy

import java.util.Calendar
import java.util.concurrent.TimeUnit

class ChallengeManager {

    /**
     * The one shared ChallengeManager, so the sign state, the game proxy and the alarm receiver live
     * in a single instance whose class name is the broadcast action.
     */
    companion object {

        /**
         * Created on first use by getInstance; hasPlayingDay also reads statuses through this
         * instance.
         */
        private val manager by lazy { ChallengeManager() }

        @JvmStatic
        fun getInstance(): ChallengeManager = manager

        /** A stored day number; 0, before the first sign-in, gives D1. */
        @JvmStatic
        fun dayOf(number: Int): Day = Day.values().getOrElse(number - 1) { Day.D1 }

        /**
         * Looks the reward up by name, so a day whose number() is 3 uses "Challenge3".
         */
        @JvmStatic
        fun rewardOf(day: Day): DayReward = DayReward(day, Reward.valueOf("Challenge" + day.number()))
    }

    /**
     * Persistent store for signDays, lastSignTime, per-day status text and the tip and
     * notification flags used throughout this class.
     */
    private val challengeData = DataManager.getInstance().challengeManager
    /**
     * Set from outside while a game screen is up. Methods that need it return early or return
     * false when it is null, and the listeners in this package dereference it with !!.
     */
    var gameProxy: LauncherProxy? = null

    //检查当天是否应该被签到
    //checkSignState 方法，用于检查当前签到状态。
    // 这个方法接受一个时间戳 time（默认为当前系统时间），用于检查指定时间的签到状态。方法返回一个 Pair<Day, Boolean>，
    // 其中 Day 表示某一天，Boolean 表示当天是否需要签到。
    fun checkSignState(time: Long = System.currentTimeMillis()): Pair<Day, Boolean> {
        //创建 Calendar 实例，将 time 设置为 Calendar 的时间戳。这里使用 Calendar.getInstance() 来获取当前系统时间的 Calendar 实例，并设置时间戳为 time。
        val now = Calendar.getInstance()
        now.timeInMillis = time


        //创建另一个 Calendar 实例，将 challengeData.getLastSignTime() 设置为 Calendar 的时间戳。这里使用上一次签到时间来创建 Calendar 实例。
        val lastSign = Calendar.getInstance()
        lastSign.timeInMillis = challengeData.lastSignTime

        //获取上一次签到对应的签到日。这里使用 dayOf(challengeData.getSignDays()) 来获取。
        val lastSignDay = dayOf(challengeData.signDays)

        // Days are compared by year, month and date in the device's default time zone. So a
        // sign-in at 23:59 and a check at 00:01 count as consecutive days.
        val pair: Pair<Day, Boolean>

        //这是条件判断语句，如果当前时间的日期（年、月、日）与上一次签到的日期相同，则今天已经签到
        if (now[Calendar.YEAR] == lastSign[Calendar.YEAR] && now[Calendar.MONTH] == lastSign[Calendar.MONTH] && now[Calendar.DATE] == lastSign[Calendar.DATE]) {
            // 当天已经签到了
            pair = Pair(lastSignDay, false)
        } else {
            // 上一次签到的比较老了，判断是否是第二天
            lastSign.add(Calendar.DATE, 1)
            //这是核心逻辑，判断是否是第二天
            if (now[Calendar.YEAR] == lastSign[Calendar.YEAR] && now[Calendar.MONTH] == lastSign[Calendar.MONTH] && now[Calendar.DATE] == lastSign[Calendar.DATE]) {
                //是第二天
                // 第二天就该第二天算
                pair = Pair(lastSignDay.tomorrow(), true)
            } else {
                //不是第二天，或者超过了第二天
                //就让签到日期归零，重置所有的签到数据
                // 超过今天范围太远，重置天
                challengeData.signDays = 0
                // 并重置所有签到状态
                clearAllDays()
                //并且跳转到第一天D1！
                pair = Pair(Day.D1, true)
            }
        }

        // Runs after every branch, so the method is not read-only: a result of D1 with signing
        // open also wipes all stored day statuses before the caller sees the pair.
        resetOnFirstDay(pair)
        return pair
    }//如果签到的是，第一天，就是从D1签到成功，就重置

    private fun resetOnFirstDay(pair: Pair<Day, Boolean>) {
        if (pair.first == Day.D1 && pair.second) {
            // 如果签到的是第一天，并且真的签到了
            clearAllDays()
        }
    }
    
    //用于执行签到操作。这个方法接受一个时间戳 time（默认为当前系统时间），用于在指定时间进行签到操作。
    //检查签到状态，如果需要签到，则标记签到，并更新签到天数和签到记录。
    @Synchronized
    fun signToday(time: Long = System.currentTimeMillis()): Day? {
        //当当前可以签到的时候才真正执行此操作
        //并且执行完签到后，当天就不需要再签到了
        val pair = checkSignState(time)
        // Only an open day is recorded. A second call on the same calendar day returns null,
        // because the stored time then matches today.
        if (pair.second) {
            val toSignDay = pair.first
            challengeData.signDays = toSignDay.number()
            // Stores the given time rather than the clock, so later checks compare against that
            // instant.
            challengeData.lastSignTime = time
            // For example, signing a day with number 3 marks every day numbered 3 or lower as
            // Play, unless that day is already Done.
            updateDayStats(toSignDay)
            return toSignDay
        }
        return null
    }
    
    
    //发放签到奖励并显示奖励对话框
    fun showRewardDialog(activity: Activity,
                         pair: Pair<Day, Reward>?,
                         confirmClick: View.OnClickListener? = null,
                         dismissListener: View.OnClickListener? = null) {
        // A null pair shows nothing and sends nothing. Otherwise the reward is sent before the
        // dialog appears, so closing the dialog never withholds it.
        if (pair != null) {
            pair.second.send()
            val rewardsDialog = RewardsDialog(activity)
            rewardsDialog.setMagicCount(pair.second.magic)
            rewardsDialog.setGoldCount(pair.second.coin)
            rewardsDialog.setDescRes(if (pair.first == Day.D7) R.string.challenge_sign_dialog_tip7 else R.string.challenge_sign_dialog_tip16)
            // The left button opens ChallengeDialog unless confirmClick is given, and both buttons
            // close the dialog first.
            val confirmListener = DialogConfirmClickListener(rewardsDialog, confirmClick, activity)
            val dismissClickListener = DialogDismissClickListener(rewardsDialog, dismissListener)
            rewardsDialog.setLeftButton(R.string.challenge_reward_btn_daily_challenge, confirmListener)
            rewardsDialog.setRightButton(R.string.challenge_reward_btn_later, dismissClickListener)
            SolitaireAnalytics.logSign()
            rewardsDialog.show()
        }
    }
    
    //将已到达且未完成的签到日任务设为 Play
    private fun updateDayStats(signedDay: Day) {
        for (day in Day.values()) {
            val reached = signedDay.number() >= day.number()
            if (reached) {
                val signDay = challengeData.getChallenge(day.number())
                // Done days keep their status, so signing again never reopens a finished
                // challenge.
                if (signDay == null || ChallengeStat.Done.cname != signDay) {
                    challengeData.setChallenge(day.number(), ChallengeStat.Play.cname)
                }
            }
        }
    }
    
    /**
     * Nulls every day's status, so getDayStat falls back to computing each one from the sign
     * state.
     */
    private fun clearAllDays() {
        challengeData.setChallenge(Day.D1.number(), null)
        challengeData.setChallenge(Day.D2.number(), null)
        challengeData.setChallenge(Day.D3.number(), null)
        challengeData.setChallenge(Day.D4.number(), null)
        challengeData.setChallenge(Day.D5.number(), null)
        challengeData.setChallenge(Day.D6.number(), null)
        challengeData.setChallenge(Day.D7.number(), null)
    }

    //获取每日任务的状态 //用于获取每个签到日的任务状态。这个方法接受一个 Day 参数，表示签到日，返回一个 ChallengeStat 表示对应签到日的任务状态。
    fun getDayStat(day: Day): ChallengeStat {
        val sText = challengeData.getChallenge(day.number())
        // No stored text means the day is Play only if it is the day that can be signed now,
        // otherwise OpenSoon. This path calls checkSignState and can therefore reset stored data.
        if (TextUtils.isEmpty(sText)) {
            val state = checkSignState()
            return if (state.first == day && state.second) ChallengeStat.Play else ChallengeStat.OpenSoon
        } else {
            if (sText == ChallengeStat.Done.cname) {
                return ChallengeStat.Done
            }
            if (sText == ChallengeStat.Play.cname) {
                return ChallengeStat.Play
            }
        }
        // Any stored text other than the Done or Play names also ends up here.
        return ChallengeStat.OpenSoon
    }
    
    private fun markDayDone(day: Day) {
        challengeData.setChallenge(day.number(), ChallengeStat.Done.cname)
    }
    
    fun startDayChallenge(day: Day) {
        // Without a game proxy there is nowhere to show the card, so the call does nothing.
        if (gameProxy == null) {
            return
        }
        val proxy = gameProxy!!
        val card = proxy.loadCard(4)
        val dayReward = rewardOf(day)
        // The DayReward tag is what claimDayReward and showSignSuccessDialog look for to recognize
        // a challenge card.
        card.tag = dayReward
        card.setCount(dayReward.info.count)
        card.setKind(dayReward.info.kind)
        card.setLevel(dayReward.info.level)
        proxy.showCard(card)
        SolitaireAnalytics.logChallenge(day.number())
    }

    fun claimDayReward(card: Round?): Boolean {
        // A null card, an untagged card, a non-DayReward tag or a missing proxy all return false
        // and send nothing.
        if (card != null && gameProxy != null && card.isTagged) {
            val dayReward = card.tag
            if (dayReward is DayReward) {
                dayReward.reward.send()
                // Marking the day Done keeps updateDayStats from reopening it on later sign-ins.
                markDayDone(dayReward.day)
                SolitaireAnalytics.logChallengeS(dayReward.day.number())
                return true
            }
        }
        return false
    }
    
    fun showSignSuccessDialog(card: Round?): Boolean {
        if (card != null && gameProxy != null && card.isTagged) {
            val cardTag = card.tag
            if (cardTag is DayReward) {
                val proxy = gameProxy!!
                val dialog = RewardsDialog(proxy.activity)
                dialog.setMagicCount(cardTag.reward.magic)
                dialog.setGoldCount(cardTag.reward.coin)
                dialog.setDescRes(if (cardTag.day == Day.D7) R.string.challenge_suc_dialog_tip7 else R.string.challenge_suc_dialog_tip16)
                // OK goes through DailyChallengeClickListener, which ends by calling the proxy's
                // onWin.
                val dailyChallengeClickListener = DailyChallengeClickListener(this, dialog)
                dialog.setLeftButton(R.string.btn_ok, dailyChallengeClickListener)
                dialog.show()
                return true
            }
        }
        return false
    }

    fun updateReminderView(start: Boolean, reminderView: View) {
        if (gameProxy == null) return
        // Skips while the reminder is already showing, so a visible tip is not restarted.
        if (reminderView.visibility == View.VISIBLE) return

        if (!challengeData.isTipDue) return

        val stat = checkSignState()
        // Continues only when today can be signed or some day is in Play; both checks can reset
        // stored sign data.
        if (stat.second || hasPlayingDay()) {
        } else {
            return
        }

        // On start, the pause moment is recorded. On stop, the time since the last stop is
        // recorded as play time and the pause moment is refreshed; the duration is then taken from
        // the recorder.
        if (start) {
            timer.setLastPausedMs(System.currentTimeMillis())
        } else {
            // calc time of this play
            val lastPlayTime = System.currentTimeMillis() - timer.getLastStopMs()
            timer.setLastPlayMs(lastPlayTime)
            timer.setLastPausedMs(System.currentTimeMillis())
        }
        val duration = timer.duration()
        if (!start) {
            // Stopping cancels any pending reminder kept in the view's tag, so it cannot appear
            // after play ends.
            val tag = reminderView.tag
            if (tag != null && tag is Runnable) {
                reminderView.removeCallbacks(tag)
            }
            return
        }

        // A duration over 10 seconds shows the reminder at once for 6 seconds. Otherwise a
        // RepeatShowRunnable kept in the view's tag, reused if already there, shows it after 10
        // seconds.
        if (duration > 10 * 1000) {
            showViewFor(reminderView, 6 * 1000L)
        } else {
            var tag = reminderView.tag
            if (tag == null || tag !is Runnable) {
                tag = RepeatShowRunnable(this, reminderView, 6 * 1000L)
                reminderView.tag = tag
            }
            reminderView.postDelayed(tag, (10 * 1000).toLong())
        }
    }
    
    
    /**
     * Declared below the methods but initialized in the constructor along with the other
     * properties, before any method can run.
     */
    private val timer = TimerRecorder(TimeUnit.MILLISECONDS)

    fun showViewFor(view: View, delayMillis: Long) {
        // A view that is already visible is left alone, so each appearance marks the tip shown
        // once.
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            challengeData.markTipShown()
            view.setOnClickListener(OpenChallengeClickListener(this))
            // HideViewRunnable hides the view and clears its click listener after delayMillis.
            view.postDelayed(HideViewRunnable(view), delayMillis)
            SolitaireAnalytics.logRedS("game")
        }
    }

    fun releaseGameProxy() {
        gameProxy = null
    }

    fun showSignNotification(context: Context) {
        // Posts only when the daily flag is not set and a day is in Play. The flag is set before
        // the notification is built.
        if (!challengeData.isNotifiedToday && hasPlayingDay()) {
        } else {
            return
        }
        challengeData.markNotified()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "channeId"
        // From Android O on, a notification needs a channel; creating one whose id already exists
        // does not add a duplicate.
        createChannel(manager, channelId)
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, channelId)
        } else {
            NotificationCompat.Builder(context)
        }
        builder.setSmallIcon(R.mipmap.icon_logo)
        val views = RemoteViews(context.packageName, R.layout.notification_challeng)
        val intent = Intent(context, AndroidLauncher::class.java)
        // SINGLE_TOP with CLEAR_TOP brings a running launcher activity forward instead of stacking
        // a new one. The challenge_sign extra tells the activity that the tap came from this
        // notification.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(context.packageName)
        intent.putExtra("challenge_sign", true)
        val callMeIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContent(views)
        builder.setContentIntent(callMeIntent)
        builder.setAutoCancel(true)
        val notification = builder.build()
        // Uses a fixed id derived from the action name, so each new notification replaces the
        // previous one.
        manager.notify(actionName.hashCode(), notification)
        SolitaireAnalytics.logNotice()
    }

    private fun createChannel(manager: NotificationManager, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "notificatino", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "notificatino"
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * The statuses come from the shared instance, and getDayStat there may trigger the
     * same reset as checkSignState.
     */
    fun hasPlayingDay(): Boolean {
        // Stops at the first day in Play. Each getDayStat call on a day with no stored text runs
        // checkSignState.
        val days = arrayOf(Day.D1, Day.D2, Day.D3, Day.D4, Day.D5, Day.D6, Day.D7)
        for (day in days) {
            val stat = getInstance().getDayStat(day)
            if (stat == ChallengeStat.Play) {
                return true
            }
        }
        return false
    }
    
    // remind once a day, at the next of 8:00, 12:30, 20:00
    fun scheduleDailyAlarm(context: Context) {
        // Any exception thrown while scheduling is printed and swallowed.
        try {
            registerSignReceiver(context)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // set time to 8:00
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 8
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            
            var beginHour = 8
            
            val current = System.currentTimeMillis()
            // For example, at 13:00 both the 8:00 and 12:30 checks pass, so 20:00 today is chosen
            // with beginHour 20. After 20:00 the alarm moves to 8:00 the next day.
            if (current > calendar.timeInMillis) {
                // current time > 8:00
                calendar[Calendar.HOUR_OF_DAY] = 12
                calendar[Calendar.MINUTE] = 30

                if (System.currentTimeMillis() > calendar.timeInMillis) {
                    // current time > 12:30
                    calendar[Calendar.HOUR_OF_DAY] = 20
                    calendar[Calendar.MINUTE] = 0
                    
                    if (System.currentTimeMillis() > calendar.timeInMillis) {
                        beginHour = 8
                        // use 8:00 next day
                        calendar[Calendar.HOUR_OF_DAY] = 8
                        calendar[Calendar.MINUTE] = 0

                        calendar.add(Calendar.DATE, 1)
                        
                    } else {
                        // use 20:00
                        beginHour = 20
                    }
                    
                } else {
                    // should be 12:30
                    beginHour = 12
                }
            }
            
            // beginHour changes only the request code, so each slot gets its own PendingIntent and
            // alarm. The intent's action stays the class name that the receiver's filter matches.
            val action: String = actionName + beginHour
            val intent = Intent(javaClass.canonicalName)
            intent.setPackage(context.packageName)
            val pendingIntent = PendingIntent.getBroadcast(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // Repeats daily from the chosen first time, waking the device at that wall-clock time.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var signReceiver: BroadcastReceiver? = null

    private fun registerSignReceiver(context: Context) {
        // Registered at most once per instance, on the context given to the first scheduling call.
        if (signReceiver == null) {
            signReceiver = ChallengeReceiver()
            //在注册广播接收器时，Android会将其与一个 IntentFilter 关联起来，以便接收到正确的广播意图。这个IntentFilter定义了广播接收器感兴趣的广播意图。
            // 当系统中有广播被发送时，Android会遍历所有注册的广播接收器，并使用它们的 IntentFilter 来比对广播的动作。如果广播的动作与接收器的 IntentFilter 匹配，接收器的方法（通常是 onReceive() 方法）将会被调用。
            val filter = IntentFilter().apply {
                addAction(actionName)
            }
            context.registerReceiver(signReceiver,filter)
        }
    }


    /**
     * Same as checkSignState with the current time, including its reset side effects.
     */
    fun getCurrentSignState(): Pair<Day, Boolean> {
        return checkSignState()
    }


}
