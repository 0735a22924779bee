package com.baidu.baselibrary.request;

import com.baidu.baselibrary.base.BasePresenter;
import com.baidu.baselibrary.base.BaseView;

/**
 * The presenter of a page that makes no requests of its own.
 */
public class EmptyPresenter extends BasePresenter<BaseView> {
}
