/*
 * Shows a consent screen where the user-agreement and privacy-policy titles inside a text view
 * become clickable links, then sends the user on to RequestPermission or ends the process.
 * onCreate builds the link spans and wires the exit and enter buttons. It then calls checkInfo,
 * which compares the installed version name with the one stored under "versionName" in the
 * "appInfo" preferences; when they match, this screen is skipped at once. A link click opens its
 * URL in an outside app when one can handle it, and otherwise showWebViewDialog loads the bundled
 * HTML page in an in-app WebView dialog.
 */
package com.mirono;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanor.hgxxz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Agreement extends Activity {
    // 用户协议及隐私政策的URL
    String userAgreementUrl = "https://www.game-studio.example/agreement/terms.html";
    String privacyPolicyUrl = "https://www.game-studio.example/agreement/terms.html";
    /**
     * Bundled asset page, used only as the fallback when no installed app can open the remote
     * link.
     */
    String localAgreementUrl = "file:///android_asset/openres/Agreement.html";
    String agreementText;
    TextView agree_link, agree_exit, agree_into;

    /**
     * Set by checkInfo only when the installed and saved version names differ.
     */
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
        setContentView(R.layout.agreement);
        agree_link = findViewById(R.id.agree_link);
        agree_exit = findViewById(R.id.agree_exit);
        agree_into = findViewById(R.id.agree_into);

        // 获取显示的文本
        agreementText = agree_link.getText().toString();

        // 创建一个SpannableString对象来包含可点击的文本
        SpannableString spannable = new SpannableString(agreementText);

        // 为用户协议和隐私政策设置点击事件
        final int userStart = agreementText.indexOf("《用户协议》");
        final int privacyStart = agreementText.indexOf("《隐私政策》");
        // updateDrawState colours and underlines the link each time it is drawn; onClick tries an
        // outside viewer first and falls back to the local page.
        ClickableSpan clickableSpanUser = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF39ACFF);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(userAgreementUrl));
                // resolveActivity returns null when no installed app handles the view intent, and
                // in that case startActivity would throw.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    showWebViewDialog("用户协议及隐私政策", localAgreementUrl);
                }
            }
        };

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF39ACFF);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    showWebViewDialog("用户协议及隐私政策", localAgreementUrl);
                }
            }
        };

        // The span end is the start plus the title length; for example, a title found at index 4
        // with length 6 covers characters 4 to 9. EXCLUSIVE_EXCLUSIVE keeps the span from growing
        // over text inserted at its edges.
        spannable.setSpan(clickableSpanUser, userStart, userStart + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpanPrivacy, privacyStart, privacyStart + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 确保应用链接的文本颜色改变
        spannable.setSpan(new ForegroundColorSpan(0xFF39ACFF), userStart, userStart + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(0xFF39ACFF), privacyStart, privacyStart + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 确保设置了可点击的文本
        agree_link.setLinksClickable(true);
        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it, the
        // onClick methods would not fire.
        agree_link.setMovementMethod(LinkMovementMethod.getInstance()); // 确保这一行在 setText 之前执行
        agree_link.setText(spannable);

        agree_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
        });
        agree_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes this screen, so pressing Back on the next screen does not return
                // here.
                Intent intent = new Intent(Agreement.this, RequestPermission.class);
                startActivity(intent);
                Agreement.this.finish();
            }
        });
        //检查状态
        if (!checkInfo()) {
            // Reached when the version names match, meaning the agreement was already accepted for
            // this version, so control goes straight to RequestPermission and this activity closes
            // before the user acts.
            startActivity(new Intent(Agreement.this, RequestPermission.class));
            finish();
        }
    }

    /**
     * Builds an AlertDialog around an inflated layout holding a WebView and a dismiss button. If
     * any step throws, a toast is shown and the flow moves on to RequestPermission, the same as
     * pressing the enter button.
     */
    private void showWebViewDialog(String title, String url) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);

            View view = getLayoutInflater().inflate(R.layout.dialog_webview, null);
            WebView webView = view.findViewById(R.id.webview);
            Button buttonDismiss = view.findViewById(R.id.button_dismiss);
            // JavaScript is enabled so scripts in the loaded page run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);

            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.show();

            // The listener captures the dialog, so it is attached after create(); a tap closes
            // only the dialog and leaves this screen open.
            buttonDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "用户协议及隐私政策加载失败，自动进入游戏", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Agreement.this, RequestPermission.class));
            finish();
        }

    }

    /**
     * Streams a raw resource into a file with the given name in the app's private files directory,
     * overwriting any existing file. IO errors reach the caller, and the streams are closed only
     * when the copy finishes without throwing.
     */
    public void copyRawToInternalStorage(Context context, int rawResId, String outputFileName) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(rawResId);
        File outputFile = new File(context.getFilesDir(), outputFileName);
        OutputStream outputStream = new FileOutputStream(outputFile);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, and the > 0 test ends the loop there.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.close();
        inputStream.close();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 当前版本与已保存的版本不同时返回 true
    public boolean checkInfo() {
        // A missing saved value reads as the empty string, so a first run counts as changed for
        // any non-empty version name. A failed package lookup is logged and yields false, which
        // callers treat as unchanged.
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
}
