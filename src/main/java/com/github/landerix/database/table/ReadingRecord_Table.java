/*
 * Maps ReadingRecord objects to and from one SQLite table keyed by bookId, as a DBFlow
 * ModelAdapter. The Property constants name the nine columns, and the SQL strings fix their order.
 * The bind methods fill each statement's placeholders in that same order, so the column lists and
 * the bind calls must change together. Writes store null strings as empty strings, and
 * loadFromCursor turns null columns back into empty strings or zero. Update, delete and existence
 * checks find a row by bookId alone.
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

public final class ReadingRecord_Table extends ModelAdapter<ReadingRecord> {
 public static final Property<String> bookId = new Property(ReadingRecord.class, "bookId");
 public static final Property<String> comBookId = new Property(ReadingRecord.class, "comBookId");
 public static final Property<Integer> chapterPos = new Property(ReadingRecord.class, "chapterPos");
 public static final Property<String> chapterId = new Property(ReadingRecord.class, "chapterId");
 public static final Property<Integer> startElement = new Property(ReadingRecord.class, "startElement");
 public static final Property<Integer> endElement = new Property(ReadingRecord.class, "endElement");
 public static final Property<Integer> progress = new Property(ReadingRecord.class, "progress");
 public static final Property<Integer> topOffset = new Property(ReadingRecord.class, "topOffset");
 public static final Property<Double> chapterProgress = new Property(ReadingRecord.class, "chapterProgress");
 /**
  * Lists the columns in the order used by getCreationQuery and getCompiledStatementQuery, and
  * getAllColumnProperties returns this array as is.
  */
 public static final Conditional[] ALL_COLUMN_PROPERTIES = new Conditional[]{bookId,comBookId,chapterPos,chapterId,startElement,endElement,progress,topOffset,chapterProgress};
 public final Class<ReadingRecord> getModelClass(){
   return ReadingRecord.class;
 }
 public final String getTableName(){
   return "`ReadingRecord`";
 }
 public final ReadingRecord newInstance(){
   return new ReadingRecord();
 }
 /**
  * quoteIfNeeded wraps a bare name in backticks, so "progress" and "`progress`" both reach the
  * same case. Any name outside the nine columns falls to the default branch and throws.
  */
 public final Property getProperty(String columnName){
   switch(QueryBuilder.quoteIfNeeded(columnName)) {
     default:
       throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
     case "`endElement`":
       return endElement;
     case "`startElement`":
       return startElement;
     case "`chapterId`":
       return chapterId;
     case "`bookId`":
       return bookId;
     case "`chapterPos`":
       return chapterPos;
     case "`chapterProgress`":
       return chapterProgress;
     case "`comBookId`":
       return comBookId;
     case "`topOffset`":
       return topOffset;
     case "`progress`":
       return progress;
   }
 }
 public final Conditional[] getAllColumnProperties(){
   return ALL_COLUMN_PROPERTIES;
 }
 public ReadingRecord_Table(DatabaseDefinition databaseDefinition) {
   super(databaseDefinition);
 }
 /**
  * Binds to positions start+1 through start+9, so with start 0 the indexes 1 to 9 line up with the
  * nine placeholders of getCompiledStatementQuery. Each null string is bound as "" rather than as
  * SQL NULL.
  */
 public final void bindToInsertStatement(DatabaseStatement databaseStatement, ReadingRecord readingRecord,int start){
   String bookIdValue = "";
   if(readingRecord.getBookId()!=null){bookIdValue=readingRecord.getBookId();}
   databaseStatement.bindString(start + 1,bookIdValue);
   String comBookIdValue = "";
   if(readingRecord.getComBookId()!=null){comBookIdValue=readingRecord.getComBookId();}
   databaseStatement.bindString(start + 2,comBookIdValue);
   // The int getters widen to long for bindLong and are stored in INTEGER columns.
   databaseStatement.bindLong(start + 3,readingRecord.getChapterPos());
   String chapterIdValue = "";
   if(readingRecord.getChapterId()!=null){chapterIdValue=readingRecord.getChapterId();}
   databaseStatement.bindString(start + 4,chapterIdValue);
   databaseStatement.bindLong(start + 5,readingRecord.getStartElement());
   databaseStatement.bindLong(start + 6,readingRecord.getEndElement());
   databaseStatement.bindLong(start + 7,readingRecord.getProgress());
   databaseStatement.bindLong(start + 8,readingRecord.getTopOffset());
   // chapterProgress is the only REAL column and is bound through bindDouble.
   databaseStatement.bindDouble(start + 9,readingRecord.getChapterProgress());
 }
 /**
  * Puts the same nine values into ContentValues, keyed by backtick-quoted column names, with the
  * same null-to-empty rule for strings.
  */
 public final void bindToInsertValues(ContentValues contentValues, ReadingRecord readingRecord){
   String bookIdValue = "";
   if(readingRecord.getBookId()!=null){bookIdValue=readingRecord.getBookId();}
   contentValues.put("`bookId`",bookIdValue);
   String comBookIdValue = "";
   if(readingRecord.getComBookId()!=null){comBookIdValue=readingRecord.getComBookId();}
   contentValues.put("`comBookId`",comBookIdValue);
   contentValues.put("`chapterPos`",readingRecord.getChapterPos());
   String chapterIdValue = "";
   if(readingRecord.getChapterId()!=null){chapterIdValue=readingRecord.getChapterId();}
   contentValues.put("`chapterId`",chapterIdValue);
   contentValues.put("`startElement`",readingRecord.getStartElement());
   contentValues.put("`endElement`",readingRecord.getEndElement());
   contentValues.put("`progress`",readingRecord.getProgress());
   contentValues.put("`topOffset`",readingRecord.getTopOffset());
   contentValues.put("`chapterProgress`",readingRecord.getChapterProgress());
 }
 /**
  * Binds the nine SET values to indexes 1 to 9, then binds the key again at index 10 for the WHERE
  * clause. Both come from the current getBookId, so an update after changing bookId in memory
  * targets the row with the new id, not the old one.
  */
 public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ReadingRecord readingRecord){
   String bookIdValue = "";
   if(readingRecord.getBookId()!=null){bookIdValue=readingRecord.getBookId();}
   databaseStatement.bindString(1,bookIdValue);
   String comBookIdValue = "";
   if(readingRecord.getComBookId()!=null){comBookIdValue=readingRecord.getComBookId();}
   databaseStatement.bindString(2,comBookIdValue);
   databaseStatement.bindLong(3,readingRecord.getChapterPos());
   String chapterIdValue = "";
   if(readingRecord.getChapterId()!=null){chapterIdValue=readingRecord.getChapterId();}
   databaseStatement.bindString(4,chapterIdValue);
   databaseStatement.bindLong(5,readingRecord.getStartElement());
   databaseStatement.bindLong(6,readingRecord.getEndElement());
   databaseStatement.bindLong(7,readingRecord.getProgress());
   databaseStatement.bindLong(8,readingRecord.getTopOffset());
   databaseStatement.bindDouble(9,readingRecord.getChapterProgress());
   // Fills the single WHERE `bookId`=? placeholder of getUpdateStatementQuery, using the same
   // null-to-empty rule as the SET value.
   String keyBookIdValue = "";
   if(readingRecord.getBookId()!=null){keyBookIdValue=readingRecord.getBookId();}
   databaseStatement.bindString(10,keyBookIdValue);
 }
 /**
  * Binds only the key, matching the one placeholder in getDeleteStatementQuery. A record whose
  * bookId is null deletes the row stored under the empty string.
  */
 public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ReadingRecord readingRecord){
   String bookIdValue = "";
   if(readingRecord.getBookId()!=null){bookIdValue=readingRecord.getBookId();}
   databaseStatement.bindString(1,bookIdValue);
 }
 public final String getCreationQuery(){
   // bookId is the only primary key column. Because writes store a null bookId as "", every record
   // without an id maps to that same key.
   return "CREATE TABLE IF NOT EXISTS `ReadingRecord`(`bookId` TEXT, `comBookId` TEXT, `chapterPos` INTEGER, `chapterId` TEXT, `startElement` INTEGER, `endElement` INTEGER, `progress` INTEGER, `topOffset` INTEGER, `chapterProgress` REAL, PRIMARY KEY(`bookId`))";
 }
 public final String getCompiledStatementQuery(){
   return "INSERT INTO `ReadingRecord`(`bookId`,`comBookId`,`chapterPos`,`chapterId`,`startElement`,`endElement`,`progress`,`topOffset`,`chapterProgress`) VALUES (?,?,?,?,?,?,?,?,?)";
 }
 public final String getUpdateStatementQuery(){
   return "UPDATE `ReadingRecord` SET `bookId`=?,`comBookId`=?,`chapterPos`=?,`chapterId`=?,`startElement`=?,`endElement`=?,`progress`=?,`topOffset`=?,`chapterProgress`=? WHERE `bookId`=?";
 }
 public final String getDeleteStatementQuery(){
   return "DELETE FROM `ReadingRecord` WHERE `bookId`=?";
 }
 public final boolean exists(ReadingRecord readingRecord, DatabaseWrapper databaseWrapper){
   // Runs a COUNT query restricted by getPrimaryConditionClause and reports through hasData, so
   // the result depends on bookId alone.
   return SQLite.selectCountOf().from(ReadingRecord.class).where(getPrimaryConditionClause(readingRecord)).hasData(databaseWrapper);
 }
 public final OperatorGroup getPrimaryConditionClause(ReadingRecord readingRecord){
   OperatorGroup clause = OperatorGroup.clause();
   // Compares against getBookId as returned, without the empty-string substitution that the bind
   // methods apply.
   clause.and(bookId.eq(readingRecord.getBookId()));
   return clause;
 }
 /**
  * Reads each column by name, so the order of columns in the cursor does not matter. Null or
  * absent strings become "", and numbers become 0 or 0.0 through the NullSafeCursor helpers.
  */
 public final void loadFromCursor(NullSafeCursor recordCursor, ReadingRecord readingRecord){
   readingRecord.setBookId(recordCursor.getStringOrDefaultByName("bookId", ""));
   readingRecord.setComBookId(recordCursor.getStringOrDefaultByName("comBookId", ""));
   readingRecord.setChapterPos(recordCursor.getIntOrZeroByName("chapterPos"));
   readingRecord.setChapterId(recordCursor.getStringOrDefaultByName("chapterId", ""));
   readingRecord.setStartElement(recordCursor.getIntOrZeroByName("startElement"));
   readingRecord.setEndElement(recordCursor.getIntOrZeroByName("endElement"));
   readingRecord.setProgress(recordCursor.getIntOrZeroByName("progress"));
   readingRecord.setTopOffset(recordCursor.getIntOrZeroByName("topOffset"));
   readingRecord.setChapterProgress(recordCursor.getDoubleOrZeroByName("chapterProgress"));
 }
}
