/*
 * Paged list of the user's top-up records, requesting 20 per page from the presenter. Page 1
 * replaces the adapter's data and later pages are appended.
 */
package com.star.user.wallet.record.topup;

import androidx.annotation.NonNull;

import com.baidu.baselibrary.base.fragment.BaseListFragment;
import com.github.landerix.qianbao.TopUpBean;
import com.star.grieve.relaxPartialPowerful.DirectorEndureVertical6;
import com.star.saganovel.R;

import java.util.List;

public class TopUpRecordFragment extends BaseListFragment<TopUpBean, DirectorEndureVertical6> {

    private TopUpRecordAdapter adapter;

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // Set in onPreInit so the size is in place before the first page is requested.
        setPageSize(20);
    }

    @Override
    public void onItemsLoaded(@NonNull List<? extends TopUpBean> items) {
        // Replacing on page 1 drops old rows after a refresh; other pages append.
        if (getPage() == 1) {
            adapter.setNewData((List<TopUpBean>) items);
        } else {
            adapter.addData(items);
        }
    }

    @Override
    public void loadData() {
        presenter.getTopUpData(getPage());
    }

    /**
     * 加载适配器
     */
    @Override
    public TopUpRecordAdapter createAdapter() {
        // The reference is kept because onItemsLoaded writes to it; it is set when the base class
        // asks for the adapter.
        adapter = new TopUpRecordAdapter(R.layout.module_view_holder_record_top_up);
        return adapter;
    }
}
