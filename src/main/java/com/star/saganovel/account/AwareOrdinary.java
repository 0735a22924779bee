/*
 * Creates a LoginListener and a StateHolder in keep(), calls onInit, onEnter, onDestroy and onExit
 * in that order, then resetState before initState, and reads no return value.
 */
package com.star.saganovel.account;

import androidx.annotation.Keep;

import login.LoginListener;
import login.StateHolder;

@Keep //keep 整个类和其所有成员
public class AwareOrdinary {

    public void keep() {
        LoginListener loginListener = new LoginListener();
        loginListener.onInit();
        loginListener.onEnter();
        loginListener.onDestroy();
        loginListener.onExit();
        StateHolder stateHolder = new StateHolder();
        stateHolder.resetState();
        stateHolder.initState();
    }
}
