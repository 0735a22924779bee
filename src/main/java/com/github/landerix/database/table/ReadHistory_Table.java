/*
 * Maps ReadHistory objects to and from the ReadHistory table. The table is keyed by the text
 * column bookId instead of a generated number, so there is no auto-increment handling and the
 * model must supply its own key. exists reports whether a row with the model's bookId is already
 * stored. The insert and update binders must follow the column order in the SQL strings at the end
 * of the class. readTime and chapterPos are bound with bindLong and loaded with zero defaults,
 * while the text columns load as null when absent.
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

public final class ReadHistory_Table extends ModelAdapter<ReadHistory> {
  public static final Property<String> bookId = new Property<String>(ReadHistory.class, "bookId");

  public static final Property<String> comBookId = new Property<String>(ReadHistory.class, "comBookId");

  public static final Property<String> bookInfoJson = new Property<String>(ReadHistory.class, "bookInfoJson");

  public static final Property<Long> readTime = new Property<Long>(ReadHistory.class, "readTime");

  public static final Property<String> chapterName = new Property<String>(ReadHistory.class, "chapterName");

  public static final Property<Integer> chapterPos = new Property<Integer>(ReadHistory.class, "chapterPos");

  /**
   * Columns in the order of the creation and insert queries; returned as is by
   * getAllColumnProperties.
   */
  public static final Conditional[] ALL_COLUMN_PROPERTIES = new Conditional[]{bookId,comBookId,bookInfoJson,readTime,chapterName,chapterPos};

  @Override
  public final Property getProperty(String name) {
    // Accepts both bare and backticked column names; anything that is not one of the six columns
    // throws.
    final String formatName = QueryBuilder.quoteIfNeeded(name);
    switch (formatName) {
      case "`bookId`": {
        return this.bookId;
      }
      case "`comBookId`": {
        return this.comBookId;
      }
      case "`bookInfoJson`": {
        return this.bookInfoJson;
      }
      case "`readTime`": {
        return this.readTime;
      }
      case "`chapterName`": {
        return this.chapterName;
      }
      case "`chapterPos`": {
        return this.chapterPos;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ReadHistory model) {
    // The key is bookId, so deletion binds that text value, not a number.
    databaseStatement.bindStringOrNull(1, model.bookId);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, ReadHistory model,
      int start) {
    // With start 0 these fill the six placeholders of getCompiledStatementQuery in order; bookId
    // comes first because here it is an ordinary inserted column.
    databaseStatement.bindStringOrNull(start + 1, model.bookId);
    databaseStatement.bindStringOrNull(start + 2, model.comBookId);
    databaseStatement.bindStringOrNull(start + 3, model.bookInfoJson);
    // readTime and chapterPos go through bindLong, with no null branch like the one the text
    // columns have.
    databaseStatement.bindLong(start + 4, model.readTime);
    databaseStatement.bindStringOrNull(start + 5, model.chapterName);
    databaseStatement.bindLong(start + 6, model.chapterPos);
  }

  /**
   * bookId is included because the key comes from the model, not from the database.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, ReadHistory model) {
    contentValues.put("`bookId`", model.bookId);
    contentValues.put("`comBookId`", model.comBookId);
    contentValues.put("`bookInfoJson`", model.bookInfoJson);
    contentValues.put("`readTime`", model.readTime);
    contentValues.put("`chapterName`", model.chapterName);
    contentValues.put("`chapterPos`", model.chapterPos);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ReadHistory model) {
    // SET uses indices 1 to 6 and WHERE uses 7, and both take the model's current bookId, so a
    // model whose bookId was changed matches the row with the new value, not the old one.
    databaseStatement.bindStringOrNull(1, model.bookId);
    databaseStatement.bindStringOrNull(2, model.comBookId);
    databaseStatement.bindStringOrNull(3, model.bookInfoJson);
    databaseStatement.bindLong(4, model.readTime);
    databaseStatement.bindStringOrNull(5, model.chapterName);
    databaseStatement.bindLong(6, model.chapterPos);
    databaseStatement.bindStringOrNull(7, model.bookId);
  }

  @Override
  public final boolean exists(ReadHistory model, DatabaseWrapper wrapper) {
    // There is no guard on the key before the query: a count over rows matching bookId, true
    // exactly when that book already has a history row.
    return SQLite.selectCountOf().from(ReadHistory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ReadHistory model) {
    OperatorGroup clause = OperatorGroup.clause();
    // bookId alone is the key, in line with PRIMARY KEY(`bookId`) in the creation query.
    clause.and(bookId.eq(model.bookId));
    return clause;
  }

  @Override
  public final Class<ReadHistory> getModelClass() {
    return ReadHistory.class;
  }

  @Override
  public final String getTableName() {
    return "`ReadHistory`";
  }

  @Override
  public final Conditional[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(NullSafeCursor cursor, ReadHistory model) {
    model.bookId = cursor.getStringOrNullByName("bookId");
    model.comBookId = cursor.getStringOrNullByName("comBookId");
    model.bookInfoJson = cursor.getStringOrNullByName("bookInfoJson");
    // The numeric columns fall back to 0, so a NULL readTime or chapterPos loads as 0, not null.
    model.readTime = cursor.getLongOrZeroByName("readTime");
    model.chapterName = cursor.getStringOrNullByName("chapterName");
    model.chapterPos = cursor.getIntOrZeroByName("chapterPos");
  }

  @Override
  public final ReadHistory newInstance() {
    return new ReadHistory();
  }

  public ReadHistory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ReadHistory`(`bookId` TEXT, `comBookId` TEXT, `bookInfoJson` TEXT, `readTime` INTEGER, `chapterName` TEXT, `chapterPos` INTEGER, PRIMARY KEY(`bookId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This is the only insert query, and it includes the key column because bookId comes from the
    // model.
    return "INSERT INTO `ReadHistory`(`bookId`,`comBookId`,`bookInfoJson`,`readTime`,`chapterName`,`chapterPos`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ReadHistory` SET `bookId`=?,`comBookId`=?,`bookInfoJson`=?,`readTime`=?,`chapterName`=?,`chapterPos`=? WHERE `bookId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ReadHistory` WHERE `bookId`=?";
  }
}
