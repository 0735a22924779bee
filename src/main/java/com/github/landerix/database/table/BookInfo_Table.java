/*
 * Maps BookInfo objects to and from the 34-column BookInfo table for DBFlow's ModelAdapter base
 * class. The static Property fields name each column for queries, and ALL_COLUMN_PROPERTIES and
 * getProperty expose them by order and by name. Writes use SQL strings with positional
 * placeholders that the bind methods fill from BookInfo getters, so each column's position must
 * agree across the insert string, the update string and both bind methods. bindToInsertValues
 * instead fills a ContentValues keyed by quoted column name. Reads go the other way through
 * loadFromCursor, and book_id is the only key used by update, delete, exists and the primary
 * condition clause.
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

/**
 * Every field of this class is a static final column descriptor, and every method works only on
 * the model and the statement, values or cursor it is given.
 */
public final class BookInfo_Table extends ModelAdapter<BookInfo> {
	
	/**
	 * book_id
	 */
	public static final Property<String> book_id = new Property<>(BookInfo.class, "book_id");
	
	/**
	 * com_book_id
	 */
	public static final Property<String> com_book_id = new Property<>(BookInfo.class, "com_book_id");
	
	/**
	 * user_id
	 */
	public static final Property<String> user_id = new Property<>(BookInfo.class, "user_id");
	
	/**
	 * copyright
	 */
	public static final Property<String> copyright = new Property<>(BookInfo.class, "copyright");
	
	/**
	 * created
	 */
	public static final Property<String> created = new Property<>(BookInfo.class, "created");
	
	/**
	 * description
	 */
	public static final Property<String> description = new Property<>(BookInfo.class, "description");
	
	/**
	 * recDesc
	 */
	public static final Property<String> recDesc = new Property<>(BookInfo.class, "recDesc");
	
	/**
	 * cover
	 */
	public static final Property<String> cover = new Property<>(BookInfo.class, "cover");
	
	/**
	 * status
	 */
	public static final Property<Integer> status = new Property<>(BookInfo.class, "status");
	
	/**
	 * title
	 */
	public static final Property<String> title = new Property<>(BookInfo.class, "title");
	
	/**
	 * updated
	 */
	public static final Property<String> updated = new Property<>(BookInfo.class, "updated");
	
	/**
	 * wordCount
	 */
	public static final Property<String> wordCount = new Property<>(BookInfo.class, "wordCount");
	
	/**
	 * words
	 */
	public static final Property<Integer> words = new Property<>(BookInfo.class, "words");
	
	/**
	 * latestChapterTip
	 */
	public static final Property<String> latestChapterTip = new Property<>(BookInfo.class, "latestChapterTip");
	
	/**
	 * lastChapter
	 */
	public static final Property<String> lastChapter = new Property<>(BookInfo.class, "lastChapter");
	
	/**
	 * isUpdate
	 */
	public static final Property<Integer> isUpdate = new Property<>(BookInfo.class, "isUpdate");
	
	/**
	 * isAd
	 */
	public static final Property<Boolean> isAd = new Property<>(BookInfo.class, "isAd");
	
	/**
	 * sale_type
	 */
	public static final Property<Integer> sale_type = new Property<>(BookInfo.class, "sale_type");
	
	/**
	 * adds_count
	 */
	public static final Property<Integer> adds_count = new Property<>(BookInfo.class, "adds_count");
	
	/**
	 * chapter_count
	 */
	public static final Property<Integer> chapter_count = new Property<>(BookInfo.class, "chapter_count");
	
	/**
	 * views_count
	 */
	public static final Property<Integer> views_count = new Property<>(BookInfo.class, "views_count");
	
	/**
	 * rate
	 */
	public static final Property<Integer> rate = new Property<>(BookInfo.class, "rate");
	
	/**
	 * rank
	 */
	public static final Property<Integer> rank = new Property<>(BookInfo.class, "rank");
	
	/**
	 * category
	 */
	public static final Property<String> category = new Property<>(BookInfo.class, "category");
	
	/**
	 * score
	 */
	public static final Property<String> score = new Property<>(BookInfo.class, "score");
	
	/**
	 * author_id
	 */
	public static final Property<String> author_id = new Property<>(BookInfo.class, "author_id");
	
	/**
	 * author_name
	 */
	public static final Property<String> author_name = new Property<>(BookInfo.class, "author_name");
	
	/**
	 * category_id
	 */
	public static final Property<String> category_id = new Property<>(BookInfo.class, "category_id");
	
	/**
	 * category_name
	 */
	public static final Property<String> category_name = new Property<>(BookInfo.class, "category_name");
	
	/**
	 * create_time
	 */
	public static final Property<String> create_time = new Property<>(BookInfo.class, "create_time");
	
	/**
	 * update_time
	 */
	public static final Property<String> update_time = new Property<>(BookInfo.class, "update_time");
	
	/**
	 * intro
	 */
	public static final Property<String> intro = new Property<>(BookInfo.class, "intro");
	
	/**
	 * marketing_type
	 */
	public static final Property<Integer> marketing_type = new Property<>(BookInfo.class, "marketing_type");
	
	/**
	 * discount
	 */
	public static final Property<Integer> discount = new Property<>(BookInfo.class, "discount");
	
	/**
	 * Lists the columns in the same order as the placeholders in getCompiledStatementQuery, so
	 * column N here is bound at position N + start in bindToInsertStatement. Adding a column means
	 * changing this array, the switch, both bind methods, the value map, the cursor load and the
	 * insert, update and creation strings together.
	 */
	public static final Conditional[] ALL_COLUMN_PROPERTIES = {
		book_id, com_book_id, user_id, copyright, created, description, recDesc,
		cover, status, title, updated, wordCount, words, latestChapterTip, lastChapter,
		isUpdate, isAd, sale_type, adds_count, chapter_count, views_count,
		rate, rank, category, score, author_id, author_name, category_id,
		category_name, create_time, update_time, intro, marketing_type,
		discount };
	
	/**
	 * Maps a column name to its property. The name is first passed through quoteIfNeeded, and every case
	 * is backtick-quoted, so matching is done on the quoted form. Any name that is not one of the
	 * 34 columns throws instead of returning null.
	 */
	@Override
	public final Property getProperty(String columnName) {
		// Matching is case-sensitive: "title" and "`title`" both become "`title`" and match, while
		// "Title" falls through to the exception.
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`book_id`":
				return book_id;
			case "`com_book_id`":
				return com_book_id;
			case "`user_id`":
				return user_id;
			case "`copyright`":
				return copyright;
			case "`created`":
				return created;
			case "`description`":
				return description;
			case "`recDesc`":
				return recDesc;
			case "`cover`":
				return cover;
			case "`status`":
				return status;
			case "`title`":
				return title;
			case "`updated`":
				return updated;
			case "`wordCount`":
				return wordCount;
			case "`words`":
				return words;
			case "`latestChapterTip`":
				return latestChapterTip;
			case "`lastChapter`":
				return lastChapter;
			case "`isUpdate`":
				return isUpdate;
			case "`isAd`":
				return isAd;
			case "`sale_type`":
				return sale_type;
			case "`adds_count`":
				return adds_count;
			case "`chapter_count`":
				return chapter_count;
			case "`views_count`":
				return views_count;
			case "`rate`":
				return rate;
			case "`rank`":
				return rank;
			case "`category`":
				return category;
			case "`score`":
				return score;
			case "`author_id`":
				return author_id;
			case "`author_name`":
				return author_name;
			case "`category_id`":
				return category_id;
			case "`category_name`":
				return category_name;
			case "`create_time`":
				return create_time;
			case "`update_time`":
				return update_time;
			case "`intro`":
				return intro;
			case "`marketing_type`":
				return marketing_type;
			case "`discount`":
				return discount;
			default:
				// Throws rather than returning null, so a typo or a column from another table
				// fails at this call instead of later.
				throw new IllegalArgumentException(
					"Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
	
	/**
	 * The definition is passed straight to ModelAdapter, and nothing else is set up here.
	 */
	public BookInfo_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}
	
	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, BookInfo model, int start) {
		// Placeholders are 1-based and shifted by start. With start 0, book_id goes to position 1
		// and discount to 34; with start 2, they go to 3 and 36. Some getter names differ from
		// their column names: getFinished fills status, getLastChapterJson fills lastChapter,
		// getRating fills rate, getBook_category_id fills category_id and getBook_category fills
		// category_name.
		statement.bindStringOrNull(1 + start, model.getBook_id());
		statement.bindStringOrNull(2 + start, model.getCom_book_id());
		statement.bindStringOrNull(3 + start, model.getUserId());
		statement.bindStringOrNull(4 + start, model.getCopyright());
		statement.bindStringOrNull(5 + start, model.getCreated());
		statement.bindStringOrNull(6 + start, model.getDescription());
		statement.bindStringOrNull(7 + start, model.getRecDesc());
		statement.bindStringOrNull(8 + start, model.getCover());
		// Integer columns such as status are bound with bindLong, which widens the int value to
		// long.
		statement.bindLong(9 + start, model.getFinished());
		statement.bindStringOrNull(10 + start, model.getTitle());
		statement.bindStringOrNull(11 + start, model.getUpdated());
		statement.bindStringOrNull(12 + start, model.getWordCount());
		statement.bindLong(13 + start, model.getWords());
		statement.bindStringOrNull(14 + start, model.getLatestChapterTip());
		statement.bindStringOrNull(15 + start, model.getLastChapterJson());
		statement.bindLong(16 + start, model.getIsUpdate());
		// isAd is the one boolean column and is written as 1 or 0 to fit its INTEGER column. isAd
		// and sale_type are read as fields directly rather than through getters.
		statement.bindLong(17 + start, model.isAd ? 1L : 0L);
		statement.bindLong(18 + start, model.sale_type);
		statement.bindLong(19 + start, model.getAdds_count());
		statement.bindLong(20 + start, model.getChapter_count());
		statement.bindLong(21 + start, model.getViews_count());
		statement.bindLong(22 + start, model.getRating());
		statement.bindLong(23 + start, model.getRank());
		statement.bindStringOrNull(24 + start, model.getCategory());
		statement.bindStringOrNull(25 + start, model.getScore());
		statement.bindStringOrNull(26 + start, model.getAuthor_id());
		statement.bindStringOrNull(27 + start, model.getAuthor_name());
		statement.bindStringOrNull(28 + start, model.getBook_category_id());
		statement.bindStringOrNull(29 + start, model.getBook_category());
		statement.bindStringOrNull(30 + start, model.getCreate_time());
		statement.bindStringOrNull(31 + start, model.getUpdate_time());
		statement.bindStringOrNull(32 + start, model.getIntro());
		statement.bindLong(33 + start, model.getMarketing_type());
		statement.bindLong(34 + start, model.getDiscount());
	}
	
	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, BookInfo model) {
		// Positions 1 to 34 follow the same column order as the insert binding, but with no start
		// offset, matching the SET list of getUpdateStatementQuery.
		statement.bindStringOrNull(1, model.getBook_id());
		statement.bindStringOrNull(2, model.getCom_book_id());
		statement.bindStringOrNull(3, model.getUserId());
		statement.bindStringOrNull(4, model.getCopyright());
		statement.bindStringOrNull(5, model.getCreated());
		statement.bindStringOrNull(6, model.getDescription());
		statement.bindStringOrNull(7, model.getRecDesc());
		statement.bindStringOrNull(8, model.getCover());
		statement.bindLong(9, model.getFinished());
		statement.bindStringOrNull(10, model.getTitle());
		statement.bindStringOrNull(11, model.getUpdated());
		statement.bindStringOrNull(12, model.getWordCount());
		statement.bindLong(13, model.getWords());
		statement.bindStringOrNull(14, model.getLatestChapterTip());
		statement.bindStringOrNull(15, model.getLastChapterJson());
		statement.bindLong(16, model.getIsUpdate());
		statement.bindLong(17, model.isAd ? 1L : 0L);
		statement.bindLong(18, model.sale_type);
		statement.bindLong(19, model.getAdds_count());
		statement.bindLong(20, model.getChapter_count());
		statement.bindLong(21, model.getViews_count());
		statement.bindLong(22, model.getRating());
		statement.bindLong(23, model.getRank());
		statement.bindStringOrNull(24, model.getCategory());
		statement.bindStringOrNull(25, model.getScore());
		statement.bindStringOrNull(26, model.getAuthor_id());
		statement.bindStringOrNull(27, model.getAuthor_name());
		statement.bindStringOrNull(28, model.getBook_category_id());
		statement.bindStringOrNull(29, model.getBook_category());
		statement.bindStringOrNull(30, model.getCreate_time());
		statement.bindStringOrNull(31, model.getUpdate_time());
		statement.bindStringOrNull(32, model.getIntro());
		statement.bindLong(33, model.getMarketing_type());
		statement.bindLong(34, model.getDiscount());
		// Position 35 is the WHERE book_id placeholder. It gets the same book_id as position 1, so
		// the update targets the row whose key equals the model's current book_id and leaves that
		// key unchanged. A model whose book_id matches no row updates nothing.
		statement.bindStringOrNull(35, model.getBook_id());
	}
	
	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, BookInfo model) {
		// The delete statement has a single placeholder, the book_id key, so every other field of
		// the model is ignored when deleting.
		statement.bindStringOrNull(1, model.getBook_id());
	}
	
	@Override
	public final void bindToInsertValues(ContentValues values, BookInfo model) {
		// Keys carry the same backticks as the SQL strings. Integer columns are boxed with
		// Integer.valueOf, which selects the Integer overload of ContentValues.put, and isAd
		// becomes 1 or 0 as in the statement binding.
		values.put("`book_id`", model.getBook_id());
		values.put("`com_book_id`", model.getCom_book_id());
		values.put("`user_id`", model.getUserId());
		values.put("`copyright`", model.getCopyright());
		values.put("`created`", model.getCreated());
		values.put("`description`", model.getDescription());
		values.put("`recDesc`", model.getRecDesc());
		values.put("`cover`", model.getCover());
		values.put("`status`", Integer.valueOf(model.getFinished()));
		values.put("`title`", model.getTitle());
		values.put("`updated`", model.getUpdated());
		values.put("`wordCount`", model.getWordCount());
		values.put("`words`", Integer.valueOf(model.getWords()));
		values.put("`latestChapterTip`", model.getLatestChapterTip());
		values.put("`lastChapter`", model.getLastChapterJson());
		values.put("`isUpdate`", Integer.valueOf(model.getIsUpdate()));
		values.put("`isAd`", Integer.valueOf(model.isAd ? 1 : 0));
		values.put("`sale_type`", Integer.valueOf(model.sale_type));
		values.put("`adds_count`", Integer.valueOf(model.getAdds_count()));
		values.put("`chapter_count`", Integer.valueOf(model.getChapter_count()));
		values.put("`views_count`", Integer.valueOf(model.getViews_count()));
		values.put("`rate`", Integer.valueOf(model.getRating()));
		values.put("`rank`", Integer.valueOf(model.getRank()));
		values.put("`category`", model.getCategory());
		values.put("`score`", model.getScore());
		values.put("`author_id`", model.getAuthor_id());
		values.put("`author_name`", model.getAuthor_name());
		values.put("`category_id`", model.getBook_category_id());
		values.put("`category_name`", model.getBook_category());
		values.put("`create_time`", model.getCreate_time());
		values.put("`update_time`", model.getUpdate_time());
		values.put("`intro`", model.getIntro());
		values.put("`marketing_type`", Integer.valueOf(model.getMarketing_type()));
		values.put("`discount`", Integer.valueOf(model.getDiscount()));
	}
	
	@Override
	public final boolean exists(BookInfo model, DatabaseWrapper wrapper) {
		// Runs a count query restricted by getPrimaryConditionClause, so existence is decided by
		// book_id alone. The result is true when at least one row carries the model's book_id.
		return SQLite.selectCountOf().from(BookInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}
	
	@Override
	public final Class<BookInfo> getModelClass() {
		return BookInfo.class;
	}
	
	@Override
	public final OperatorGroup getPrimaryConditionClause(BookInfo model) {
		OperatorGroup clause = OperatorGroup.clause();
		// The clause holds one condition, book_id equal to the model's value. The other 33 columns
		// play no part in identifying a row.
		clause.and(book_id.eq(model.getBook_id()));
		return clause;
	}
	
	@Override
	public final String getTableName() {
		// The name is returned already backtick-quoted, in the same form used inside the SQL
		// strings below.
		return "`BookInfo`";
	}
	
	/**
	 * Fills the model from a row, reading each column by name instead of position, so column order
	 * in the cursor does not matter. Text columns use getStringOrNullByName and integer columns use getIntOrZeroByName.
	 */
	@Override
	public final void loadFromCursor(NullSafeCursor cursor, BookInfo model) {
		model.setBook_id(cursor.getStringOrNullByName("book_id"));
		model.setCom_book_id(cursor.getStringOrNullByName("com_book_id"));
		model.setUserId(cursor.getStringOrNullByName("user_id"));
		model.setCopyright(cursor.getStringOrNullByName("copyright"));
		model.setCreated(cursor.getStringOrNullByName("created"));
		model.setDescription(cursor.getStringOrNullByName("description"));
		model.setRecDesc(cursor.getStringOrNullByName("recDesc"));
		model.setCover(cursor.getStringOrNullByName("cover"));
		// These are the reverse of the binding renames: status feeds setFinished, lastChapter
		// feeds setLastChapterJson, rate feeds setRating, category_id feeds setBook_category_id
		// and category_name feeds setBook_category. Renaming either side means changing both
		// directions together.
		model.setFinished(cursor.getIntOrZeroByName("status"));
		model.setTitle(cursor.getStringOrNullByName("title"));
		model.setUpdated(cursor.getStringOrNullByName("updated"));
		model.setWordCount(cursor.getStringOrNullByName("wordCount"));
		model.setWords(cursor.getIntOrZeroByName("words"));
		model.setLatestChapterTip(cursor.getStringOrNullByName("latestChapterTip"));
		model.setLastChapterJson(cursor.getStringOrNullByName("lastChapter"));
		model.setIsUpdate(cursor.getIntOrZeroByName("isUpdate"));
		
		// Unlike the other columns, isAd is located by index first. A column index of -1, meaning
		// the cursor lacks the column, and an SQL NULL both set the field to false instead of
		// keeping any earlier value.
		int index_isAd = cursor.getColumnIndex("isAd");
		if (index_isAd != -1 && !cursor.isNull(index_isAd)) {
			model.isAd = cursor.getBoolean(index_isAd);
		} else {
			model.isAd = false;
		}
		
		// Like isAd, sale_type is assigned to the field directly instead of through a setter.
		model.sale_type = cursor.getIntOrZeroByName("sale_type");
		model.setAdds_count(cursor.getIntOrZeroByName("adds_count"));
		model.setChapter_count(cursor.getIntOrZeroByName("chapter_count"));
		model.setViews_count(cursor.getIntOrZeroByName("views_count"));
		model.setRating(cursor.getIntOrZeroByName("rate"));
		model.setRank(cursor.getIntOrZeroByName("rank"));
		model.setCategory(cursor.getStringOrNullByName("category"));
		model.setScore(cursor.getStringOrNullByName("score"));
		model.setAuthor_id(cursor.getStringOrNullByName("author_id"));
		model.setAuthor_name(cursor.getStringOrNullByName("author_name"));
		model.setBook_category_id(cursor.getStringOrNullByName("category_id"));
		model.setBook_category(cursor.getStringOrNullByName("category_name"));
		model.setCreate_time(cursor.getStringOrNullByName("create_time"));
		model.setUpdate_time(cursor.getStringOrNullByName("update_time"));
		model.setIntro(cursor.getStringOrNullByName("intro"));
		model.setMarketing_type(cursor.getIntOrZeroByName("marketing_type"));
		model.setDiscount(cursor.getIntOrZeroByName("discount"));
	}
	
	@Override
	public final BookInfo newInstance() {
		// Returns a new BookInfo from its no-argument constructor, and no fields are set here.
		return new BookInfo();
	}
	
	@Override
	public final Conditional[] getAllColumnProperties() {
		// Returns the shared static array itself, not a copy, so a caller that changes its
		// elements changes them for every later caller.
		return ALL_COLUMN_PROPERTIES;
	}
	
	@Override
	public final String getCompiledStatementQuery() {
		// There are 34 placeholders, one per column in ALL_COLUMN_PROPERTIES order.
		// bindToInsertStatement fills them at positions 1 + start through 34 + start.
		return "INSERT INTO `BookInfo`(`book_id`,`com_book_id`,`user_id`,`copyright`,`created`,`description`,`recDesc`,`cover`,`status`,`title`,`updated`,`wordCount`,`words`,`latestChapterTip`,`lastChapter`,`isUpdate`,`isAd`,`sale_type`,`adds_count`,`chapter_count`,`views_count`,`rate`,`rank`,`category`,`score`,`author_id`,`author_name`,`category_id`,`category_name`,`create_time`,`update_time`,`intro`,`marketing_type`,`discount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}
	
	@Override
	public final String getUpdateStatementQuery() {
		// The SET list rewrites every column, book_id included, and the trailing WHERE adds a 35th
		// placeholder. This is why bindToUpdateStatement binds 35 values.
		return "UPDATE `BookInfo` SET `book_id`=?,`com_book_id`=?,`user_id`=?,`copyright`=?,`created`=?,`description`=?,`recDesc`=?,`cover`=?,`status`=?,`title`=?,`updated`=?,`wordCount`=?,`words`=?,`latestChapterTip`=?,`lastChapter`=?,`isUpdate`=?,`isAd`=?,`sale_type`=?,`adds_count`=?,`chapter_count`=?,`views_count`=?,`rate`=?,`rank`=?,`category`=?,`score`=?,`author_id`=?,`author_name`=?,`category_id`=?,`category_name`=?,`create_time`=?,`update_time`=?,`intro`=?,`marketing_type`=?,`discount`=? WHERE `book_id`=?";
	}
	
	@Override
	public final String getDeleteStatementQuery() {
		// The single placeholder is bound to book_id by bindToDeleteStatement.
		return "DELETE FROM `BookInfo` WHERE `book_id`=?";
	}
	
	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS makes this a no-op when a table named BookInfo already exists, even if its
		// columns differ. book_id is the declared primary key. The numeric columns and the boolean
		// isAd are INTEGER, and all the rest are TEXT.
		return "CREATE TABLE IF NOT EXISTS `BookInfo`(`book_id` TEXT, `com_book_id` TEXT, `user_id` TEXT, `copyright` TEXT, `created` TEXT, `description` TEXT, `recDesc` TEXT, `cover` TEXT, `status` INTEGER, `title` TEXT, `updated` TEXT, `wordCount` TEXT, `words` INTEGER, `latestChapterTip` TEXT, `lastChapter` TEXT, `isUpdate` INTEGER, `isAd` INTEGER, `sale_type` INTEGER, `adds_count` INTEGER, `chapter_count` INTEGER, `views_count` INTEGER, `rate` INTEGER, `rank` INTEGER, `category` TEXT, `score` TEXT, `author_id` TEXT, `author_name` TEXT, `category_id` TEXT, `category_name` TEXT, `create_time` TEXT, `update_time` TEXT, `intro` TEXT, `marketing_type` INTEGER, `discount` INTEGER, PRIMARY KEY(`book_id`))";
	}
}
