/*
 * Stand-in for Firebase Remote Config (firebase-config is not served and its server can't be had here).
 * Its server is a parameters file in java.util.Properties form, named by the system property
 * "remoteconfig.parameters": a fetch reads it and activates its values; with no such file the fetch
 * fails, as it does offline. A key it lacks reads as "", as in the real one. Every fetch reads the
 * file: the settings' minimum fetch interval is not applied.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Properties activeValues = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fetches the parameters file and activates it; the task's result tells whether the values changed. */
    public Task<Boolean> fetchAndActivate() {
        String parameters = System.getProperty("remoteconfig.parameters");
        if (parameters == null) {
            return Tasks.forException(new IOException("The remote config server can't be reached"));
        }
        Properties fetched = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(parameters), StandardCharsets.UTF_8)) {
            fetched.load(reader);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(activeValues);
        activeValues.clear();
        activeValues.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        return activeValues.getProperty(key, "");
    }
}
