/*
 * Handles an install-referrer broadcast by reading its "referrer" extra. When that value is all
 * digits and longer than one character, it is stored in the "TownSharedPrefs" preferences and
 * DemoAppIdSearch is launched with it as the "referral" extra.
 */
package com.galrenex.town.mystore.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.galrenex.town.mystore.activity.DemoAppIdSearch;

public class InstallReferrerReceiver extends BroadcastReceiver {
    private SharedPreferences sharedPreferences;
    private SharedPreferences sharedPreferencesMain;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be set here, before saveReferrer uses this field.
        sharedPreferences = context.getSharedPreferences("TownSharedPrefs",Context.MODE_PRIVATE);

        System.out.println(" // on receive:");
        String referrer = intent.getExtras().getString("referrer");
        System.out.println(" // on receiveinside:"+referrer);

        // A purely numeric referrer opens the app search screen for that id
        if(( containsOnlyNumbers(referrer)&& referrer.length() >1)){
            saveReferrer(referrer);
            Intent intentMain = new Intent();
            intentMain.setClass(context,  DemoAppIdSearch.class);
            intentMain.putExtra("referral",referrer);
            // A receiver's context has no activity task, so the new-task flag is needed for
            // startActivity.
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentMain);
        }

        Log.w("TEST", "Referrer is: " + referrer);
        System.out.println(" // referrer: "+ referrer);
    }

    /**
     * Returns true for an empty string, because the loop never runs; onReceive therefore also
     * requires length above one, so "7" is rejected while "42" passes.
     */
    public static boolean containsOnlyNumbers(String str) {
        for (int i = 0; i < str.length(); i++) {
            if ( !Character.isDigit(str.charAt(i))){

                return false;
            }
        }

        return true;
    }

    private void saveReferrer(String referrer) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("refferral", referrer);
        System.out.println("SHARE NAME:" + referrer);
        // commit writes synchronously, so the value is stored before onReceive starts the
        // activity.
        editor.commit();

    }
}
