/*
 * Maps ReadTimeRecord objects to and from the ReadTimeRecord table through the model's getters and
 * setters, with _id as an AUTOINCREMENT primary key. The id is bound as a plain number. exists
 * returns false without a query when the id is zero or below, and the saver writes the generated
 * key back through updateAutoIncrement. Inserts, content values and updates all replace a null uid
 * or content with an empty string, and loadFromCursor defaults both to an empty string, while bid
 * and startTime may stay null. The bind methods must follow the placeholder order of the SQL
 * strings at the end of the class.
 */
package com.github.landerix.database.table;

import android.content.ContentValues;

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

/**
 * @see ReadTimeRecord
 */
public final class ReadTimeRecord_Table extends ModelAdapter<ReadTimeRecord> {
  public static final Property<Long> _id = new Property<Long>(ReadTimeRecord.class, "_id");

  public static final Property<String> uid = new Property<String>(ReadTimeRecord.class, "uid");

  public static final Property<String> bid = new Property<String>(ReadTimeRecord.class, "bid");

  public static final Property<String> startTime = new Property<String>(ReadTimeRecord.class, "startTime");

  public static final Property<Integer> duration = new Property<Integer>(ReadTimeRecord.class, "duration");

  public static final Property<String> content = new Property<String>(ReadTimeRecord.class, "content");

  public static final Conditional[] ALL_COLUMN_PROPERTIES = new Conditional[]{_id,uid,bid,startTime,duration,content};

  @Override
  public final Property getProperty(String name) {
    // Bare or backticked names both match; any other name throws IllegalArgumentException.
    final String formatName = QueryBuilder.quoteIfNeeded(name);
    switch (formatName) {
      case "`_id`": {
        return this._id;
      }
      case "`uid`": {
        return this.uid;
      }
      case "`bid`": {
        return this.bid;
      }
      case "`startTime`": {
        return this.startTime;
      }
      case "`duration`": {
        return this.duration;
      }
      case "`content`": {
        return this.content;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues,
      ReadTimeRecord model) {
    // Adds _id first, then reuses bindToInsertValues for the five data columns.
    contentValues.put("`_id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      ReadTimeRecord model) {
    // Binds the id for DELETE ... WHERE `_id`=?; it goes through bindLong, so there is no null
    // case.
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      ReadTimeRecord model, int start) {
    // uid is never bound as NULL: a null value is stored as an empty string, the same rule
    // bindToInsertValues and bindToUpdateStatement apply.
    if (model.getUid() != null) {
      databaseStatement.bindString(start + 1, model.getUid());
    } else {
      databaseStatement.bindString(start + 1, "");
    }
    databaseStatement.bindStringOrNull(start + 2, model.getBid());
    databaseStatement.bindStringOrNull(start + 3, model.getStartTime());
    // With start 1 from bindToStatement, duration lands at index 5 and content at 6, after _id at
    // 1; with start 0 the five values fill the placeholders of getInsertStatementQuery.
    databaseStatement.bindLong(start + 4, model.getDuration());
    if (model.getContent() != null) {
      databaseStatement.bindString(start + 5, model.getContent());
    } else {
      databaseStatement.bindString(start + 5, "");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      ReadTimeRecord model) {
    // The same null-to-empty rule as the statement binders, so a content-values insert stores the
    // same data as a statement insert.
    contentValues.put("`uid`", model.getUid() != null ? model.getUid() : "");
    contentValues.put("`bid`", model.getBid());
    contentValues.put("`startTime`", model.getStartTime());
    contentValues.put("`duration`", model.getDuration());
    contentValues.put("`content`", model.getContent() != null ? model.getContent() : "");
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement,
      ReadTimeRecord model) {
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      ReadTimeRecord model) {
    // _id is bound to index 1 for the SET list and again to 7 for the WHERE clause; the columns in
    // between keep the insert order shifted by one.
    databaseStatement.bindLong(1, model.getId());
    if (model.getUid() != null) {
      databaseStatement.bindString(2, model.getUid());
    } else {
      databaseStatement.bindString(2, "");
    }
    databaseStatement.bindStringOrNull(3, model.getBid());
    databaseStatement.bindStringOrNull(4, model.getStartTime());
    databaseStatement.bindLong(5, model.getDuration());
    if (model.getContent() != null) {
      databaseStatement.bindString(6, model.getContent());
    } else {
      databaseStatement.bindString(6, "");
    }
    databaseStatement.bindLong(7, model.getId());
  }

  @Override
  public final boolean exists(ReadTimeRecord model, DatabaseWrapper wrapper) {
    // The id check comes first, so a model whose id is 0 or negative reports false without a
    // query; otherwise a count on _id decides.
    return model.getId() > 0 && SQLite.selectCountOf().from(ReadTimeRecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Number getAutoIncrementingId(ReadTimeRecord model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ReadTimeRecord model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Class<ReadTimeRecord> getModelClass() {
    return ReadTimeRecord.class;
  }

  @Override
  public final String getTableName() {
    return "`ReadTimeRecord`";
  }

  @Override
  public final void updateAutoIncrement(ReadTimeRecord model, Number id) {
    // Stores the key generated on insert; a Number of 7 sets the id to 7L.
    model.setId(id.longValue());
  }

  @Override
  public final Conditional[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(NullSafeCursor cursor, ReadTimeRecord model) {
    // A NULL _id loads as 0, which exists then treats as not stored; uid and content default to
    // empty strings, matching what the write side stores.
    model.setId(cursor.getLongOrZeroByName("_id"));
    model.setUid(cursor.getStringOrDefaultByName("uid", ""));
    model.setBid(cursor.getStringOrNullByName("bid"));
    model.setStartTime(cursor.getStringOrNullByName("startTime"));
    model.setDuration(cursor.getIntOrZeroByName("duration"));
    model.setContent(cursor.getStringOrDefaultByName("content", ""));
  }

  @Override
  public final ReadTimeRecord newInstance() {
    return new ReadTimeRecord();
  }

  public ReadTimeRecord_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final ModelSaver<ReadTimeRecord> createSingleModelSaver() {
    // The auto-increment saver uses getAutoIncrementingId, getAutoIncrementingColumnName and
    // updateAutoIncrement together, so inserts fill in the model's id.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ReadTimeRecord`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `bid` TEXT, `startTime` TEXT, `duration` INTEGER, `content` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out _id so SQLite assigns it; the five placeholders match bindToInsertStatement at
    // start 0.
    return "INSERT INTO `ReadTimeRecord`(`uid`,`bid`,`startTime`,`duration`,`content`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ReadTimeRecord`(`_id`,`uid`,`bid`,`startTime`,`duration`,`content`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ReadTimeRecord` SET `_id`=?,`uid`=?,`bid`=?,`startTime`=?,`duration`=?,`content`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ReadTimeRecord` WHERE `_id`=?";
  }
}
