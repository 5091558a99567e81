/*
 * Replaces FirebaseAnalytics.logEvent under Robolectric, so tests can assert which event names
 * were sent.
 */
package com.apps.games.flyingkuku;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the events that reach FirebaseAnalytics, whose measurement service can't run here.
 */
@Implements(FirebaseAnalytics.class)
public class ShadowAnalytics {
    /**
     * Static and shared by every test; GameTestCase clears it before each one.
     */
    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected void logEvent(String name, Bundle params) {
        // Only the name is recorded.
        events.add(name);
    }
}
