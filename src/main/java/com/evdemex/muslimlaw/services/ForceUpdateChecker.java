/*
 * Decides whether the installed app must be updated by comparing Remote Config values with the
 * installed version name, and if so hands the configured store link to a listener. Callers build
 * it with with(context), attach a listener through onUpdateNeeded and then call check. The
 * listener is called synchronously inside check, only when the required flag is true and the
 * configured version differs from the installed one.
 */
package com.evdemex.muslimlaw.services;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Asks Remote Config whether this version of the app must be updated
 */

public class ForceUpdateChecker
{
    public static final String KEY_UPDATE_REQUIRED="force_update_required";
    public static final String KEY_CURRENT_VERSION="force_update_current_version";
    public static final String KEY_UPDATE_URL="force_update_store_url";

    private Context context;
    private OnUpdateNeededListener listener;

    public interface OnUpdateNeededListener
    {
        void onUpdateNeeded(String updateUrl);
    }

    private ForceUpdateChecker(Context context)
    {
        this.context=context;
    }

    public static ForceUpdateChecker with(Context context)
    {
        return new ForceUpdateChecker(context);
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener listener)
    {
        this.listener=listener;
        return this;
    }

    public void check()
    {
        FirebaseRemoteConfig config=FirebaseRemoteConfig.getInstance();
        if(config.getBoolean(KEY_UPDATE_REQUIRED))
        {
            String version=config.getString(KEY_CURRENT_VERSION);
            // Any difference counts, not only a higher version: "1.0" configured against an
            // installed "1.1" still fires. With no listener set, nothing happens.
            if(!version.equals(getAppVersion()) && listener!=null)
            {
                listener.onUpdateNeeded(config.getString(KEY_UPDATE_URL));
            }
        }
    }

    private String getAppVersion()
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }
}
