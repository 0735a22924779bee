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

/**
 * 保存缓存书籍章节下载信息的表
 */
public final class ChapterDownloadInfo_Table extends ModelAdapter<ChapterDownloadInfo> {
  /**
   * Column names here must match the creation query, and each model field is bound under the
   * column name in this order: id, uId, bId, cId, chapterName, url, updateTime.
   */
  public static final b_2<Long> id = new b_2<Long>(ChapterDownloadInfo.class, "id");

  public static final b_2<String> uId = new b_2<String>(ChapterDownloadInfo.class, "uId");

  public static final b_2<String> bId = new b_2<String>(ChapterDownloadInfo.class, "bId");

  public static final b_2<String> cId = new b_2<String>(ChapterDownloadInfo.class, "cId");

  public static final b_2<String> chapterName = new b_2<String>(ChapterDownloadInfo.class, "chapterName");

  public static final b_2<String> url = new b_2<String>(ChapterDownloadInfo.class, "url");

  public static final b_2<String> updateTime = new b_2<String>(ChapterDownloadInfo.class, "updateTime");

  /**
   * The order must match the column lists in the insert and compiled queries. Callers read this
   * array as every column of the table.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,uId,bId,cId,chapterName,url,updateTime};

  @Override
  public final b_2 getProperty(String name) {
    // The name is normalised to the backtick-quoted form first, so "id" and "`id`" both match. Any
    // other name throws instead of returning null.
    final String formatName = c_2.q(name);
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
    // The id goes in only here. bindToInsertValues leaves it out so that AUTOINCREMENT can assign
    // it on a plain insert.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToDeleteStatement(g_2 databaseStatement, ChapterDownloadInfo model) {
    databaseStatement.b(1, model.id);
  }

  @Override
  public final void bindToInsertStatement(g_2 databaseStatement, ChapterDownloadInfo model,
      int start) {
    // Offsets 1 to 6 match the six placeholders of getInsertStatementQuery when start is 0.
    // bindToStatement passes 1 so these shift to 2 to 7 after the id.
    databaseStatement.a(start + 1, model.userId);
    databaseStatement.a(start + 2, model.bookId);
    databaseStatement.a(start + 3, model.chapterId);
    databaseStatement.a(start + 4, model.chapterName);
    databaseStatement.a(start + 5, model.url);
    databaseStatement.a(start + 6, model.updateTime);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ChapterDownloadInfo model) {
    contentValues.put("`uId`", model.userId);
    contentValues.put("`bId`", model.bookId);
    contentValues.put("`cId`", model.chapterId);
    contentValues.put("`chapterName`", model.chapterName);
    contentValues.put("`url`", model.url);
    contentValues.put("`updateTime`", model.updateTime);
  }

  @Override
  public final void bindToStatement(g_2 databaseStatement, ChapterDownloadInfo model) {
    databaseStatement.b(1, model.id);
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(g_2 databaseStatement, ChapterDownloadInfo model) {
    // Placeholder 1 is the SET `id` value and placeholder 8 is the WHERE `id` value, so eight
    // bindings fill the seven columns plus the key.
    databaseStatement.b(1, model.id);
    databaseStatement.a(2, model.userId);
    databaseStatement.a(3, model.bookId);
    databaseStatement.a(4, model.chapterId);
    databaseStatement.a(5, model.chapterName);
    databaseStatement.a(6, model.url);
    databaseStatement.a(7, model.updateTime);
    databaseStatement.b(8, model.id);
  }

  @Override
  public final boolean exists(ChapterDownloadInfo model, i_2 wrapper) {
    // A null id does not short-circuit to false. The lookup still runs, with the primary clause
    // built from a null id. A zero or negative id short-circuits to false without querying.
    return ((model.id != null && model.id > 0) || model.id == null) && l_2.d().b(ChapterDownloadInfo.class).x(getPrimaryConditionClause(model)).f(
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
  public final p6.i_2 getPrimaryConditionClause(ChapterDownloadInfo model) {
    p6.i_2 clause = p6.i_2.r();
    clause.p(id.b(model.id));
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
    // A null id here would throw, so the caller must always pass the generated key.
    model.id = id.longValue();
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(j cursor, ChapterDownloadInfo model) {
    // The id is read as a nullable Long, so a row whose id reads null leaves model.id null instead
    // of 0.
    model.id = cursor.z("id", (Long) null);
    model.userId = cursor.E("uId");
    model.bookId = cursor.E("bId");
    model.chapterId = cursor.E("cId");
    model.chapterName = cursor.E("chapterName");
    model.url = cursor.E("url");
    model.updateTime = cursor.E("updateTime");
  }

  @Override
  public final ChapterDownloadInfo newInstance() {
    return new ChapterDownloadInfo();
  }

  public ChapterDownloadInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final t6.c_2<ChapterDownloadInfo> createSingleModelSaver() {
    return new t6.a_2<>();
  }

  @Override
  public final String getCreationQuery() {
    // `id` is the only primary key. Duplicate uId/bId/cId rows are not prevented by the schema.
    return "CREATE TABLE IF NOT EXISTS `ChapterDownloadInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uId` TEXT, `bId` TEXT, `cId` TEXT, `chapterName` TEXT, `url` TEXT, `updateTime` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ChapterDownloadInfo`(`uId`,`bId`,`cId`,`chapterName`,`url`,`updateTime`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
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
