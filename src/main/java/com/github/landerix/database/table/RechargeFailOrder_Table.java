/*
 * Maps RechargeFailOrder objects to and from a SQLite table of the same name through the DBFlow
 * ModelAdapter contract. Column handles, fixed SQL strings and binder methods all use one column
 * order, and each binder fills placeholders by position to match its SQL string. The id column is
 * an AUTOINCREMENT primary key. Inserts can leave it out so SQLite assigns it, and the key is
 * written back into the model. Updates, deletes and existence checks find a row by id. Adding or
 * reordering a column means changing every SQL string, binder, the cursor reader and
 * ALL_COLUMN_PROPERTIES together.
 */
package com.github.landerix.database.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import query.Conditional;
import query.Property;

import app.database.DatabaseStatement;
import app.database.DatabaseWrapper;
import app.database.NullSafeCursor;

public final class RechargeFailOrder_Table extends ModelAdapter<RechargeFailOrder> {
  /**
   * Column handles for building typed queries; the id handle also builds the primary-key clause in
   * getPrimaryConditionClause.
   */
  public static final Property<Long> id = new Property<>(RechargeFailOrder.class, "id");

  public static final Property<String> uId = new Property<>(RechargeFailOrder.class, "uId");

  public static final Property<String> orderNo = new Property<>(RechargeFailOrder.class, "orderNo");

  public static final Property<String> tradeNo = new Property<>(RechargeFailOrder.class, "tradeNo");

  public static final Property<String> token = new Property<>(RechargeFailOrder.class, "token");

  public static final Property<String> fee = new Property<>(RechargeFailOrder.class, "fee");

  /**
   * Column cCode is filled from the model field countryCode, and pId below from productId, so
   * column and field names differ for these two.
   */
  public static final Property<String> cCode = new Property<>(RechargeFailOrder.class, "cCode");

  public static final Property<String> billNo = new Property<>(RechargeFailOrder.class, "billNo");

  public static final Property<String> pId = new Property<>(RechargeFailOrder.class, "pId");

  public static final Property<String> sign = new Property<>(RechargeFailOrder.class, "sign");

  public static final Property<String> reason = new Property<>(RechargeFailOrder.class, "reason");

  public static final Property<String> itemId = new Property<>(RechargeFailOrder.class, "itemId");

  public static final Property<String> topUpSource = new Property<>(RechargeFailOrder.class, "topUpSource");

  public static final Property<String> bookModule = new Property<>(RechargeFailOrder.class, "bookModule");

  public static final Property<String> bookModuleId = new Property<>(RechargeFailOrder.class, "bookModuleId");

  public static final Property<Integer> bookPosition = new Property<>(RechargeFailOrder.class, "bookPosition");

  public static final Property<String> source = new Property<>(RechargeFailOrder.class, "source");

  public static final Property<Double> price = new Property<>(RechargeFailOrder.class, "price");

  /**
   * Listed in the same order as the columns in getCreationQuery and getCompiledStatementQuery;
   * getAllColumnProperties returns this same array, not a copy.
   */
  public static final Conditional[] ALL_COLUMN_PROPERTIES = {id,uId,orderNo,tradeNo,token,fee,cCode,billNo,pId,sign,reason,itemId,topUpSource,bookModule,bookModuleId,bookPosition,source,price};

  public RechargeFailOrder_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RechargeFailOrder> getModelClass() {
    return RechargeFailOrder.class;
  }

  @Override
  public final String getTableName() {
    return ("`RechargeFailOrder`");
  }

  @Override
  public final RechargeFailOrder newInstance() {
    return new RechargeFailOrder();
  }

  @Override
  public final Number getAutoIncrementingId(RechargeFailOrder model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is passed through quoteIfNeeded before the switch, and every case is written with
    // backticks. A name that matches no case ends up in the exception below.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`uId`": {
        return uId;
      }
      case "`orderNo`": {
        return orderNo;
      }
      case "`tradeNo`": {
        return tradeNo;
      }
      case "`token`": {
        return token;
      }
      case "`fee`": {
        return fee;
      }
      case "`cCode`": {
        return cCode;
      }
      case "`billNo`": {
        return billNo;
      }
      case "`pId`": {
        return pId;
      }
      case "`sign`": {
        return sign;
      }
      case "`reason`": {
        return reason;
      }
      case "`itemId`": {
        return itemId;
      }
      case "`topUpSource`": {
        return topUpSource;
      }
      case "`bookModule`": {
        return bookModule;
      }
      case "`bookModuleId`": {
        return bookModuleId;
      }
      case "`bookPosition`": {
        return bookPosition;
      }
      case "`source`": {
        return source;
      }
      case "`price`": {
        return price;
      }
      default: {
        throw new java.lang.IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(RechargeFailOrder model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final void bindToInsertValues(android.content.ContentValues values,
      RechargeFailOrder model) {
    values.put("`uId`", model.uId);
    values.put("`orderNo`", model.orderNo);
    values.put("`tradeNo`", model.tradeNo);
    values.put("`token`", model.token);
    values.put("`fee`", model.fee);
    values.put("`cCode`", model.countryCode);
    values.put("`billNo`", model.billNo);
    values.put("`pId`", model.productId);
    values.put("`sign`", model.sign);
    values.put("`reason`", model.reason);
    values.put("`itemId`", model.itemId);
    values.put("`topUpSource`", model.topUpSource);
    values.put("`bookModule`", model.bookModule);
    values.put("`bookModuleId`", model.bookModuleId);
    values.put("`bookPosition`", model.bookPosition);
    values.put("`source`", model.source);
    values.put("`price`", model.price);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RechargeFailOrder model) {
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      RechargeFailOrder model) {
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.uId);
    statement.bindStringOrNull(3, model.orderNo);
    statement.bindStringOrNull(4, model.tradeNo);
    statement.bindStringOrNull(5, model.token);
    statement.bindStringOrNull(6, model.fee);
    statement.bindStringOrNull(7, model.countryCode);
    statement.bindStringOrNull(8, model.billNo);
    statement.bindStringOrNull(9, model.productId);
    statement.bindStringOrNull(10, model.sign);
    statement.bindStringOrNull(11, model.reason);
    statement.bindStringOrNull(12, model.itemId);
    statement.bindStringOrNull(13, model.topUpSource);
    statement.bindStringOrNull(14, model.bookModule);
    statement.bindStringOrNull(15, model.bookModuleId);
    statement.bindLong(16, model.bookPosition);
    statement.bindStringOrNull(17, model.source);
    statement.bindDouble(18, model.price);
    statement.bindNumberOrNull(19, model.id);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      RechargeFailOrder model, int start) {
    statement.bindStringOrNull(1 + start, model.uId);
    statement.bindStringOrNull(2 + start, model.orderNo);
    statement.bindStringOrNull(3 + start, model.tradeNo);
    statement.bindStringOrNull(4 + start, model.token);
    statement.bindStringOrNull(5 + start, model.fee);
    statement.bindStringOrNull(6 + start, model.countryCode);
    statement.bindStringOrNull(7 + start, model.billNo);
    statement.bindStringOrNull(8 + start, model.productId);
    statement.bindStringOrNull(9 + start, model.sign);
    statement.bindStringOrNull(10 + start, model.reason);
    statement.bindStringOrNull(11 + start, model.itemId);
    statement.bindStringOrNull(12 + start, model.topUpSource);
    statement.bindStringOrNull(13 + start, model.bookModule);
    statement.bindStringOrNull(14 + start, model.bookModuleId);
    // bookPosition and price go through bindLong and bindDouble rather than the OrNull binders, so
    // a number is bound for them, never SQL NULL.
    statement.bindLong(15 + start, model.bookPosition);
    statement.bindStringOrNull(16 + start, model.source);
    statement.bindDouble(17 + start, model.price);
  }

  @Override
  public final void bindToContentValues(android.content.ContentValues values,
      RechargeFailOrder model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      RechargeFailOrder model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(NullSafeCursor cursor, RechargeFailOrder model) {
    model.id = cursor.getLongOrDefaultByName("id", null);
    model.uId = cursor.getStringOrNullByName("uId");
    model.orderNo = cursor.getStringOrNullByName("orderNo");
    model.tradeNo = cursor.getStringOrNullByName("tradeNo");
    model.token = cursor.getStringOrNullByName("token");
    model.fee = cursor.getStringOrNullByName("fee");
    model.countryCode = cursor.getStringOrNullByName("cCode");
    model.billNo = cursor.getStringOrNullByName("billNo");
    model.productId = cursor.getStringOrNullByName("pId");
    model.sign = cursor.getStringOrNullByName("sign");
    model.reason = cursor.getStringOrNullByName("reason");
    model.itemId = cursor.getStringOrNullByName("itemId");
    model.topUpSource = cursor.getStringOrNullByName("topUpSource");
    model.bookModule = cursor.getStringOrNullByName("bookModule");
    model.bookModuleId = cursor.getStringOrNullByName("bookModuleId");
    model.bookPosition = cursor.getIntOrZeroByName("bookPosition");
    model.source = cursor.getStringOrNullByName("source");
    model.price = cursor.getDoubleOrZeroByName("price");
  }

  @Override
  public final boolean exists(RechargeFailOrder model, DatabaseWrapper wrapper) {
    return ((model.id != null && model.id > 0)|| model.id == null) && SQLite.selectCountOf().from(RechargeFailOrder.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Conditional[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      RechargeFailOrder model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `RechargeFailOrder`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uId` TEXT, `orderNo` TEXT, `tradeNo` TEXT, `token` TEXT, `fee` TEXT, `cCode` TEXT, `billNo` TEXT, `pId` TEXT, `sign` TEXT, `reason` TEXT, `itemId` TEXT, `topUpSource` TEXT, `bookModule` TEXT, `bookModuleId` TEXT, `bookPosition` INTEGER, `source` TEXT, `price` REAL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RechargeFailOrder`(`uId`,`orderNo`,`tradeNo`,`token`,`fee`,`cCode`,`billNo`,`pId`,`sign`,`reason`,`itemId`,`topUpSource`,`bookModule`,`bookModuleId`,`bookPosition`,`source`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RechargeFailOrder`(`id`,`uId`,`orderNo`,`tradeNo`,`token`,`fee`,`cCode`,`billNo`,`pId`,`sign`,`reason`,`itemId`,`topUpSource`,`bookModule`,`bookModuleId`,`bookPosition`,`source`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RechargeFailOrder` SET `id`=?,`uId`=?,`orderNo`=?,`tradeNo`=?,`token`=?,`fee`=?,`cCode`=?,`billNo`=?,`pId`=?,`sign`=?,`reason`=?,`itemId`=?,`topUpSource`=?,`bookModule`=?,`bookModuleId`=?,`bookPosition`=?,`source`=?,`price`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RechargeFailOrder` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<RechargeFailOrder> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }
}
