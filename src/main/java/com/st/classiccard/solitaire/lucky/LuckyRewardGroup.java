/*
 * Holds a weighted list of lucky-box rewards and picks one at random in proportion to each
 * reward's percent. parse fills the list from up to ten indexed entries of a config JSON.
 * createDefaultGroup builds a fixed four-reward table. pickRandomReward draws from whichever list
 * the group holds.
 */
package com.st.classiccard.solitaire.lucky;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import com.st.config.base.ConfigBeanBase;
import com.st.config.bean.ConfigBean;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyRewardGroup implements ConfigBean {
    private List<LuckyReward> rewards;
    private int serverId;
    private int configureId;
    private int reqInterval;
    /**
     * Keeps the exact JSON given to parse so toJson can return it; stays null until a non-empty
     * JSON is parsed.
     */
    private JSONObject config;

    public LuckyRewardGroup() {
        this.rewards = new ArrayList();
    }

    @Override
    public ConfigBeanBase createInstance() {
        return newGroup();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return config;
    }

    @Override
    public void parse(JSONObject json) throws JSONException {
        if (json != null && json.length() > 0) {
            this.config = json;
            // When server_id is absent it defaults to 13, the same value createDefaultGroup sets.
            this.serverId = json.optInt("server_id", 13);
            this.configureId = json.optInt("configure_id", 0);
            this.reqInterval = json.optInt("req_interval", 0);

            // Tries entry indexes 1 to 10 and skips null results, so the list may hold fewer than
            // ten rewards; a second parse call appends to the list instead of replacing it.
            for (int index = 0; index < 10; ++index) {
                LuckyReward reward = LuckyReward.parse(index + 1, this.configureId, json);
                if (reward != null) {
                    this.rewards.add(reward);
                }
            }

        }
    }

    public LuckyReward pickRandomReward() {
        Random random = new Random();
        int totalPercent = 0;

        LuckyReward reward;
        // First pass sums every percent; the weights are not required to add up to 100.
        for (Iterator iterator = this.rewards.iterator(); iterator.hasNext(); totalPercent += reward.percent) {
            reward = (LuckyReward) iterator.next();
        }

        // target is a uniform draw in 1..totalPercent, e.g. with the default 60+30+5+5=100 a
        // target of 75 passes 60 and reaches 90 at the second reward. A total of 0 would make
        // nextInt throw, so target is fixed at 1 instead.
        int target = totalPercent == 0 ? 1 : random.nextInt(totalPercent) + 1;
        int sum = 0;

        LuckyReward candidate;
        for (Iterator candidates = this.rewards.iterator(); candidates.hasNext(); ) {
            candidate = (LuckyReward) candidates.next();
            sum += candidate.percent;
            // The first reward whose running sum reaches target wins; a reward with percent 0 can
            // never be the first to reach it, so it is never returned.
            if (sum >= target) {
                return candidate;
            }
        }

        // Reached only when no running sum reaches target, as with an empty list or all weights 0;
        // it returns a fresh 100 to 200 gold reward.
        candidate = new LuckyReward(1);
        candidate.minLuck = 100;
        candidate.maxLuck = 200;
        candidate.setType(LuckyReward.Type.gold);
        candidate.percent = 60;
        return candidate;
    }

    /**
     * Four rewards weighted 60/30/5/5: gold in 100-200, 200-300 and 300-500, plus one magic reward
     * with luck 1. config stays null, so toJson returns null for this group.
     */
    public static LuckyRewardGroup createDefaultGroup() {
        LuckyRewardGroup group = new LuckyRewardGroup();
        group.serverId = 13;
        group.configureId = 0;
        group.reqInterval = 0;
        LuckyReward first = new LuckyReward(1);
        first.minLuck = 100;
        first.maxLuck = 200;
        first.setType(LuckyReward.Type.gold);
        first.percent = 60;
        LuckyReward second = new LuckyReward(2);
        second.minLuck = 200;
        second.maxLuck = 300;
        second.setType(LuckyReward.Type.gold);
        second.percent = 30;
        LuckyReward third = new LuckyReward(3);
        third.minLuck = 300;
        third.maxLuck = 500;
        third.setType(LuckyReward.Type.gold);
        third.percent = 5;
        LuckyReward fourth = new LuckyReward(4);
        fourth.minLuck = 1;
        fourth.maxLuck = 1;
        fourth.setType(LuckyReward.Type.magic);
        fourth.percent = 5;
        group.rewards.add(first);
        group.rewards.add(second);
        group.rewards.add(third);
        group.rewards.add(fourth);
        return group;
    }

    /**
     * Returns an empty group for createInstance; its reward list stays empty until parse runs.
     */
    public LuckyRewardGroup newGroup() {
        return new LuckyRewardGroup();
    }
}
