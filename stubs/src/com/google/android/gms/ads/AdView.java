// Stand-in for Google Mobile Ads' AdView: a banner container showing a plain "Ad <w>x<h>" placeholder;
// loadAd answers onAdLoaded later through the main looper; a tap on it gives onAdLeftApplication.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        boolean fullWidth = adSize.getWidth() < 0;
        int width = fullWidth ? Math.round(dm.widthPixels / dm.density) : adSize.getWidth();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad " + width + "x" + adSize.getHeight());
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(0xFFE0E0E0);
        // A tap on the ad leaves the app, as the SDK reports it.
        placeholder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdLeftApplication();
                }
            }
        });
        removeAllViews();
        addView(placeholder, new LayoutParams(fullWidth ? LayoutParams.MATCH_PARENT : Math.round(width * dm.density),
                Math.round(adSize.getHeight() * dm.density), Gravity.CENTER));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always answers onAdLoaded; the SDK throws when unit id or size is unset.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        Log.i("Ads", "banner loadAd " + adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loading = false;
    }
}
