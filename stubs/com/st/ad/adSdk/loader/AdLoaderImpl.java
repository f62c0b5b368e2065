// Stand-in for the maker's ad SDK: allows at most the request info's ad count of loads within its interval (an
// ad count of 0 or less: no limit).
package com.st.ad.adSdk.loader;

import com.st.ad.adSdk.request.AdRequestInfo;

import java.util.ArrayDeque;

public class AdLoaderImpl implements AdLoader {

    private final AdLoaderProxy proxy;
    private AdRequestInfo info;
    private final ArrayDeque<Long> loadTimes = new ArrayDeque<>();

    public AdLoaderImpl(AdLoaderProxy proxy, AdRequestInfo info) {
        this.proxy = proxy;
        this.info = info;
    }

    @Override
    public void setRequestInfo(AdRequestInfo info) {
        this.info = info;
    }

    @Override
    public boolean isAvailable() {
        long now = System.currentTimeMillis();
        while (!loadTimes.isEmpty() && now - loadTimes.peekFirst() >= info.getInterval()) {
            loadTimes.pollFirst();
        }
        return info.getAdCount() <= 0 || loadTimes.size() < info.getAdCount();
    }

    @Override
    public void load() {
        loadTimes.addLast(System.currentTimeMillis());
    }
}
