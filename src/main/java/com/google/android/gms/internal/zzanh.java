package com.google.android.gms.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class zzanh implements FirebaseRemoteConfigInfo {
    private FirebaseRemoteConfigSettings bil;
    private long bij;
    private int bik;

    @Override
    public FirebaseRemoteConfigSettings getConfigSettings() {
        return this.bil;
    }

    @Override
    public long getFetchTimeMillis() {
        return this.bij;
    }

    @Override
    public int getLastFetchStatus() {
        return this.bik;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings firebaseRemoteConfigSettings) {
        this.bil = firebaseRemoteConfigSettings;
    }

    public void zzago(int lastFetchStatus) {
        this.bik = lastFetchStatus;
    }
    public void zzcr(long fetchTimeMillis) {
        this.bij = fetchTimeMillis;
    }

}
