// Stand-in for the maker's ad SDK: the layout of a native ad and the ids of its parts
// (registerAd/loadAd side).
package com.st.ad.adSdk.config.layout;

public class NativeLayoutBuilder {

    private final int layoutRes;
    private int bannerImageId;
    private int iconId;
    private int summaryId;
    private int tipsId;
    private int enterId;

    public NativeLayoutBuilder(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public NativeLayoutBuilder setBannerImageId(int bannerImageId) {
        this.bannerImageId = bannerImageId;
        return this;
    }

    public NativeLayoutBuilder setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public NativeLayoutBuilder setSummaryId(int summaryId) {
        this.summaryId = summaryId;
        return this;
    }

    public NativeLayoutBuilder setTipsId(int tipsId) {
        this.tipsId = tipsId;
        return this;
    }

    public NativeLayoutBuilder setEnterId(int enterId) {
        this.enterId = enterId;
        return this;
    }

    /** The finished description: this builder, whose values stay as set. */
    public NativeLayoutBuilder build() {
        return this;
    }
}
