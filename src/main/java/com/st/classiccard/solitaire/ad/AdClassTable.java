/*
 * Two static arrays form a lookup from numeric id to fully qualified class name. The entry at
 * index i of classIds pairs with the entry at index i of classNames, and both hold 15 entries.
 */
package com.st.classiccard.solitaire.ad;

public class AdClassTable {

    /**
     * The ids are neither sorted nor contiguous, and only position links an id to its name. Any
     * entry added or removed here needs the same change at the same index in classNames.
     */
    public final static int[] classIds = new int[] {
            9,
            11,
            10,
            83,
            53,
            1,
            5,
            8,
            6,
            12,
            7,
            13,
            14,
            15,
            16
    };

    /**
     * Several ids share one name. For example, ids 9, 11, 10, 83 and 53 all map to
     * com.st.ad.js.ABInfoBean.
     */
    public final static String[] classNames = new String[] {
            "com.st.ad.js.ABInfoBean",
            "com.st.ad.js.ABInfoBean",
            "com.st.ad.js.ABInfoBean",
            "com.st.ad.js.ABInfoBean",
            "com.st.ad.js.ABInfoBean",
            "com.st.classiccard.solitaire.ad.ClientABInfoBean",
            "com.st.classiccard.solitaire.ad.ClientABInfoBean",
            "com.st.classiccard.solitaire.ad.ClientABInfoBean",
            "com.st.classiccard.solitaire.ad.ClientABInfoBean",
            "com.st.classiccard.solitaire.ad.ClientABInfoBean",
            "com.st.classiccard.solitaire.ad.ClientABInfoBean",
            "com.st.classiccard.solitaire.lucky.LuckyRewardGroup",
            "com.st.classiccard.solitaire.gpreviews.GpReviewsBean",
            "com.st.classiccard.solitaire.ad.MagicABBean",
            "com.st.classiccard.solitaire.upgrade.UpgradeBean"
    };

}
