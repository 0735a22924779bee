/*
 * Creates an EventKeepOne and an EventKeepTwo and calls init, onResume, onDestroy and release on
 * each, in that order; @Keep stops code shrinking from removing the class.
 */
package com.lanvalix.novelverse.event;

import androidx.annotation.Keep;

import eventmodel.EventKeepOne;
import eventmodel.EventKeepTwo;

@Keep
public class EventKeeper {

    public void keep() {
        EventKeepOne eventKeepOne = new EventKeepOne();
        eventKeepOne.init();
        eventKeepOne.onResume();
        eventKeepOne.onDestroy();
        eventKeepOne.release();
        EventKeepTwo eventKeepTwo = new EventKeepTwo();
        eventKeepTwo.init();
        eventKeepTwo.onResume();
        eventKeepTwo.onDestroy();
        eventKeepTwo.release();
    }
}
