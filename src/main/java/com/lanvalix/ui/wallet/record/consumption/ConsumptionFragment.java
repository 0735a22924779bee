/*
 * List fragment for spending history. loadData asks the presenter for the current page, and
 * onItemsLoaded replaces the adapter's rows for page 1 and appends them for later pages. Unlike
 * the bonus list, it takes no type argument.
 */
package com.lanvalix.ui.wallet.record.consumption;

import androidx.annotation.NonNull;

import com.baidu.baselibrary.base.fragment.BaseListFragment;
import com.github.landerix.qianbao.ConsumptionBean;
import com.star.grieve.relaxPartialPowerful.RigidPrivilegeVolunteer;
import com.star.saganovel.R;

import java.util.List;

/**
 * Paged consumption history (coins spent on chapters), 20 entries per request.
 */
public class ConsumptionFragment extends BaseListFragment<ConsumptionBean, RigidPrivilegeVolunteer> {

    /**
     * Assigned in createAdapter and read by onItemsLoaded, so the adapter has to be created before
     * the first page arrives.
     */
    private ConsumptionAdapter adapter;

    @Override
    protected void onPreInit() {
        super.onPreInit();
        setPageSize(20);
    }

    @Override
    public void onItemsLoaded(@NonNull List<? extends ConsumptionBean> items) {
        // Page 1 replaces all rows; higher pages append to the rows already shown.
        if (getPage() == 1) {
            adapter.setNewData((List<ConsumptionBean>) items);
        } else {
            adapter.addData(items);
        }
    }

    @Override
    public void loadData() {
        // Only the page number is passed to the presenter; the page size is the value given to
        // setPageSize in onPreInit.
        presenter.getBonusData(getPage());
    }

    @Override
    public ConsumptionAdapter createAdapter() {
        adapter = new ConsumptionAdapter(R.layout.module_view_holder_record_consumption);
        return adapter;
    }
}
