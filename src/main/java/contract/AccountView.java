/*
 * Callbacks a presenter calls on its account page. Only onSuccess has a default, so implementers
 * must supply the two account methods.
 */
package contract;

import com.baidu.baselibrary.base.BaseView;
import com.github.landerix.app.StateBean;

/**
 * View of the account-state presenter (VestFluid): the account's deletion state, and the answer to
 * a delete request of the given type.
 */
public interface AccountView extends BaseView<Object> {

    void onAccountState(StateBean stateBean);

    void onDelAccountResult(StateBean state, int type);

    /**
     * A request of the page succeeded; a page that needs the answer overrides this.
     */
    default void onSuccess(Object data) {
    }
}
