// Stand-in for Firebase Remote Config's internal config value type, as zzanj holds it.
package com.google.android.gms.internal;

public class zzane {
}
