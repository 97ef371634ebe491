/*
 * Holds a map from string keys to zzane values, together with a fetch time, a last fetch status
 * and a developer mode flag. The constructors chain down to the four-argument one, so new zzanj()
 * gives fetch time -1, status 0, developer mode off and an empty map.
 */
package com.google.android.gms.internal;

import java.util.HashMap;
import java.util.Map;

public class zzanj {
    private Map<String, zzane> configs;
    private long fetchTimeMillis;
    private boolean developerModeEnabled;
    private int lastFetchStatus;

    public zzanj(int lastFetchStatus, long fetchTimeMillis, Map<String, zzane> configs, boolean developerModeEnabled) {
        this.lastFetchStatus = lastFetchStatus;
        this.fetchTimeMillis = fetchTimeMillis;
        // A null map becomes an empty HashMap, both here and in zzcf, so configs is never null and
        // zza and zzud can use it directly; a non-null map is stored as given, not copied.
        this.configs = configs == null ? new HashMap<>() : configs;
        this.developerModeEnabled = developerModeEnabled;
    }

    public zzanj(long fetchTimeMillis) {
        this(0, fetchTimeMillis, null, false);
    }

    public zzanj() {
        this(-1L);
    }

    public boolean isDeveloperModeEnabled() {
        return this.developerModeEnabled;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this object.
     */
    public Map<String, zzane> W() {
        return this.configs;
    }

    public int getLastFetchStatus() {
        return this.lastFetchStatus;
    }


    public long X() {
        return this.fetchTimeMillis;
    }

    public void zzago(int lastFetchStatus) {
        this.lastFetchStatus = lastFetchStatus;
    }

    public void zzcf(Map<String, zzane> configs) {
        this.configs = configs == null ? new HashMap<>() : configs;
    }

    public void zzcs(long fetchTimeMillis) {
        this.fetchTimeMillis = fetchTimeMillis;
    }

    public void zzdb(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public void zza(String key, zzane configValue) {
        this.configs.put(key, configValue);
    }

    public void zzud(String key) {
        // Removes the key only when it maps to a non-null value; a key stored with null, which zza
        // allows when the map is a HashMap, stays in the map.
        if (this.configs.get(key) != null) {
            this.configs.remove(key);
        }
    }
}
