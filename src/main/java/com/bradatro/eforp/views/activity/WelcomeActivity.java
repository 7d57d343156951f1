/*
 * Shows the splash layout fading in from 30% to full opacity over one second, then opens the guide
 * on the first launch or the login screen on later ones. Push setup runs in onCreate alongside the
 * animation and binds this device to an alias taken from Utils.getIME.
 */
package com.bradatro.eforp.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.bradatro.board.R;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.igexin.sdk.PushManager;

import org.apache.http.Header;

/**
 * 欢迎页
 */
public class WelcomeActivity extends Activity {

    private View welcomeMain;
    private AlphaAnimation start_anima;
    private Activity myActivity;

    /**
     * initView must run before initData, which animates the view that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        myActivity = this;
        initView();
        initData();
        initPush();
    }

    private void initView() {
        welcomeMain = (RelativeLayout) findViewById(R.id.welcome_main);
    }

    private void initData() {
        start_anima = new AlphaAnimation(0.3f, 1.0f);
        start_anima.setDuration(1000);
        welcomeMain.startAnimation(start_anima);

        start_anima.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                redirectTo();
            }
        });
    }

    private void redirectTo() {
        // The first-launch flag is cleared before the guide opens, so later launches go straight
        // to login.
        if (PreferenceUtils.getIsFirstLogin()) {
            PreferenceUtils.setIsFirstLogin(false);
            startActivity(new Intent(this, GuideMainActivity.class));
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void parseCookies(Header[] headers) {
        for (Header head : headers) {
            if(head.getName().equals("Set-Cookie")){
                PreferenceUtils.setCookie(myActivity, head.getValue(), Config.URL_API_SERVER + Config.URL_LOGIN);
            }
        }
    }

    /**
     * Initializes the push SDK with the application context and binds the device id as its alias;
     * the bind result is only logged.
     */
    private void initPush() {
        PushManager.getInstance().initialize(this.getApplicationContext());
        Utils.print("getIME===>" + Utils.getIME());
        boolean result = PushManager.getInstance().bindAlias(myActivity, Utils.getIME());
        Utils.print("绑定结果===>" + result);
    }
}
