/*
 * List fragment that pages bonus records through its presenter. loadData asks for the current page
 * and the type, and onItemsLoaded replaces the adapter's rows for page 1 and appends them for
 * later pages. The type travels in the fragment arguments set by newInstance, so it is still there
 * when the fragment is recreated.
 */
package com.lanvalix.ui.wallet.record.bonus;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.baselibrary.base.fragment.BaseListFragment;
import com.github.landerix.qianbao.BonusBean;
import com.star.grieve.relaxPartialPowerful.DeviseExpressMistakeSecurity;
import com.star.saganovel.R;

import java.util.List;

/**
 * One page of the bonus records: type 1 the bonus received, type 2 the bonus used; 20 entries per
 * request.
 */
public class BonusFragment extends BaseListFragment<BonusBean, DeviseExpressMistakeSecurity> {
    private static final String KEY_TYPE = "bonus_type";

    private BonusAdapter adapter;

    public static BonusFragment newInstance(int type) {
        BonusFragment fragment = new BonusFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private int getType() {
        // Falls back to type 1 when there are no arguments or no stored type, for example when the
        // plain constructor was used.
        return getArguments() == null ? 1 : getArguments().getInt(KEY_TYPE, 1);
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // The page size is set after the base class's own pre-init step.
        setPageSize(20);
    }

    @Override
    public void onItemsLoaded(@NonNull List<? extends BonusBean> items) {
        // Page 1 replaces all rows; any higher page appends to the rows already shown.
        if (getPage() == 1) {
            // Relies on createAdapter having run before any page arrives, since that is where
            // adapter is assigned.
            adapter.setNewData((List<BonusBean>) items);
        } else {
            adapter.addData(items);
        }
    }

    @Override
    public void loadData() {
        presenter.getBonusData(getPage(), getType());
    }

    @Override
    public BonusAdapter createAdapter() {
        adapter = new BonusAdapter(R.layout.module_view_holder_record_bonus);
        return adapter;
    }
}
