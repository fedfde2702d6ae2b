/*
 * Gives access to a prebuilt SQLite file, quiz.db, shipped in the app's assets. openDataBase
 * copies that file into the app's databases folder on first use and opens it; the other methods
 * use its tb_verses and tb_score tables through getReadableDatabase. Verse rows become
 * DailyVerseBean lists: all verses with text, a range of ids, one random verse, favourites, or
 * verses stamped with a date. The isfav column marks favourites, addDateinVerses stamps today's
 * date for getTodateDateVerses to match, and updateScore keeps a score per verse that getQuizScore
 * returns.
 */
package com.telrivo.kjvstudybible.homemenu.versegame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.Utils;
import com.telrivo.kjvstudybible.homemenu.versegame.bean.DailyVerseBean;
import com.telrivo.kjvstudybible.homemenu.versegame.bean.ScoreBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BibleDatabase extends SQLiteOpenHelper {
	/**
	 * Whatever version number the copied file carries, onCreate and onUpgrade add nothing, so the
	 * tables stay as shipped.
	 */
	private static final int DATABASE_VERSION = 5;
	private static final String DATABASE_NAME = "quiz.db";
	private static final String DB_PATH_SUFFIX = "/databases/";
	/**
	 * Static and set by every constructor, so the static path helper and the asset copy use the
	 * context of the most recently built instance and need one to exist.
	 */
	static Context ctx;

	public BibleDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		BibleDatabase.ctx = context;
	}

	/**
	 * Creates no tables: schema and data exist only through the asset copy, so it must be in place
	 * before any query method runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	// Copy database from assets
	public void CopyDataBaseFromAsset() throws IOException {

		// An IOException here or during the copy reaches the caller; openDataBase wraps it in a
		// RuntimeException.
		InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
		String outFileName = getDatabasePath();
		File databaseDir = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
		// mkdir creates only the final databases folder, not any missing parent.
		if (!databaseDir.exists())
			databaseDir.mkdir();
		// FileOutputStream truncates an existing file, so copying again replaces the database and
		// drops favourites, dates and scores written to it.
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, ending the loop; each pass writes only the bytes read,
		// e.g. 1024, 1024, then 300 for a 2348-byte file.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	private static String getDatabasePath() {
		return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
	}

	// Opens the database, copying it from assets first if it does not exist yet.
	public SQLiteDatabase openDataBase() throws SQLException {
		String myPath = "";
		// Open the database
		File databaseFile = ctx.getDatabasePath(DATABASE_NAME);
		// The copy runs only when the file is missing, so an existing database, with its saved
		// favourites and scores, is opened untouched.
		if (!databaseFile.exists()) {
			try {
				CopyDataBaseFromAsset();
				System.out.println("Copying sucess from Assets folder");
			} catch (IOException e) {
				throw new RuntimeException("Error creating source database", e);
			}
		}
		myPath = databaseFile.getPath();

		// The returned handle is separate from the one getReadableDatabase keeps;
		// CREATE_IF_NECESSARY would make an empty file if the path still did not exist.
		return SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public ArrayList<DailyVerseBean> getAllDailyVerseList() {
		String selectQuery;
		Cursor cursor = null;
		ArrayList<DailyVerseBean> verse_list = new ArrayList<>();
		SQLiteDatabase database = this.getReadableDatabase();
		// Skips rows with empty verse_text; columns 0 to 6 map to book_name, book_id, book_order,
		// chapter_id, chapter_title, verse_id and verse_text, the order every verse query here
		// relies on.
		selectQuery = "select * from tb_verses where " + Tbl_FIELD_VERSE_TEXT + " != ''";
		cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		// Loops getCount times after moveToFirst; with no rows the body never runs and an empty
		// list is returned.
		for (int i = 0; i < cursor.getCount(); i++) {
			DailyVerseBean bean = new DailyVerseBean();
			bean.setBook_name(cursor.getString(0));
			bean.setBook_id(cursor.getString(1));
			bean.setBook_order(cursor.getString(2));
			bean.setChapter_id(cursor.getString(3));
			bean.setChapter_title(cursor.getString(4));
			bean.setVerse_id(cursor.getString(5));
			bean.setVerse_text(cursor.getString(6));
			verse_list.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return verse_list;
	}

	public ArrayList<DailyVerseBean> get7DailyVerseList(int id) {
		String selectQuery;
		Cursor cursor = null;
		ArrayList<DailyVerseBean> verse_list = new ArrayList<>();
		SQLiteDatabase database = this.getReadableDatabase();
		// For id 10 startindex is 4 and the query covers ids 4 to 10; below 8 the lower bound is
		// 0, so id 5 covers 0 to 5. Only ids present yield rows.
		int startindex = id - 6;
		if (id < 8) {
			selectQuery = "select * from tb_verses WHERE id BETWEEN '0'AND'" + id + "'";
		} else {
			selectQuery = "select * from tb_verses WHERE id BETWEEN '" + startindex + "'AND'" + id + "'";
		}
		cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			DailyVerseBean bean = new DailyVerseBean();
			bean.setBook_name(cursor.getString(0));
			bean.setBook_id(cursor.getString(1));
			bean.setBook_order(cursor.getString(2));
			bean.setChapter_id(cursor.getString(3));
			bean.setChapter_title(cursor.getString(4));
			bean.setVerse_id(cursor.getString(5));
			bean.setVerse_text(cursor.getString(6));
			verse_list.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return verse_list;
	}

	public ArrayList<DailyVerseBean> getRandomTodayVerses() {
		ArrayList<DailyVerseBean> verse_list = new ArrayList<>();
		SQLiteDatabase database = this.getReadableDatabase();
		// RANDOM() ordering with limit 1 gives at most one verse, or an empty list if tb_verses
		// has no rows.
		String selectQuery = "select * from tb_verses order by  RANDOM() limit 1";
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			DailyVerseBean bean = new DailyVerseBean();
			bean.setBook_name(cursor.getString(0));
			bean.setBook_id(cursor.getString(1));
			bean.setBook_order(cursor.getString(2));
			bean.setChapter_id(cursor.getString(3));
			bean.setChapter_title(cursor.getString(4));
			bean.setVerse_id(cursor.getString(5));
			bean.setVerse_text(cursor.getString(6));
			verse_list.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return verse_list;
	}

	public ArrayList<DailyVerseBean> getDailyVerseFavList() {
		ArrayList<DailyVerseBean> verse_list = new ArrayList<>();
		SQLiteDatabase database = this.getReadableDatabase();
		// Favourites are rows whose isfav equals 1, the value setDailyVerseFev writes.
		String selectQuery = "select * from tb_verses where isfav = 1";
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			DailyVerseBean bean = new DailyVerseBean();
			bean.setBook_name(cursor.getString(0));
			bean.setBook_id(cursor.getString(1));
			bean.setBook_order(cursor.getString(2));
			bean.setChapter_id(cursor.getString(3));
			bean.setChapter_title(cursor.getString(4));
			bean.setVerse_id(cursor.getString(5));
			bean.setVerse_text(cursor.getString(6));
			verse_list.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		return verse_list;
	}

	public void setDailyVerseFev(int id, int isfev) {
		String selectQuery;
		Cursor cursor = null;
		SQLiteDatabase database = this.getReadableDatabase();
		// Stores isfev as given, so any int is written, but only 1 puts the row in
		// getDailyVerseFavList.
		database.execSQL("UPDATE tb_verses SET isfav = '" + isfev + "' where id ='" + id + "'");
		selectQuery = "select * from tb_verses where id='" + id + "'";
		cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
		}

	}

	public int CheckDailyVerseFev(int id) {
		String selectQuery;
		Cursor cursor = null;
		// Starts at 1, so an id with no row returns 1; if several rows share the id, the last one
		// read wins.
		int isfav = 1;
		SQLiteDatabase database = this.getReadableDatabase();
		selectQuery = "select * from tb_verses where id='" + id + "'";
		cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			// Read by name: column 6 is verse_text, as the list queries read it.
			isfav = cursor.getInt(cursor.getColumnIndex("isfav"));
			cursor.moveToNext();
		}
		cursor.close();

		return isfav;
	}

	/**
	 * Instance fields, not constants, so they are only set once the constructor has run;
	 * getAllDailyVerseList uses verse_text through Tbl_FIELD_VERSE_TEXT.
	 */
	private String Tbl_FIELD_BOOK_NAME = "book_name", Tbl_FIELD_BOOK_ID = "book_id", Tbl_FIELD_BOOK_ORDER = "book_order",
			Tbl_FIELD_CHAPTER_ID = "chapter_id", Tbl_FIELD_CHAPTER_TITLE = "chapter_title", Tbl_FIELD_VERSE_ID = "verse_id",
			Tbl_FIELD_VERSE_TEXT = "verse_text", Tbl_FIELD_CURRENT_DATE = "current_dy", Tbl_FIELD_DATE = "score_date",
			Tbl_FIELD_SCORE = "score";

	/**
	 * Table names for the ContentValues-based methods; the raw queries above spell tb_verses
	 * directly.
	 */
	private static final String Tbl_Name_Verse = "tb_verses";
	private static final String Tbl_Name_score = "tb_score";

	public void addDateinVerses(DailyVerseBean bean) {
		// Stored exactly as Utils.getCurrentDate returns it; getTodateDateVerses finds these rows
		// only when given the same string.
		String date = Utils.getCurrentDate();
		SQLiteDatabase db = this.getReadableDatabase();

		ContentValues values = new ContentValues();
		values.put(Tbl_FIELD_CURRENT_DATE, date);

		// The bean's values go into the where clause unquoted, so they must be numeric text;
		// update returns the rows stamped, 0 if none match.
		int update = db.update(Tbl_Name_Verse, values, Tbl_FIELD_BOOK_ORDER + " = " + bean.book_order + " and "
				+ Tbl_FIELD_CHAPTER_ID + " = " + bean.chapter_id + " and " + Tbl_FIELD_VERSE_ID + " = " + bean.verse_id, null);
		System.out.println("=== Update : " + update);
	}

	public void updateScore(String book_order, String chapter_id, String verse_id, String score) {
		String date = Utils.getCurrentDate();
		SQLiteDatabase db = this.getReadableDatabase();

		ContentValues values = new ContentValues();
		// The key columns go into values too, so one map serves both the update and the insert
		// fallback.
		values.put(Tbl_FIELD_BOOK_ORDER, book_order);
		values.put(Tbl_FIELD_CHAPTER_ID, chapter_id);
		values.put(Tbl_FIELD_VERSE_ID, verse_id);
		values.put(Tbl_FIELD_SCORE, score);
		values.put(Tbl_FIELD_DATE, date);

		// The update rewrites the row of the same book, chapter and verse with the new score and
		// today's date; only a verse not scored before gets a new row.
		if (db.update(Tbl_Name_score, values, Tbl_FIELD_BOOK_ORDER + " = ? and " + Tbl_FIELD_CHAPTER_ID + " = ? and " + Tbl_FIELD_VERSE_ID + " = ?",
				new String[] { book_order, chapter_id, verse_id }) == 0) {
			db.insert(Tbl_Name_score, null, values);
		}


	}

	public ArrayList<DailyVerseBean> getTodateDateVerses(String date) {
		ArrayList<DailyVerseBean> mArrayList = new ArrayList<>();
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

		// The date is a bound argument and must equal the stored string, format included.
		String query = "select * from " + Tbl_Name_Verse + " " + "where " + Tbl_FIELD_CURRENT_DATE + " = ?";

		Cursor cur = sqLiteDatabase.rawQuery(query, new String[] { String.valueOf(date) });
		System.out.println("=== Verse : " + cur.getCount());
		cur.moveToFirst();
		for (int i = 0; i < cur.getCount(); i++) {
			DailyVerseBean bean = new DailyVerseBean();
			bean.setBook_name(cur.getString(0));
			bean.setBook_id(cur.getString(1));
			bean.setBook_order(cur.getString(2));
			bean.setChapter_id(cur.getString(3));
			bean.setChapter_title(cur.getString(4));
			bean.setVerse_id(cur.getString(5));
			bean.setVerse_text(cur.getString(6));
			mArrayList.add(bean);
			cur.moveToNext();
		}
		cur.close();

		return mArrayList;
	}

	public ArrayList<ScoreBean> getQuizScore() {
		ArrayList<ScoreBean> mScoreBeans = new ArrayList<>();
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		// Columns 0 to 4 are read as score_date, score, book_order, chapter_id and verse_id, so
		// tb_score's column order must match; updateScore adds a row only for a verse key not yet
		// present.
		String query = "select * from " + Tbl_Name_score;
		Cursor cur = sqLiteDatabase.rawQuery(query, null);
		cur.moveToFirst();
		for (int i = 0; i < cur.getCount(); i++) {
			ScoreBean bean = new ScoreBean();
			bean.setScore_date(cur.getString(0));
			bean.setScore(cur.getString(1));
			bean.setBook_order(cur.getString(2));
			bean.setChapter_id(cur.getString(3));
			bean.setVerse_id(cur.getString(4));
			mScoreBeans.add(bean);
			cur.moveToNext();
		}
		cur.close();
		return mScoreBeans;
	}

}
