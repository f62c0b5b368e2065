/*
 * Holds a fixed static list of three numeric ad ids.
 */
package com.st.classiccard.solitaire.ad;

public class AdIdTable {

    public static final int[] adIds = new int[] {
            1005,
            1010,
            1011
    };
}
