/*
 * Maps BookMark objects to and from the `BookMark` SQLite table through DBFlow's ModelAdapter. It
 * supplies the column properties used to build queries, loads fields from a cursor, binds field
 * values to the insert, update and delete statements, and holds the SQL text for each. `_id` is an
 * autoincrement key: the insert query leaves it out so SQLite assigns it, and updateAutoIncrement
 * then stores the new key back on the object. Each bind method's placeholder positions must follow
 * the column order of its matching query string.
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

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

import app.database.DatabaseStatement;
import app.database.DatabaseWrapper;
import app.database.NullSafeCursor;

public final class BookMark_Table extends ModelAdapter<BookMark> {
  public static final Property<Long> _id = new Property<Long>(BookMark.class, "_id");

  public static final Property<String> bookId = new Property<String>(BookMark.class, "bookId");

  public static final Property<Integer> parapghId = new Property<Integer>(BookMark.class, "parapghId");

  public static final Property<String> chapterName = new Property<String>(BookMark.class, "chapterName");

  public static final Property<String> chapterId = new Property<String>(BookMark.class, "chapterId");

  public static final Property<Integer> startElement = new Property<Integer>(BookMark.class, "startElement");

  public static final Property<Integer> endElement = new Property<Integer>(BookMark.class, "endElement");

  public static final Conditional[] ALL_COLUMN_PROPERTIES = new Conditional[]{_id,bookId,parapghId,chapterName,chapterId,startElement,endElement};

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "bookId" and "`bookId`" both match the
    // cases below; a name from another table throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`bookId`": {
        return bookId;
      }
      case "`parapghId`": {
        return parapghId;
      }
      case "`chapterName`": {
        return chapterName;
      }
      case "`chapterId`": {
        return chapterId;
      }
      case "`startElement`": {
        return startElement;
      }
      case "`endElement`": {
        return endElement;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(BookMark myObj, Number id) {
    // Receives the row id SQLite assigned after an insert, so later updates and deletes, which
    // match on `_id`, find this row.
    myObj.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(BookMark myObj) {
    return myObj.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final void loadFromCursor(NullSafeCursor cursor, BookMark myObj) {
    // A null or missing `_id` loads as 0, which exists treats as not stored; null int columns also
    // become 0 and null text stays null.
    myObj.id = cursor.getLongOrZeroByName("_id");
    myObj.bookId = cursor.getStringOrNullByName("bookId");
    myObj.parapghId = cursor.getIntOrZeroByName("parapghId");
    myObj.chapterName = cursor.getStringOrNullByName("chapterName");
    myObj.chapterId = cursor.getStringOrNullByName("chapterId");
    myObj.startElement = cursor.getIntOrZeroByName("startElement");
    myObj.endElement = cursor.getIntOrZeroByName("endElement");
  }

  @Override
  public final boolean exists(BookMark myObj, DatabaseWrapper wrapper) {
    // The id check short-circuits, so an id of 0 or less returns false without running the count
    // query.
    return myObj.id > 0 && SQLite.selectCountOf().from(BookMark.class).where(getPrimaryConditionClause(myObj)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BookMark myObj) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(myObj.id));
    return clause;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BookMark myObj, int start) {
    // Positions start+1 to start+6 follow the six columns. With start 0 they fill
    // getInsertStatementQuery; with start 1, from bindToStatement, they fill slots 2 to 7 of
    // getCompiledStatementQuery after `_id` in slot 1.
    statement.bindStringOrNull(start + 1, myObj.bookId);
    statement.bindLong(start + 2, myObj.parapghId);
    statement.bindStringOrNull(start + 3, myObj.chapterName);
    statement.bindStringOrNull(start + 4, myObj.chapterId);
    statement.bindLong(start + 5, myObj.startElement);
    statement.bindLong(start + 6, myObj.endElement);
  }

  @Override
  public final void bindToContentValues(ContentValues values, BookMark myObj) {
    // Unlike bindToInsertValues, this adds `_id`, so these values carry the full row including the
    // key.
    values.put("`_id`", myObj.id);
    bindToInsertValues(values, myObj);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BookMark myObj) {
    values.put("`bookId`", myObj.bookId);
    values.put("`parapghId`", myObj.parapghId);
    values.put("`chapterName`", myObj.chapterName);
    values.put("`chapterId`", myObj.chapterId);
    values.put("`startElement`", myObj.startElement);
    values.put("`endElement`", myObj.endElement);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BookMark myObj) {
    statement.bindLong(1, myObj.id);
    bindToInsertStatement(statement, myObj, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BookMark myObj) {
    // Slots 1 to 7 fill the SET list and slot 8 the WHERE clause; both take the current id, so the
    // key itself never changes.
    statement.bindLong(1, myObj.id);
    statement.bindStringOrNull(2, myObj.bookId);
    statement.bindLong(3, myObj.parapghId);
    statement.bindStringOrNull(4, myObj.chapterName);
    statement.bindStringOrNull(5, myObj.chapterId);
    statement.bindLong(6, myObj.startElement);
    statement.bindLong(7, myObj.endElement);
    statement.bindLong(8, myObj.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BookMark myObj) {
    // Fills the single `_id` placeholder of getDeleteStatementQuery.
    statement.bindLong(1, myObj.id);
  }

  public BookMark_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getCreationQuery() {
    // Because of the UNIQUE clause with ON CONFLICT REPLACE, inserting a bookmark whose bookId,
    // chapterId and startElement match an existing row deletes that row and stores the new one;
    // with an autoincrement key the new row gets a fresh `_id`.
    return "CREATE TABLE IF NOT EXISTS `BookMark`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookId` TEXT, `parapghId` INTEGER, `chapterName` TEXT, `chapterId` TEXT, `startElement` INTEGER, `endElement` INTEGER, UNIQUE(`bookId`,`chapterId`,`startElement`) ON CONFLICT REPLACE)";
  }

  @Override
  public final Class<BookMark> getModelClass() {
    return BookMark.class;
  }

  @Override
  public final BookMark newInstance() {
    return new BookMark();
  }

  @Override
  public final ModelSaver<BookMark> createSingleModelSaver() {
    return new AutoIncrementModelSaver<BookMark>();
  }

  @Override
  public final String getTableName() {
    return "`BookMark`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists `_id` first, with seven placeholders, and pairs with bindToStatement;
    // getInsertStatementQuery below has six and lets SQLite pick the key.
    return "INSERT INTO `BookMark`(`_id`,`bookId`,`parapghId`,`chapterName`,`chapterId`,`startElement`,`endElement`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BookMark`(`bookId`,`parapghId`,`chapterName`,`chapterId`,`startElement`,`endElement`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The eight placeholders match bindToUpdateStatement: seven SET values, then the WHERE `_id`.
    return "UPDATE `BookMark` SET `_id`=?,`bookId`=?,`parapghId`=?,`chapterName`=?,`chapterId`=?,`startElement`=?,`endElement`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BookMark` WHERE `_id`=?";
  }

  @Override
  public final Conditional[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
