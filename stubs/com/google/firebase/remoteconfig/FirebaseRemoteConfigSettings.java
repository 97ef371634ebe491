// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings, as zzanh holds it.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
}
