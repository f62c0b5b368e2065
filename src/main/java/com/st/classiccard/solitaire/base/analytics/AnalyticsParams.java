/*
 * Supplies the parameter object that SolitaireAnalytics.init passes to SnailStaticsAPI.init. At
 * construction it is seeded with channel, media source and campaign taken from the stored
 * attribution data.
 */
package com.st.classiccard.solitaire.base.analytics;

import android.content.Context;

import com.st.classiccard.solitaire.data.AttributionData;
import com.st.classiccard.solitaire.data.DataManager;

public class AnalyticsParams extends com.snail.statics.a.a {
    AttributionData attribution;

    AnalyticsParams(Context context) {
        super(context);

        // getAttribution() must return a non-null object here, since its getters are called on it
        // straight away; otherwise the constructor throws NullPointerException.
        this.attribution = DataManager.getInstance().getAttribution();
        // attribution values go into the inherited parameter holder
        b.a("channel", attribution.getAppChannel());
        b.a("media_source", attribution.getMediaSource());
        b.a("campaign", attribution.getMediaCampaign());
    }

    @Override
    public int g() {
        // Overrides the base class g() with the fixed value 20.
        return 20;
    }
}
