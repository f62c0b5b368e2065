/*
 * Holds one reward option read from JSON keys suffixed with its id; roll picks an amount between
 * its bounds.
 */
package com.st.classiccard.solitaire.lucky;

import android.text.TextUtils;

import java.util.Random;

import org.json.JSONObject;

public class LuckyReward {
    public int id;
    int configureId;
    int minLuck;
    int maxLuck;
    int rolledValue;
    int percent;
    private LuckyReward.Type rewardType;

    LuckyReward(int id) {
        this.id = id;
    }

    void roll() {
        // Equal bounds give exactly that amount. Otherwise the bounds are swapped if reversed, and
        // the amount is drawn from minLuck up to maxLuck - 1, since nextInt excludes its bound.
        // For example, 50 and 10 become 10 and 50, and the roll falls between 10 and 49.
        if (this.maxLuck == this.minLuck) {
            this.rolledValue = this.maxLuck;
        } else {
            Random rd = new Random();
            if (this.minLuck > this.maxLuck) {
                // Swaps without a temporary: min 50 and max 10 become 60/10, then 60/50, then
                // 10/50.
                this.minLuck += this.maxLuck;
                this.maxLuck = this.minLuck - this.maxLuck;
                this.minLuck -= this.maxLuck;
            }

            this.rolledValue = this.minLuck + rd.nextInt(this.maxLuck - this.minLuck);
        }

    }

    public void setType(LuckyReward.Type type) {
        this.rewardType = type;
    }

    public LuckyReward.Type getType() {
        return this.rewardType;
    }

    static LuckyReward parse(int id, int configureId, JSONObject jsonObj) {
        LuckyReward reward = new LuckyReward(id);
        reward.configureId = configureId;
        // For id 3 the keys are luck_min_3, luck_max_3, luck_type_3 and luck_perc_3. A missing key
        // gives 0, or an empty string for the type.
        reward.minLuck = jsonObj.optInt("luck_min_" + id, 0);
        reward.maxLuck = jsonObj.optInt("luck_max_" + id, 0);
        String typeStr = jsonObj.optString("luck_type_" + id, "");
        // Only the type string "2" means magic; anything else, including a missing key, means
        // gold.
        reward.rewardType = !TextUtils.isEmpty(typeStr) && typeStr.equals("2") ? Type.magic : Type.gold;
        reward.percent = jsonObj.optInt("luck_perc_" + id, 0);
        // Negative percentages are clamped to 0.
        reward.percent = reward.percent >= 0 ? reward.percent : 0;
        return reward;
    }

    public enum Type {
        gold,
        magic
    }
}
