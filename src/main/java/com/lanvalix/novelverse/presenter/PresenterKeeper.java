/*
 * Creates KeepOne, KeepTwo and KeepThree from basepresenter and calls fixed method sequences on
 * them: eight calls each on KeepOne and KeepThree, four on KeepTwo. It then constructs KeepFour
 * without calls. @Keep marks the class so code shrinking keeps it.
 */
package com.lanvalix.novelverse.presenter;

import androidx.annotation.Keep;

import basepresenter.KeepFour;
import basepresenter.KeepOne;
import basepresenter.KeepThree;
import basepresenter.KeepTwo;

@Keep
public class PresenterKeeper {

    public void keep() {
        KeepOne keepOne = new KeepOne();
        keepOne.init();
        keepOne.onResume();
        keepOne.load();
        keepOne.onCreate();
        keepOne.onPause();
        keepOne.onDestroy();
        keepOne.onStop();
        keepOne.release();
        KeepTwo keepTwo = new KeepTwo();
        keepTwo.init();
        keepTwo.onResume();
        keepTwo.onCreate();
        keepTwo.release();
        KeepThree keepThree = new KeepThree();
        keepThree.init();
        keepThree.onResume();
        keepThree.load();
        keepThree.onCreate();
        keepThree.onPause();
        keepThree.onDestroy();
        keepThree.onStop();
        keepThree.release();
        new KeepFour();
    }
}
