// Stand-in for the Vungle ad service: how an ad is to be played.
package com.vungle.warren;

public class AdConfig {
    private int adOrientation;
    private boolean muted;

    public void setAdOrientation(int adOrientation) {
        this.adOrientation = adOrientation;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
