/*
 * Constructs one instance each of KeepAlpha, KeepBeta, KeepGamma and KeepDelta from the decorstub
 * package and calls a fixed sequence of methods on each, then constructs a KeepAnchor without
 * calling anything on it. The androidx @Keep annotation marks the class so code shrinking does not
 * remove it.
 */
package com.lanvalix.novelverse.decoration;

import androidx.annotation.Keep;

import decorstub.KeepAlpha;
import decorstub.KeepAnchor;
import decorstub.KeepBeta;
import decorstub.KeepDelta;
import decorstub.KeepGamma;

@Keep
public class DecorationKeeper {

    public void keep() {
        KeepAlpha keepTwo = new KeepAlpha();
        keepTwo.load();
        keepTwo.init();
        keepTwo.release();
        KeepBeta keepThree = new KeepBeta();
        keepThree.onLoadFinished();
        keepThree.prepare();
        keepThree.bind();
        keepThree.unbind();
        keepThree.onPause();
        KeepGamma keepFour = new KeepGamma();
        keepFour.load();
        keepFour.onPause();
        keepFour.release();
        KeepDelta keepFive = new KeepDelta();
        keepFive.load();
        keepFive.onResume();
        keepFive.release();
        keepFive.onDestroy();
        keepFive.unbind();
        keepFive.reset();
        new KeepAnchor();
    }
}
