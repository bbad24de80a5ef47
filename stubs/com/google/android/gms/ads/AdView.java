// Stand-in for AdMob's banner view: there is no ad network here, so a load only
// tells the listener that the (empty) banner is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fires synchronously; AdMob loads asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null)
            adListener.onAdLoaded();
    }

    public void resume() {
    }

    public void pause() {
    }
}
