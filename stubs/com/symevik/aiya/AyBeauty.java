// Stand-in for the Aiya AR SDK's AyBeauty (private SDK, not served): the beauty filter types.
package com.symevik.aiya;

public class AyBeauty {

    public enum AY_BEAUTY_TYPE {
        AY_BEAUTY_TYPE_0,
        AY_BEAUTY_TYPE_1,
        AY_BEAUTY_TYPE_2,
        AY_BEAUTY_TYPE_3,
        AY_BEAUTY_TYPE_4,
        AY_BEAUTY_TYPE_5
    }
}
