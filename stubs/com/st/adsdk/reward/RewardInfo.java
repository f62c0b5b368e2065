// Stand-in for the maker's ad SDK: the reward a finished reward video reports (BaseAdListener.onRewarded).
package com.st.adsdk.reward;

public class RewardInfo {
}
