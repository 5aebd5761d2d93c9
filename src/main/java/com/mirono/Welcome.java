package com.mirono;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.eldanor.hgxxz.R;

/**
 * Last screen of the opening flow. It stores the installed version name under "appInfo", so the
 * checkInfo() of Agreement and RequestPermission let a returning user pass straight through.
 */
public class Welcome extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        saveInfo();
    }

    // 保存当前版本
    private void saveInfo() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences preferences = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
            preferences.edit().putString("versionName", packageInfo.versionName).apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
