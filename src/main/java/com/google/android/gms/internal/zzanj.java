package com.google.android.gms.internal;

import java.util.HashMap;
import java.util.Map;

public class zzanj {
    private Map<String, zzane> bio;
    private long bin;
    private boolean bic;
    private int bik;

    public zzanj(int lastFetchStatus, long fetchTimeMillis, Map<String, zzane> configs, boolean developerModeEnabled) {
        this.bik = lastFetchStatus;
        this.bin = fetchTimeMillis;
        this.bio = configs == null ? new HashMap<>() : configs;
        this.bic = developerModeEnabled;
    }

    public zzanj(long fetchTimeMillis) {
        this(0, fetchTimeMillis, null, false);
    }

    public zzanj() {
        this(-1L);
    }

    public boolean isDeveloperModeEnabled() {
        return this.bic;
    }

    public Map<String, zzane> W() {
        return this.bio;
    }

    public int getLastFetchStatus() {
        return this.bik;
    }


    public long X() {
        return this.bin;
    }

    public void zzago(int lastFetchStatus) {
        this.bik = lastFetchStatus;
    }

    public void zzcf(Map<String, zzane> configs) {
        this.bio = configs == null ? new HashMap<>() : configs;
    }

    public void zzcs(long fetchTimeMillis) {
        this.bin = fetchTimeMillis;
    }

    public void zzdb(boolean developerModeEnabled) {
        this.bic = developerModeEnabled;
    }

    public void zza(String key, zzane configValue) {
        this.bio.put(key, configValue);
    }

    public void zzud(String key) {
        if (this.bio.get(key) != null) {
            this.bio.remove(key);
        }
    }
}
