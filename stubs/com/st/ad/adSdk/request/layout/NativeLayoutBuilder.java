// Stand-in for the maker's ad SDK: the layout of a native ad and the ids of its parts
// (prepare/load side).
package com.st.ad.adSdk.request.layout;

public class NativeLayoutBuilder {

    private final int layoutRes;
    private int iconId;
    private int imageId;
    private int summaryId;
    private int tipsId;
    private int actionId;

    public NativeLayoutBuilder(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public NativeLayoutBuilder setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public NativeLayoutBuilder setImageId(int imageId) {
        this.imageId = imageId;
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

    public NativeLayoutBuilder setActionId(int actionId) {
        this.actionId = actionId;
        return this;
    }

    /** The finished description: this builder, whose values stay as set. */
    public NativeLayoutBuilder build() {
        return this;
    }
}
