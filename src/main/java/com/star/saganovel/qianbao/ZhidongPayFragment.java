/*
 * Lists books with auto-pay in pages of 20 and lets the user turn auto-buy on or off. A switch
 * click in the adapter opens a confirmation dialog. Confirm sends the flipped status to the
 * presenter and remembers the bid, while cancel rebinds the row to its unchanged status. When
 * onAutoBuyChanged reports a new status, the matching row is updated, a tracking call is made and
 * the remembered bid is passed to ActivityFilter.
 */
package com.star.saganovel.qianbao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.baselibrary.base.fragment.BaseListFragment;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.widget.dialog.AppTipDialog;
import com.github.landerix.zhifu.AutoZhifuBean;
import com.star.grieve.relaxPartialPowerful.PossibilityPassiveSouvenir;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;

import java.util.List;

import app.reader.ActivityFilter;
import app.dialog.TipDialogManager;

import callback.AutoBuyStatusListener;

public class ZhidongPayFragment extends BaseListFragment<AutoZhifuBean, PossibilityPassiveSouvenir> implements AutoBuyStatusListener {

    private ZhidongPayAdapter adapter;
    private String bid;

    @Override
    protected void onPreInit() {
        super.onPreInit();
        setPageSize(20);
    }

    @Override
    public void onItemsLoaded(@NonNull List<? extends AutoZhifuBean> items) {
        // Page 1 replaces the list, so a reload drops the old rows; later pages append to it.
        if (getPage() == 1) {
            adapter.setNewData((List<AutoZhifuBean>) items);
        } else {
            adapter.addData(items);
        }
    }

    @Override
    public ZhidongPayAdapter createAdapter() {
        adapter = new ZhidongPayAdapter(R.layout.module_view_holder_record_auto_pay);
        // Every switch click goes through the confirmation dialog rather than straight to the
        // presenter.
        adapter.setAutoPayListener((comBookId, bid, autoBuyStatus) -> showTurnOffDialog(comBookId, bid, autoBuyStatus));
        return adapter;
    }

    /**
     * Updates and rebinds only the first row whose comBookId matches. An empty id or no match
     * changes nothing.
     */
    private void updateItemAutoBuyStatus(String comBookId, int autoBuyStatus) {
        if (TextUtils.isEmpty(comBookId)) return;
        List<AutoZhifuBean> items = adapter.getData();
        if (CollectionUtils2.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).comBookId, comBookId)) {
                    items.get(i).autoBuyStatus = autoBuyStatus;
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    private void applyAutoBuyStatus(String comBookId, String bid, int autoBuyStatus) {
        if (TextUtils.isEmpty(comBookId)) return;
        presenter.setBookAutoBuyStatus(comBookId, autoBuyStatus);
        // Kept because onAutoBuyChanged receives only comBookId, while ActivityFilter needs the
        // bid. It holds the bid of the most recent request.
        this.bid = bid;
    }

    @Override
    public void onAutoBuyChanged(String comBookId, int autoBuyStatus) {
        updateItemAutoBuyStatus(comBookId, autoBuyStatus);
        // Passes true when auto-buy was turned off.
        Educate.INSTANCE.trackAutoUnlock(comBookId, autoBuyStatus == 0);
        ActivityFilter.setAutoBuy(bid, autoBuyStatus == 1);
    }

    private void showTurnOffDialog(String comBookId, String bid, int autoBuyStatus) {
        TipDialogManager.getInstance().showTipDialog(
                getChildFragmentManager(),
                getString(R.string.pp_turn_off),
                getString(R.string.pp_sure),
                getString(R.string.permission_cancel),
                getString(R.string.pp_turn_off_content),
                new AppTipDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        // Flips the stored status: 1 becomes 0, and 0 or any other value becomes
                        // 1.
                        applyAutoBuyStatus(comBookId, bid, autoBuyStatus == 1 ? 0 : 1);
                    }

                    // Puts the item back to its current status, undoing the switch toggle
                    @Override
                    public void onCancel() {
                        updateItemAutoBuyStatus(comBookId, autoBuyStatus);
                    }
                });
    }

    @Override
    public void loadData() {
        // Requests the current page. onItemsLoaded checks the same page number to choose between
        // replacing and appending.
        presenter.getAutoPayData(getPage());
    }
}
