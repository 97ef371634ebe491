/*
 * Stores Remote Config fetch metadata in three fields and exposes it through the
 * FirebaseRemoteConfigInfo getters. The values change only through setConfigSettings, through
 * zzago for the last fetch status and through zzcr for the fetch time. Until they are set, the
 * getters return null, 0 and 0.
 */
package com.google.android.gms.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class zzanh implements FirebaseRemoteConfigInfo {
    private FirebaseRemoteConfigSettings configSettings;
    private long fetchTimeMillis;
    private int lastFetchStatus;

    @Override
    public FirebaseRemoteConfigSettings getConfigSettings() {
        return this.configSettings;
    }

    @Override
    public long getFetchTimeMillis() {
        return this.fetchTimeMillis;
    }

    @Override
    public int getLastFetchStatus() {
        return this.lastFetchStatus;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings firebaseRemoteConfigSettings) {
        this.configSettings = firebaseRemoteConfigSettings;
    }

    public void zzago(int lastFetchStatus) {
        this.lastFetchStatus = lastFetchStatus;
    }
    public void zzcr(long fetchTimeMillis) {
        this.fetchTimeMillis = fetchTimeMillis;
    }

}
