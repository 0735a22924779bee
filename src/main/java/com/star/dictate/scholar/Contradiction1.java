/*
 * Shows the signed-in user's coins and bonus and opens the record lists. onCreate inflates the
 * wallet layout, takes its root view and appends one text row per entry built by row(). Only the
 * four record rows get a click listener, and each starts WalletRecordActivity with its own list
 * number.
 */
package com.star.dictate.scholar;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.landerix.user.User;
import com.star.saganovel.R;
import com.star.user.wallet.record.WalletRecordActivity;

import app.reader.DateFormatUtils;
import login.LoginManager2;

/**
 * The wallet (profile "wallet" and "bonus" items): the coins and bonus the signed-in user holds,
 * and one row for each of WalletRecordActivity's record lists (1 top-up, 2 bonus, 3 consumption,
 * 4 books on auto-purchase).
 */
public class Contradiction1 extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_user_wallet);
        // The rows go after whatever the layout already holds. The content frame's first child is
        // the inflated layout's root, cast to LinearLayout.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        User user = LoginManager2.getInstance().getUser();
        // With no user signed in, both amounts show as 0.
        long coins = user == null ? 0 : user.coins;
        long bonus = user == null ? 0 : user.bonus;
        // A null listener leaves the balance row without a click handler, so tapping it does
        // nothing.
        root.addView(row(getString(R.string.pp_wallet_balance, DateFormatUtils.formatNumber(coins), DateFormatUtils.formatNumber(bonus)), null));
        root.addView(row(getString(R.string.top_up_record), v -> WalletRecordActivity.start(this, 1)));
        root.addView(row(getString(R.string.bonus_record), v -> WalletRecordActivity.start(this, 2)));
        root.addView(row(getString(R.string.consumption_record), v -> WalletRecordActivity.start(this, 3)));
        root.addView(row(getString(R.string.books_on_auto_purchase), v -> WalletRecordActivity.start(this, 4)));
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // Fourteen dp converted to pixels, applied to top and bottom only; the rows get no side
        // padding of their own.
        int padding = DateFormatUtils.dpToPx(14f);
        view.setPadding(0, padding, 0, padding);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }
}
