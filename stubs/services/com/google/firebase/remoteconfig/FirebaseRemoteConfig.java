// Stand-in for the Firebase Remote Config client and its server: keeps defaults and activated
// values in memory; fetchAndActivate() activates what a test published with publish(), and fails
// like an offline device when nothing is published.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    // The server side: null means no template is reachable.
    private static Map<String, String> published;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    // Test hook standing in for the Firebase console: the given values become the whole server
    // template for later fetches; null takes the server away again (fetches fail).
    public static synchronized void publish(Map<String, Object> values) {
        published = values == null ? null : toStrings(values);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(toStrings(defaults));
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are only stored and never read, so no minimum fetch interval throttles
        // fetches, unlike Firebase, which enforces it.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        final Map<String, String> template;
        synchronized (FirebaseRemoteConfig.class) {
            template = published == null ? null : new HashMap<>(published);
        }
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (template == null) {
                    // This stub fails with a plain IOException, where Firebase reports fetch
                    // failures with its own FirebaseRemoteConfigException types.
                    source.setException(new IOException("Remote Config fetch failed: server unreachable"));
                    return;
                }
                boolean changed;
                synchronized (FirebaseRemoteConfig.this) {
                    changed = !activated.equals(template);
                    activated.clear();
                    activated.putAll(template);
                }
                source.setResult(changed);
            }
        });
        return source.getTask();
    }

    public synchronized String getString(String key) {
        if (activated.containsKey(key)) {
            return activated.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return "";
    }

    public synchronized long getLong(String key) {
        Long value = parseLong(activated.get(key));
        if (value == null) {
            value = parseLong(defaults.get(key));
        }
        return value == null ? 0L : value;
    }

    public synchronized boolean getBoolean(String key) {
        Boolean value = parseBoolean(activated.get(key));
        if (value == null) {
            value = parseBoolean(defaults.get(key));
        }
        return value != null && value;
    }

    private static Long parseLong(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Boolean parseBoolean(String s) {
        if (s == null) {
            return null;
        }
        if (TRUE.matcher(s).matches()) {
            return true;
        }
        if (FALSE.matcher(s).matches()) {
            return false;
        }
        return null;
    }

    private static Map<String, String> toStrings(Map<String, Object> values) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof byte[]) {
                out.put(e.getKey(), new String((byte[]) v));
            } else if (v != null) {
                out.put(e.getKey(), String.valueOf(v));
            }
        }
        return out;
    }
}
