/*
 * Creates four router types and calls seven, eight and nine init methods on the three record types
 * in a fixed source order, all inside one method that returns nothing.
 */
package com.star.saganovel.routers;

import androidx.annotation.Keep;

import app.router.ByteRecord;
import app.router.DoubleRecord;
import app.router.RouteAnnotation;
import app.router.RouteTable;
import app.router.StringScaleRecord;

@Keep
public class RemarkProfessional {
    public void keep() {
        // RouteAnnotation and RouteTable are only constructed; no method is called on either.
        new RouteAnnotation();
        // Each record object is local and is dropped when keep() returns, so no state leaves this
        // method.
        ByteRecord byteRecord = new ByteRecord();
        byteRecord.initByte();
        byteRecord.initShortAlt();
        byteRecord.initShortByteText();
        byteRecord.initIntByteText();
        byteRecord.initIntText();
        byteRecord.initLongIntByteText();
        byteRecord.initShort();
        DoubleRecord doubleRecord = new DoubleRecord();
        doubleRecord.initDoubleShortNew();
        doubleRecord.initFloatShortAlt();
        doubleRecord.initFloat();
        doubleRecord.initDouble();
        doubleRecord.initDoubleShort();
        doubleRecord.initFloatShort();
        doubleRecord.initDoubleShortAlt();
        doubleRecord.initShort();
        // Constructed between the DoubleRecord and StringScaleRecord calls, in the same order as
        // the imports.
        new RouteTable();
        StringScaleRecord scaleRecord = new StringScaleRecord();
        scaleRecord.initScale();
        scaleRecord.initNameScale();
        scaleRecord.initScaleIndex();
        scaleRecord.initNameScaleMode();
        scaleRecord.initNameScaleModeAlt();
        scaleRecord.initNameScaleIndexMode();
        scaleRecord.initNameIndex();
        scaleRecord.initAll();
        scaleRecord.initNameScaleIndex();
    }
}
