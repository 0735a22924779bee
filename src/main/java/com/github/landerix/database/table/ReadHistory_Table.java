package com.github.landerix.database.table;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import o6.c_2;

import p6.l_2;

import query.a_2;
import query.b_2;

import v6.g_2;
import v6.i_2;
import v6.j;

public final class ReadHistory_Table extends ModelAdapter<ReadHistory> {
  /**
   * bookId is the text primary key, so one history row is kept per book. There is no
   * auto-increment column, and no separate insert query is declared here.
   */
  public static final b_2<String> bookId = new b_2<String>(ReadHistory.class, "bookId");

  public static final b_2<String> comBookId = new b_2<String>(ReadHistory.class, "comBookId");

  public static final b_2<String> bookInfoJson = new b_2<String>(ReadHistory.class, "bookInfoJson");

  public static final b_2<Long> readTime = new b_2<Long>(ReadHistory.class, "readTime");

  public static final b_2<String> chapterName = new b_2<String>(ReadHistory.class, "chapterName");

  public static final b_2<Integer> chapterPos = new b_2<Integer>(ReadHistory.class, "chapterPos");

  /**
   * The order must match the column order in getCompiledStatementQuery and in the
   * bindToInsertStatement offsets.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{bookId,comBookId,bookInfoJson,readTime,chapterName,chapterPos};

  @Override
  public final b_2 getProperty(String name) {
    final String formatName = c_2.q(name);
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
  public final void bindToDeleteStatement(g_2 databaseStatement, ReadHistory model) {
    // Deleting binds only bookId, matching the single placeholder in the delete query.
    databaseStatement.a(1, model.bookId);
  }

  @Override
  public final void bindToInsertStatement(g_2 databaseStatement, ReadHistory model,
      int start) {
    databaseStatement.a(start + 1, model.bookId);
    databaseStatement.a(start + 2, model.comBookId);
    databaseStatement.a(start + 3, model.bookInfoJson);
    // readTime and chapterPos are bound as numbers, matching their INTEGER columns. The four
    // string fields use the nullable binder instead.
    databaseStatement.bindLong(start + 4, model.readTime);
    databaseStatement.a(start + 5, model.chapterName);
    databaseStatement.bindLong(start + 6, model.chapterPos);
  }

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
  public final void bindToUpdateStatement(g_2 databaseStatement, ReadHistory model) {
    databaseStatement.a(1, model.bookId);
    databaseStatement.a(2, model.comBookId);
    databaseStatement.a(3, model.bookInfoJson);
    databaseStatement.bindLong(4, model.readTime);
    databaseStatement.a(5, model.chapterName);
    databaseStatement.bindLong(6, model.chapterPos);
    // Placeholder 7 is the WHERE key. It is the current bookId, so changing bookId on a model and
    // then updating matches no row.
    databaseStatement.a(7, model.bookId);
  }

  @Override
  public final boolean exists(ReadHistory model, i_2 wrapper) {
    // Unlike the auto-increment tables, no id check comes first. This always queries by bookId.
    return l_2.d().b(ReadHistory.class).x(getPrimaryConditionClause(model)).f(wrapper);
  }

  @Override
  public final p6.i_2 getPrimaryConditionClause(ReadHistory model) {
    p6.i_2 clause = p6.i_2.r();
    clause.p(bookId.b(model.bookId));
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
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(j cursor, ReadHistory model) {
    model.bookId = cursor.E("bookId");
    model.comBookId = cursor.E("comBookId");
    model.bookInfoJson = cursor.E("bookInfoJson");
    model.readTime = cursor.s("readTime");
    model.chapterName = cursor.E("chapterName");
    model.chapterPos = cursor.i("chapterPos");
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
    // This is a plain TEXT primary key rather than an INTEGER alias, so SQLite assigns no key
    // value. Each row needs its bookId supplied by the model.
    return "CREATE TABLE IF NOT EXISTS `ReadHistory`(`bookId` TEXT, `comBookId` TEXT, `bookInfoJson` TEXT, `readTime` INTEGER, `chapterName` TEXT, `chapterPos` INTEGER, PRIMARY KEY(`bookId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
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
