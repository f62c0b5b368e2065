// Stand-in for the maker's ad SDK: what an AdLoader may request: at most adCount loads of the slot per interval
// (milliseconds).
package com.st.ad.adSdk.request;

public class AdRequestInfo {

    private final int slot;
    private final int adId;
    private int adCount;
    private long interval;

    public AdRequestInfo(int slot, int adId) {
        this.slot = slot;
        this.adId = adId;
    }

    public AdRequestInfo setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdRequestInfo setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public int getAdCount() {
        return adCount;
    }

    public long getInterval() {
        return interval;
    }
}
