package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner AdView (SDK not served): a plain, empty view that takes
 * its place in a layout; loading only logs the request.
 */
public final class AdView extends FrameLayout {

    /**
     * The constructor the layout inflater uses.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "Banner load requested (stand-in, stays blank)");
    }
}
