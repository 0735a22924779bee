/*
 * Maps CatalogList objects to and from the `CatalogList` table through DBFlow's ModelAdapter. The
 * key is the text column `bid`, which comes from the object itself rather than being generated, so
 * the insert statement includes it and no auto-increment hooks are defined. Fields are read and
 * written only through the model's getters and setters. Each bind method's placeholder positions
 * must follow the column order of its matching query string.
 */
package com.github.landerix.database.table;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import query.Conditional;
import query.Property;

import app.database.DatabaseStatement;
import app.database.DatabaseWrapper;
import app.database.NullSafeCursor;

public final class CatalogList_Table extends ModelAdapter<CatalogList> {
  public static final Property<String> bid = new Property<String>(CatalogList.class, "bid");

  public static final Property<String> comBookId = new Property<String>(CatalogList.class, "comBookId");

  public static final Property<String> chapters = new Property<String>(CatalogList.class, "chapters");

  public static final Conditional[] ALL_COLUMN_PROPERTIES = new Conditional[]{bid,comBookId,chapters};

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added when missing, so quoted and unquoted names both match; any other name
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`bid`": {
        return bid;
      }
      case "`comBookId`": {
        return comBookId;
      }
      case "`chapters`": {
        return chapters;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void loadFromCursor(NullSafeCursor cursor, CatalogList myObj) {
    myObj.setBid(cursor.getStringOrNullByName("bid"));
    myObj.setComBookId(cursor.getStringOrNullByName("comBookId"));
    myObj.setChapters(cursor.getStringOrNullByName("chapters"));
  }

  @Override
  public final boolean exists(CatalogList myObj, DatabaseWrapper wrapper) {
    // There is no key precheck here, so every call runs a count query that matches on `bid` alone.
    return SQLite.selectCountOf().from(CatalogList.class).where(getPrimaryConditionClause(myObj)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CatalogList myObj) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(bid.eq(myObj.getBid()));
    return clause;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CatalogList myObj, int start) {
    // With start 0 these positions fill the three placeholders of getCompiledStatementQuery in
    // column order: `bid`, `comBookId`, `chapters`.
    statement.bindStringOrNull(start + 1, myObj.getBid());
    statement.bindStringOrNull(start + 2, myObj.getComBookId());
    statement.bindStringOrNull(start + 3, myObj.getChapters());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CatalogList myObj) {
    // Column names are quoted to match the backticked names in the table and query strings.
    values.put("`bid`", myObj.getBid());
    values.put("`comBookId`", myObj.getComBookId());
    values.put("`chapters`", myObj.getChapters());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CatalogList myObj) {
    // Slot 4 is the WHERE `bid`, bound to the same current value as slot 1, so the row is updated
    // in place under its existing key.
    statement.bindStringOrNull(1, myObj.getBid());
    statement.bindStringOrNull(2, myObj.getComBookId());
    statement.bindStringOrNull(3, myObj.getChapters());
    statement.bindStringOrNull(4, myObj.getBid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CatalogList myObj) {
    // Deletes only the row whose `bid` equals this object's, matching the single placeholder of
    // getDeleteStatementQuery.
    statement.bindStringOrNull(1, myObj.getBid());
  }

  public CatalogList_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getCreationQuery() {
    // The primary key has no conflict clause, so under SQLite's default ABORT, inserting a second
    // row with an existing `bid` fails with a constraint error; saving changes to an existing row
    // goes through the update statement instead.
    return "CREATE TABLE IF NOT EXISTS `CatalogList`(`bid` TEXT, `comBookId` TEXT, `chapters` TEXT, PRIMARY KEY(`bid`))";
  }

  @Override
  public final Class<CatalogList> getModelClass() {
    return CatalogList.class;
  }

  @Override
  public final CatalogList newInstance() {
    return new CatalogList();
  }

  @Override
  public final String getTableName() {
    return "`CatalogList`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CatalogList`(`bid`,`comBookId`,`chapters`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CatalogList` SET `bid`=?,`comBookId`=?,`chapters`=? WHERE `bid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CatalogList` WHERE `bid`=?";
  }

  @Override
  public final Conditional[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
