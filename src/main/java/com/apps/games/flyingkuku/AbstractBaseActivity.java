/*
 * Base activity for the game's Android launcher. It wraps every content view in a shared layout
 * that holds an ad container, and it implements part of the Platform interface. Both
 * setContentView overloads install activity_abstract_base and then place the caller's view inside
 * its container frame. That step also finds the ads container and starts a ForceUpdateChecker
 * fetch, whose UpdateConfigListener may later build adsManager from remote values. onCreate runs
 * configureAds before creating analytics, and onDestroy releases adsManager if one was built.
 */
package com.apps.games.flyingkuku;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.apps.games.flyingkuku.ads.AdsManager;
import com.apps.games.flyingkuku.ui.Platform;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AbstractBaseActivity extends AndroidApplication implements Platform {
    /**
     * Created in onCreate, so it is null until onCreate has run; subclasses log their events
     * through it.
     */
    FirebaseAnalytics analytics;
    /**
     * Set by attachContentView from the shared layout and later given to the ads builder as the
     * banner container; it is null until a content view is set.
     */
    LinearLayout adsContainer;
    /**
     * Public so UpdateConfigListener can assign it once remote config arrives. It stays null when
     * the ads network value is zero or less, which is why every use checks for null.
     */
    public AdsManager adsManager;

    /**
     * Hook that onCreate calls before analytics exists; empty here.
     */
    protected void configureAds(){}

    private void inflateAdLayout(int layoutId) {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; if the inflater is null, a null view is passed on.
        View layout = inflater != null ? inflater.inflate(layoutId, null, false) : null;
        attachContentView(layout);
    }

    private void attachContentView(View layout) {
        // Looked up only after super.setContentView has installed the shared layout; before that,
        // neither id can be found.
        adsContainer = findViewById(R.id.ads_container);
        FrameLayout rootLayout = findViewById(R.id.container);
        if (rootLayout != null) {
            // Clearing the frame makes a second setContentView replace the previous view instead
            // of stacking on it.
            rootLayout.removeAllViews();
            rootLayout.addView(layout);
        }
        // Every content view change starts a new remote config fetch; its results arrive through
        // UpdateConfigListener.
        ForceUpdateChecker.builder(this).setListener(new UpdateConfigListener(this)).fetchConfig();
    }

    @Override
    public float scaleToScreen(float size) {
       // Converts dp to pixels with the display density; for example, 10 at density 2.0 gives 20.
       return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdsEnabled(boolean enabled) {

    }

    public void openStorePage() {
        try {
            // First targets the store app package directly. If that throws, it retries the same
            // market URI without a package, and if that also throws it opens the https store page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.apps.games.flyingkuku"));
            intent.setPackage("com.android.vending"); //Does the phone have Google's Play installed?
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }catch (Exception e){
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.apps.games.flyingkuku")));
            }catch (Exception f){
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.apps.games.flyingkuku")));
            }
        }

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureAds();
        analytics = FirebaseAnalytics.getInstance(this);

    }



    @Override public void setContentView(int layoutId) {
        // The requested layout is not used as the root; it is inflated into the shared layout's
        // frame instead.
        super.setContentView(R.layout.activity_abstract_base);
        inflateAdLayout(layoutId);
    }

    @Override public void setContentView(View view) {
        super.setContentView(R.layout.activity_abstract_base);
        attachContentView(view);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if(adsManager != null) {
            adsManager.onDestroy();
        }
    }
}
