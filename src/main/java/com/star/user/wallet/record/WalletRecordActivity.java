/*
 * Host screen for one wallet history list, picked by the record_type extra. Type 1 shows top-ups,
 * 2 bonuses, 3 consumption and 4 auto-purchased books. Each case passes that page's title string
 * to showEmptyMessage and places the matching fragment in record_content_layout. Opening and
 * closing use a slide-in and slide-out animation pair.
 */
package com.star.user.wallet.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.baselibrary.base.BaseActivity;
import com.baidu.baselibrary.request.EmptyPresenter;
import com.baidu.baselibrary.util.ActivityAnimUtils;
import com.lanvalix.novelverse.databinding.ModuleActivityUserWalletRecordBinding;
import com.lanvalix.ui.wallet.record.bonus.BonusRecordFragment;
import com.lanvalix.ui.wallet.record.consumption.ConsumptionFragment;
import com.star.user.wallet.record.topup.TopUpRecordFragment;
import com.star.saganovel.R;
import com.star.saganovel.qianbao.ZhidongPayFragment;
import com.tencent.common.util.FragmentUtils;

public class WalletRecordActivity extends BaseActivity<ModuleActivityUserWalletRecordBinding, EmptyPresenter> {
    /**
     * Callers pass 1 to 4. Any other value opens the screen without placing a fragment in the
     * content area.
     */
    public static void start(Activity activity, int recordType) {
        Intent intent = new Intent(activity, WalletRecordActivity.class);
        intent.putExtra("record_type", recordType);
        activity.startActivity(intent);
        // Called right after startActivity so the slide-in replaces the default opening animation.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none);
    }

    @Override
    protected void setupViews() {
        // A missing extra defaults to 1, so the top-up record is shown.
        int recordType = getIntent().getIntExtra("record_type", 1);
        if (recordType == 1) {
            showEmptyMessage(getString(R.string.top_up_record));
            // Each branch replaces the same container, so only one record fragment is ever shown.
            FragmentUtils.replaceFragment(getSupportFragmentManager(), new TopUpRecordFragment(), R.id.record_content_layout, false);
        } else if (recordType == 2) {
            showEmptyMessage(getString(R.string.bonus_record));
            FragmentUtils.replaceFragment(getSupportFragmentManager(), new BonusRecordFragment(), R.id.record_content_layout, false);

        } else if (recordType == 3) {
            showEmptyMessage(getString(R.string.consumption_record));
            FragmentUtils.replaceFragment(getSupportFragmentManager(), new ConsumptionFragment(), R.id.record_content_layout, false);
        }else if (recordType == 4) {
            showEmptyMessage(getString(R.string.books_on_auto_purchase));
            FragmentUtils.replaceFragment(getSupportFragmentManager(), new ZhidongPayFragment(), R.id.record_content_layout, false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the slide-in in start: the screen leaves to the right while the one below
        // stays still.
        ActivityAnimUtils.overrideTransition(this, R.anim.anim_none, R.anim.push_right_out);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_activity_user_wallet_record;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

}
