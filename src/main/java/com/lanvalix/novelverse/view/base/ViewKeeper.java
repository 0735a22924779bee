/*
 * Creates a ViewKeepOne and a ViewKeepTwo and runs init, load, bind, unbind and release on both,
 * with onPause and reset added for ViewKeepOne; @Keep stops code shrinking from removing the
 * class.
 */
package com.lanvalix.novelverse.view.base;

import androidx.annotation.Keep;

import baseview.ViewKeepOne;
import baseview.ViewKeepTwo;

@Keep
public class ViewKeeper {

    public void keep() {
        ViewKeepOne keepOne = new ViewKeepOne();
        keepOne.init();
        keepOne.load();
        keepOne.bind();
        keepOne.unbind();
        keepOne.onPause();
        keepOne.release();
        keepOne.reset();
        ViewKeepTwo keepTwo = new ViewKeepTwo();
        keepTwo.init();
        keepTwo.load();
        keepTwo.bind();
        keepTwo.unbind();
        keepTwo.release();
    }
}
