/*
 * Keeps recharge orders in a DBFlow table and lets them travel between Android components as
 * Parcelables. saveFailOrder looks an order up by its number first, so a repeated save updates the
 * existing row. getFailOrderByOrderNo and delByOrderId work on that same number, and getFailOrders
 * returns every row. The Parcel constructor and writeToParcel handle the fields in the same order
 * and must change together.
 */
package com.github.landerix.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.landerix.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A recharge whose confirmation by the server is still pending, kept until it succeeds or fails
 * for good. One row per order number.
 */
@Table(database = AppDatabase.class)
public class RechargeFailOrder extends BaseModel implements Parcelable {
    @PrimaryKey(autoincrement = true)
    @Column
    public Long id;
    @Column
    public String uId;
    @Column
    public String orderNo;
    @Column
    public String tradeNo;
    @Column
    public String token;
    @Column
    public String fee;
    /**
     * countryCode and productId are stored under the shorter column names cCode and pId, which is
     * what queries through RechargeFailOrder_Table see.
     */
    @Column(name = "cCode")
    public String countryCode;
    @Column
    public String billNo;
    @Column(name = "pId")
    public String productId;
    @Column
    public String sign;
    @Column
    public String reason;
    @Column
    public String itemId;
    @Column
    public String topUpSource;
    @Column
    public String bookModule;
    @Column
    public String bookModuleId;
    @Column
    public int bookPosition;
    @Column
    public String source;
    @Column
    public double price;

    public RechargeFailOrder() {
    }

    /**
     * Every stored order, oldest first.
     */
    public static List<RechargeFailOrder> getFailOrders() {
        // No filter on uId, so orders of every user come back.
        return SQLite.select().from(RechargeFailOrder.class).queryList();
    }

    public static RechargeFailOrder getFailOrderByOrderNo(String orderNo) {
        // querySingle gives the first matching row, or null when the number is unknown.
        return SQLite.select().from(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq(orderNo))
                .querySingle();
    }

    /**
     * Stores the order; an order already stored under the same number is overwritten.
     */
    public static void saveFailOrder(RechargeFailOrder order) {
        // Example: an order numbered A is already stored with id 3, and a new object for A has id
        // null. The id becomes 3, so save() updates row 3 instead of inserting a second row for A.
        RechargeFailOrder stored = getFailOrderByOrderNo(order.orderNo);
        if (stored != null) {
            order.id = stored.id;
        }
        order.save();
    }

    public static void delByOrderId(String orderNo) {
        // Removes every row with that order number; when none matches, nothing is deleted and no
        // error is raised.
        SQLite.delete(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq(orderNo))
                .execute();
    }

    protected RechargeFailOrder(Parcel in) {
        // readValue with the Long class loader mirrors writeValue(id) and gives back null for an
        // order not yet saved.
        id = (Long) in.readValue(Long.class.getClassLoader());
        uId = in.readString();
        orderNo = in.readString();
        tradeNo = in.readString();
        token = in.readString();
        fee = in.readString();
        countryCode = in.readString();
        billNo = in.readString();
        productId = in.readString();
        sign = in.readString();
        reason = in.readString();
        itemId = in.readString();
        topUpSource = in.readString();
        bookModule = in.readString();
        bookModuleId = in.readString();
        bookPosition = in.readInt();
        source = in.readString();
        price = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(uId);
        dest.writeString(orderNo);
        dest.writeString(tradeNo);
        dest.writeString(token);
        dest.writeString(fee);
        dest.writeString(countryCode);
        dest.writeString(billNo);
        dest.writeString(productId);
        dest.writeString(sign);
        dest.writeString(reason);
        dest.writeString(itemId);
        dest.writeString(topUpSource);
        dest.writeString(bookModule);
        dest.writeString(bookModuleId);
        dest.writeInt(bookPosition);
        dest.writeString(source);
        dest.writeDouble(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RechargeFailOrder> CREATOR = new Creator<RechargeFailOrder>() {
        @Override
        public RechargeFailOrder createFromParcel(Parcel in) {
            return new RechargeFailOrder(in);
        }

        @Override
        public RechargeFailOrder[] newArray(int size) {
            return new RechargeFailOrder[size];
        }
    };
}
