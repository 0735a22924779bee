package callback;

import com.baidu.baselibrary.base.BaseView;
import com.github.landerix.zhifu.AutoZhifuBean;

import java.util.List;

/**
 * View of the auto-purchase presenter (PossibilityPassiveSouvenir): the auto-buy book list, and a
 * book whose auto-buy status was changed.
 */
public interface AutoBuyStatusListener extends BaseView<List<? extends AutoZhifuBean>> {

    void onAutoBuyChanged(String comBookId, int autoBuyStatus);
}
