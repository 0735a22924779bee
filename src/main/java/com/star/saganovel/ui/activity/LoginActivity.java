/*
 * Hosts the login flow. onCreate inflates the data-bound layout and, on a fresh start, places a
 * LoginFragment in flContainer, then subscribes the activity to the event bus. Results of
 * activities started for sign-in come back here and go to whatever LoginHandler LoginManager2
 * holds at that moment. The subscription lasts from onCreate to onDestroy, so a success message
 * closes the screen even when it arrives while another screen covers this one.
 */
package com.star.saganovel.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.baidu.baselibrary.util.EventBusUtils;
import com.lanvalix.novelverse.databinding.ActivityLoginBinding;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.LoginFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.login.LoginHandler;
import login.LoginManager2;
import message.EventMessage;

/**
 * The login screen (Router "/app/login/LoginActivity"): hosts LoginFragment, hands the sign-in
 * activity results to the running login handler, and closes once a login succeeds.
 */
public class LoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // On recreation the support fragment manager restores the LoginFragment itself, and
        // replacing it here as well would create a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.flContainer.getId(), new LoginFragment())
                    .commit();
        }
        EventBusUtils.register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no handler is set, the result is not passed on to anything.
        LoginHandler handler = LoginManager2.getInstance().getLoginHandler();
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A login message (type 1) that succeeded closes the screen; a failed one leaves it open. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(EventMessage<?> message) {
        // Boolean.TRUE.equals also rejects null or non-Boolean data, so only an explicit true
        // closes the screen; messages of other types are ignored.
        if (message != null && message.type == 1 && Boolean.TRUE.equals(message.data)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
