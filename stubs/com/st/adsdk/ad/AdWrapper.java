// Stand-in for the maker's ad SDK: the network ad behind an ad content, handed to AdListener.onAdDestroy.
package com.st.adsdk.ad;

public class AdWrapper {
}
