// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo, as zzanh implements it.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {

    FirebaseRemoteConfigSettings getConfigSettings();

    long getFetchTimeMillis();

    int getLastFetchStatus();
}
