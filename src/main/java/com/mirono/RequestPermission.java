/*
 * Second step of the start-up flow: shows a permission explanation panel and leads on to Welcome.
 * onCreate wires the exit and enter buttons, then uses checkInfo, the same version-name comparison
 * against the "appInfo" preferences, to choose between revealing the panel after a two-second
 * delay and jumping straight to Welcome. The delayed reveal is posted through mHandler, and
 * onDestroy clears that handler's queue so the callback cannot run after the activity is gone.
 */
package com.mirono;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanor.hgxxz.R;

public class RequestPermission extends Activity {

    /**
     * Created on the main thread, so posted Runnables run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();
    LinearLayout rp_back;
    TextView rp_exit, rp_into;
    String str;
    private String mVersionName;
    private String mOldVersionName;
    private String localDir;
    private String luaMdDir;
    private long mLastTime;
    private long mOldLastTime;
    private boolean isVersionChanged;
    private boolean isUpdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requestPermission);
        rp_back = findViewById(R.id.rp_back);
        rp_exit = findViewById(R.id.rp_exit);
        rp_into = findViewById(R.id.rp_into);

        rp_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process, not just this screen.
                System.exit(0);
            }
        });
        rp_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RequestPermission.this, Welcome.class);
                startActivity(intent);
                RequestPermission.this.finish();
            }
        });

        // rp_back stays hidden until the Runnable fires 2000 ms later. When the versions match,
        // this screen finishes and opens Welcome without showing the panel.
        if (checkInfo()) {
            // 延迟显示权限说明
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rp_back.setVisibility(View.VISIBLE);
                }
            }, 2000);
        } else {
            startActivity(new Intent(RequestPermission.this, Welcome.class));
            finish();
        }
    }

    // 当前版本与已保存的版本不同时返回 true
    public boolean checkInfo() {
        // Same rule as on the agreement screen: an unset saved name reads as empty, and a failed
        // package lookup is logged and returns false.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;

            SharedPreferences preferences = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
            String oldVersionName = preferences.getString("versionName", "");
            if (!versionName.equals(oldVersionName)) {
                isVersionChanged = true;
                mVersionName = versionName;
                mOldVersionName = oldVersionName;
                return true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed panel
        // reveal.
        mHandler.removeCallbacksAndMessages(null);
    }
}
