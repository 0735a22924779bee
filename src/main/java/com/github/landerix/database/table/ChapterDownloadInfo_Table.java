/*
 * Maps ChapterDownloadInfo objects to and from the ChapterDownloadInfo SQLite table for DBFlow's
 * ModelAdapter machinery. The static Property constants name the seven columns for typed queries.
 * The bind methods fill the SQL strings returned at the end of the class, so each query's
 * placeholder order and the index order in its binder must stay in step. The id column is an
 * AUTOINCREMENT primary key: plain inserts leave it out, and the auto-increment saver writes the
 * generated value back into the model through updateAutoIncrement. The columns uId, bId and cId
 * are stored from and loaded into the model fields userId, bookId and chapterId.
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
 * 保存缓存书籍章节下载信息的表
 */
public final class ChapterDownloadInfo_Table extends ModelAdapter<ChapterDownloadInfo> {
  public static final Property<Long> id = new Property<Long>(ChapterDownloadInfo.class, "id");

  public static final Property<String> uId = new Property<String>(ChapterDownloadInfo.class, "uId");

  public static final Property<String> bId = new Property<String>(ChapterDownloadInfo.class, "bId");

  public static final Property<String> cId = new Property<String>(ChapterDownloadInfo.class, "cId");

  public static final Property<String> chapterName = new Property<String>(ChapterDownloadInfo.class, "chapterName");

  public static final Property<String> url = new Property<String>(ChapterDownloadInfo.class, "url");

  public static final Property<String> updateTime = new Property<String>(ChapterDownloadInfo.class, "updateTime");

  /**
   * Lists the seven columns in the order of the creation and compiled insert queries, and is what
   * getAllColumnProperties hands out.
   */
  public static final Conditional[] ALL_COLUMN_PROPERTIES = new Conditional[]{id,uId,bId,cId,chapterName,url,updateTime};

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass either id or `id`, and both reach the same case; any name
    // that is not one of these seven columns throws.
    final String formatName = QueryBuilder.quoteIfNeeded(name);
    switch (formatName) {
      case "`id`": {
        return this.id;
      }
      case "`uId`": {
        return this.uId;
      }
      case "`bId`": {
        return this.bId;
      }
      case "`cId`": {
        return this.cId;
      }
      case "`chapterName`": {
        return this.chapterName;
      }
      case "`url`": {
        return this.url;
      }
      case "`updateTime`": {
        return this.updateTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ChapterDownloadInfo model) {
    // Content values carry the id as well as the six data columns; the call below adds those six
    // through the same code that plain inserts use.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ChapterDownloadInfo model) {
    // Fills the single placeholder of the DELETE ... WHERE `id`=? query; a null id is bound as SQL
    // NULL.
    databaseStatement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, ChapterDownloadInfo model,
      int start) {
    // Indices are offset by start: with start 0 they fill the six placeholders of
    // getInsertStatementQuery, which leaves id to the database; bindToStatement passes 1, so id
    // takes index 1, userId lands at 2 and updateTime at 7.
    databaseStatement.bindStringOrNull(start + 1, model.userId);
    databaseStatement.bindStringOrNull(start + 2, model.bookId);
    databaseStatement.bindStringOrNull(start + 3, model.chapterId);
    databaseStatement.bindStringOrNull(start + 4, model.chapterName);
    databaseStatement.bindStringOrNull(start + 5, model.url);
    databaseStatement.bindStringOrNull(start + 6, model.updateTime);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ChapterDownloadInfo model) {
    // Omits id so the database assigns it when these values are inserted.
    contentValues.put("`uId`", model.userId);
    contentValues.put("`bId`", model.bookId);
    contentValues.put("`cId`", model.chapterId);
    contentValues.put("`chapterName`", model.chapterName);
    contentValues.put("`url`", model.url);
    contentValues.put("`updateTime`", model.updateTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, ChapterDownloadInfo model) {
    databaseStatement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ChapterDownloadInfo model) {
    // Indices 1 to 7 follow the SET list of the update query and index 8 is its WHERE `id`=?, so
    // the same id is bound twice and the row keeps its key.
    databaseStatement.bindNumberOrNull(1, model.id);
    databaseStatement.bindStringOrNull(2, model.userId);
    databaseStatement.bindStringOrNull(3, model.bookId);
    databaseStatement.bindStringOrNull(4, model.chapterId);
    databaseStatement.bindStringOrNull(5, model.chapterName);
    databaseStatement.bindStringOrNull(6, model.url);
    databaseStatement.bindStringOrNull(7, model.updateTime);
    databaseStatement.bindNumberOrNull(8, model.id);
  }

  @Override
  public final boolean exists(ChapterDownloadInfo model, DatabaseWrapper wrapper) {
    // A non-null id of zero or less returns false without touching the database; a positive or
    // null id goes on to a count query on the primary-key clause.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf().from(ChapterDownloadInfo.class).where(getPrimaryConditionClause(model)).hasData(
        wrapper);
  }

  @Override
  public final Number getAutoIncrementingId(ChapterDownloadInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ChapterDownloadInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the id identifies a row, so existence checks match on this single equality, as the
    // update and delete queries do.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Class<ChapterDownloadInfo> getModelClass() {
    return ChapterDownloadInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`ChapterDownloadInfo`";
  }

  @Override
  public final void updateAutoIncrement(ChapterDownloadInfo model, Number id) {
    // Receives the key the database generated on insert; the Number is narrowed to long, so 42
    // becomes 42L.
    model.id = id.longValue();
  }

  @Override
  public final Conditional[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(NullSafeCursor cursor, ChapterDownloadInfo model) {
    // The default passed is null, so an id the cursor cannot supply stays null rather than
    // becoming 0.
    model.id = cursor.getLongOrDefaultByName("id", (Long) null);
    model.userId = cursor.getStringOrNullByName("uId");
    model.bookId = cursor.getStringOrNullByName("bId");
    model.chapterId = cursor.getStringOrNullByName("cId");
    model.chapterName = cursor.getStringOrNullByName("chapterName");
    model.url = cursor.getStringOrNullByName("url");
    model.updateTime = cursor.getStringOrNullByName("updateTime");
  }

  @Override
  public final ChapterDownloadInfo newInstance() {
    return new ChapterDownloadInfo();
  }

  public ChapterDownloadInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final ModelSaver<ChapterDownloadInfo> createSingleModelSaver() {
    // The auto-increment saver uses getAutoIncrementingId, getAutoIncrementingColumnName and
    // updateAutoIncrement, so a newly inserted model ends up holding its row id.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ChapterDownloadInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uId` TEXT, `bId` TEXT, `cId` TEXT, `chapterName` TEXT, `url` TEXT, `updateTime` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ChapterDownloadInfo`(`uId`,`bId`,`cId`,`chapterName`,`url`,`updateTime`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Seven placeholders including id, filled in this order by bindToStatement.
    return "INSERT INTO `ChapterDownloadInfo`(`id`,`uId`,`bId`,`cId`,`chapterName`,`url`,`updateTime`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ChapterDownloadInfo` SET `id`=?,`uId`=?,`bId`=?,`cId`=?,`chapterName`=?,`url`=?,`updateTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ChapterDownloadInfo` WHERE `id`=?";
  }
}
