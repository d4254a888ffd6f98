// Stand-in for the Vungle ad service: how an ad is to be played. No ad is shown, so orientation and
// sound have nothing to act on.
package com.vungle.warren;

public class AdConfig {
    public void setAdOrientation(int adOrientation) {
    }

    public void setMuted(boolean muted) {
    }
}
