package com.github.landerix.database.table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import o6.c_2;

import p6.l_2;

import query.a_2;
import query.b_2;

import v6.g_2;
import v6.i_2;
import v6.j;

/**
 * Maps the RechargeFailOrder model onto its SQLite table, with `id` as the auto-increment primary
 * key. Column order is shared by the insert, compiled and update queries and by the bind methods
 * below, so a column added in one place must be added in the same position in all of them.
 */
public final class RechargeFailOrder_Table extends ModelAdapter<RechargeFailOrder> {
  public static final b_2<Long> id = new b_2<>(RechargeFailOrder.class, "id");

  public static final b_2<String> uId = new b_2<>(RechargeFailOrder.class, "uId");

  public static final b_2<String> orderNo = new b_2<>(RechargeFailOrder.class, "orderNo");

  public static final b_2<String> tradeNo = new b_2<>(RechargeFailOrder.class, "tradeNo");

  public static final b_2<String> token = new b_2<>(RechargeFailOrder.class, "token");

  public static final b_2<String> fee = new b_2<>(RechargeFailOrder.class, "fee");

  /**
   * The column is named cCode, but it holds the model's countryCode field. Likewise pId holds
   * productId.
   */
  public static final b_2<String> cCode = new b_2<>(RechargeFailOrder.class, "cCode");

  public static final b_2<String> billNo = new b_2<>(RechargeFailOrder.class, "billNo");

  public static final b_2<String> pId = new b_2<>(RechargeFailOrder.class, "pId");

  public static final b_2<String> sign = new b_2<>(RechargeFailOrder.class, "sign");

  public static final b_2<String> reason = new b_2<>(RechargeFailOrder.class, "reason");

  public static final b_2<String> itemId = new b_2<>(RechargeFailOrder.class, "itemId");

  public static final b_2<String> topUpSource = new b_2<>(RechargeFailOrder.class, "topUpSource");

  public static final b_2<String> bookModule = new b_2<>(RechargeFailOrder.class, "bookModule");

  public static final b_2<String> bookModuleId = new b_2<>(RechargeFailOrder.class, "bookModuleId");

  public static final b_2<Integer> bookPosition = new b_2<>(RechargeFailOrder.class, "bookPosition");

  public static final b_2<String> source = new b_2<>(RechargeFailOrder.class, "source");

  public static final b_2<Double> price = new b_2<>(RechargeFailOrder.class, "price");

  /**
   * Keeps the same order as the CREATE TABLE columns.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = {id,uId,orderNo,tradeNo,token,fee,cCode,billNo,pId,sign,reason,itemId,topUpSource,bookModule,bookModuleId,bookPosition,source,price};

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
  public final b_2 getProperty(String columnName) {
    // The name is passed through c_2.q before the switch, and every case is written with
    // backticks. A name that matches no case ends up in the exception below.
    String name = c_2.q(columnName);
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
    // Writes back the key that the database assigned after an insert. Calling longValue() on a
    // null id throws.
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
  public final void bindToStatement(g_2 statement, RechargeFailOrder model) {
    // Slot 1 is the id. The other 17 columns shift by one and take slots 2 to 18, which matches
    // getCompiledStatementQuery.
    statement.b(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(g_2 statement,
      RechargeFailOrder model) {
    // Slots 1 to 18 fill the SET list. Slot 19 binds the same id again for the WHERE clause, so
    // any new column pushes that final index up by one.
    statement.b(1, model.id);
    statement.a(2, model.uId);
    statement.a(3, model.orderNo);
    statement.a(4, model.tradeNo);
    statement.a(5, model.token);
    statement.a(6, model.fee);
    statement.a(7, model.countryCode);
    statement.a(8, model.billNo);
    statement.a(9, model.productId);
    statement.a(10, model.sign);
    statement.a(11, model.reason);
    statement.a(12, model.itemId);
    statement.a(13, model.topUpSource);
    statement.a(14, model.bookModule);
    statement.a(15, model.bookModuleId);
    // bookPosition and price use bindLong and bindDouble on their values directly, unlike the
    // object-taking a() calls used for the string columns.
    statement.bindLong(16, model.bookPosition);
    statement.a(17, model.source);
    statement.bindDouble(18, model.price);
    statement.b(19, model.id);
  }

  @Override
  public final void bindToInsertStatement(g_2 statement,
      RechargeFailOrder model, int start) {
    // The offset lets the same binding serve both the 17-slot insert (start 0, slots 1 to 17) and
    // the 18-slot compiled insert (start 1, slots 2 to 18).
    statement.a(1 + start, model.uId);
    statement.a(2 + start, model.orderNo);
    statement.a(3 + start, model.tradeNo);
    statement.a(4 + start, model.token);
    statement.a(5 + start, model.fee);
    statement.a(6 + start, model.countryCode);
    statement.a(7 + start, model.billNo);
    statement.a(8 + start, model.productId);
    statement.a(9 + start, model.sign);
    statement.a(10 + start, model.reason);
    statement.a(11 + start, model.itemId);
    statement.a(12 + start, model.topUpSource);
    statement.a(13 + start, model.bookModule);
    statement.a(14 + start, model.bookModuleId);
    statement.bindLong(15 + start, model.bookPosition);
    statement.a(16 + start, model.source);
    statement.bindDouble(17 + start, model.price);
  }

  @Override
  public final void bindToContentValues(android.content.ContentValues values,
      RechargeFailOrder model) {
    // The id is included only here. bindToInsertValues leaves it out so that the database can
    // generate it.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToDeleteStatement(g_2 statement,
      RechargeFailOrder model) {
    statement.b(1, model.id);
  }

  @Override
  public final void loadFromCursor(j cursor, RechargeFailOrder model) {
    // The id is read with a null default, so a row with no id leaves model.id null rather than 0.
    model.id = cursor.z("id", null);
    model.uId = cursor.E("uId");
    model.orderNo = cursor.E("orderNo");
    model.tradeNo = cursor.E("tradeNo");
    model.token = cursor.E("token");
    model.fee = cursor.E("fee");
    model.countryCode = cursor.E("cCode");
    model.billNo = cursor.E("billNo");
    model.productId = cursor.E("pId");
    model.sign = cursor.E("sign");
    model.reason = cursor.E("reason");
    model.itemId = cursor.E("itemId");
    model.topUpSource = cursor.E("topUpSource");
    model.bookModule = cursor.E("bookModule");
    model.bookModuleId = cursor.E("bookModuleId");
    model.bookPosition = cursor.i("bookPosition");
    model.source = cursor.E("source");
    model.price = cursor.g("price");
  }

  @Override
  public final boolean exists(RechargeFailOrder model, i_2 wrapper) {
    // A positive id or a null id leads to a database lookup by primary key. A zero or negative id
    // returns false without running the query.
    return ((model.id != null && model.id > 0)|| model.id == null) && l_2.d()
    .b(RechargeFailOrder.class).x(getPrimaryConditionClause(model)).f(wrapper);
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final p6.i_2 getPrimaryConditionClause(
      RechargeFailOrder model) {
    p6.i_2 clause = p6.i_2.r();
    clause.p(id.b(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The column order here is the same one that ALL_COLUMN_PROPERTIES, the queries and the bind
    // methods rely on.
    return "CREATE TABLE IF NOT EXISTS `RechargeFailOrder`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uId` TEXT, `orderNo` TEXT, `tradeNo` TEXT, `token` TEXT, `fee` TEXT, `cCode` TEXT, `billNo` TEXT, `pId` TEXT, `sign` TEXT, `reason` TEXT, `itemId` TEXT, `topUpSource` TEXT, `bookModule` TEXT, `bookModuleId` TEXT, `bookPosition` INTEGER, `source` TEXT, `price` REAL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // This query leaves out `id`, so SQLite assigns it through AUTOINCREMENT. It has 17
    // placeholders.
    return "INSERT INTO `RechargeFailOrder`(`uId`,`orderNo`,`tradeNo`,`token`,`fee`,`cCode`,`billNo`,`pId`,`sign`,`reason`,`itemId`,`topUpSource`,`bookModule`,`bookModuleId`,`bookPosition`,`source`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This query includes `id` and has 18 placeholders, bound by bindToStatement.
    return "INSERT INTO `RechargeFailOrder`(`id`,`uId`,`orderNo`,`tradeNo`,`token`,`fee`,`cCode`,`billNo`,`pId`,`sign`,`reason`,`itemId`,`topUpSource`,`bookModule`,`bookModuleId`,`bookPosition`,`source`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // This query has 19 placeholders. The last one belongs to the WHERE `id`=? clause.
    return "UPDATE `RechargeFailOrder` SET `id`=?,`uId`=?,`orderNo`=?,`tradeNo`=?,`token`=?,`fee`=?,`cCode`=?,`billNo`=?,`pId`=?,`sign`=?,`reason`=?,`itemId`=?,`topUpSource`=?,`bookModule`=?,`bookModuleId`=?,`bookPosition`=?,`source`=?,`price`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RechargeFailOrder` WHERE `id`=?";
  }

  @Override
  public final t6.c_2<RechargeFailOrder> createSingleModelSaver() {
    return new t6.a_2<>();
  }
}
