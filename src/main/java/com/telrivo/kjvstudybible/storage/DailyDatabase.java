/*
 * Serves three kinds of daily content, prayers, verses and wisdom, from a prepackaged SQLite file
 * copied out of the assets, and keeps a per-row favourite flag in that same file. Each kind has
 * the same calls: read all rows, read a window of rows ending at a position, read the rows with
 * isfav = 1, write the flag and read it back. All of them go through the helper's
 * getReadableDatabase connection. onCreate is empty, so openDataBase must copy the file before the
 * first read, or an empty file without tables is created and the copy is later skipped.
 */
package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrivo.kjvstudybible.homemenu.bean.PrayerBean;
import com.telrivo.kjvstudybible.homemenu.bean.VerseBean;
import com.telrivo.kjvstudybible.homemenu.bean.WisdomBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DailyDatabase extends SQLiteOpenHelper {

	/**
	 * The queries below spell these table names out literally, so renaming a table means editing
	 * those strings too.
	 */
	private static final String Tbl_Name_Pryaer = "tbl_prayers";
	private static final String Tbl_Name_Verse = "tbl_verse";
	private static final String Tbl_Name_Wisdom = "tbl_wisdom";

	private static final String DATABASE_NAME = "daily_db.db";
	private static final int DATABASE_VERSION = 4;
	private static final String DB_PATH_SUFFIX = "/databases/";
	/**
	 * Static, so all instances share the context of the last one constructed.
	 */
	static Context ctx;

	public DailyDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = context;
	}

	/**
	 * Reads daily_db.db from the root of the assets folder and overwrites the target file in 1 KB
	 * chunks.
	 */
	public void CopyDataBaseFromAsset() throws IOException {
		InputStream myInput = ctx.getAssets().open(DATABASE_NAME);

		// Path of the target database file
		String outFileName = getDatabasePath();

		// If the databases folder doesn't exist, create it
		File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
		if (!f.exists()) {
			f.mkdir();
		}

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * The schema and rows come from the copied asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * A raised DATABASE_VERSION reaches here and changes nothing, so existing rows and favourite
	 * flags survive.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private static String getDatabasePath() {
		return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX
				+ DATABASE_NAME;
	}

	/**
	 * Copies the asset only when no file exists, so a later copy never overwrites favourites
	 * already stored.
	 */
	public SQLiteDatabase openDataBase() throws SQLException {
		File dbFile = ctx.getDatabasePath(DATABASE_NAME);

		if (!dbFile.exists()) {
			try {
				CopyDataBaseFromAsset();
				System.out.println("Copying sucess from Assets folder");
			} catch (IOException e) {
				throw new RuntimeException("Error creating source database", e);
			}
		}
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS
						+ SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	// ----prayer---

	public ArrayList<PrayerBean> getAllPrayersList() {
		// Prayer rows map by position: 0 id, 1 prayer text, 2 isfav; with no ORDER BY the order is
		// whatever SQLite returns.
		ArrayList<PrayerBean> prayerbeans = new ArrayList<PrayerBean>();
		String selectQueryPr = "select * from tbl_prayers";
		SQLiteDatabase dbPr = this.getReadableDatabase();
		Cursor cursorPr = dbPr.rawQuery(selectQueryPr, null);
		cursorPr.moveToFirst();
		for (int i = 0; i < cursorPr.getCount(); i++) {
			PrayerBean prayerBean = new PrayerBean();

			prayerBean.id = cursorPr.getInt(0);
			prayerBean.prayer = cursorPr.getString(1);
			prayerBean.isFav = cursorPr.getInt(2);

			prayerbeans.add(prayerBean);
			cursorPr.moveToNext();
		}
		cursorPr.close();
		return prayerbeans;

	}

	/**
	 * Builds an id window ending at position: below 8 it starts at 0, so position 5 covers ids 0
	 * to 5 and position 7 up to eight ids; from 8 on it spans seven ids, e.g. position 10 covers 4
	 * to 10. Ids absent from the table simply give fewer rows.
	 */
	public ArrayList<PrayerBean> get7PrayersList(int position) {
		ArrayList<PrayerBean> prayerbeans = new ArrayList<PrayerBean>();
		String selectQueryPr;
		SQLiteDatabase dbPr = this.getReadableDatabase();
		Cursor cursorPr;
		if (position < 8) {
			selectQueryPr = "select * from tbl_prayers WHERE id BETWEEN '0'AND'"
					+ position + "'";
			cursorPr = dbPr.rawQuery(selectQueryPr, null);
		} else {
			int firstId = position - 6;
			selectQueryPr = "select * from tbl_prayers WHERE id BETWEEN '"
					+ firstId + "'AND'" + position + "'";
			cursorPr = dbPr.rawQuery(selectQueryPr, null);
		}
		cursorPr.moveToFirst();
		for (int i = 0; i < cursorPr.getCount(); i++) {
			PrayerBean prayerBean = new PrayerBean();

			prayerBean.id = cursorPr.getInt(0);
			prayerBean.prayer = cursorPr.getString(1);
			prayerBean.isFav = cursorPr.getInt(2);

			prayerbeans.add(prayerBean);
			cursorPr.moveToNext();
		}
		cursorPr.close();
		return prayerbeans;

	}

	/**
	 * Only rows whose isfav is exactly 1 are listed, the value isPryaerFev stores when flagging.
	 */
	public ArrayList<PrayerBean> getPrayersFavList() {
		ArrayList<PrayerBean> prayerbeans = new ArrayList<PrayerBean>();
		String selectQueryPr = "select * from tbl_prayers where isfav = 1";
		SQLiteDatabase dbPr = this.getReadableDatabase();
		Cursor cursorPr = dbPr.rawQuery(selectQueryPr, null);
		cursorPr.moveToFirst();
		for (int i = 0; i < cursorPr.getCount(); i++) {
			PrayerBean prayerBean = new PrayerBean();

			prayerBean.id = cursorPr.getInt(0);
			prayerBean.prayer = cursorPr.getString(1);
			prayerBean.isFav = cursorPr.getInt(2);

			prayerbeans.add(prayerBean);
			cursorPr.moveToNext();
		}
		cursorPr.close();
		return prayerbeans;

	}

	/**
	 * Writes is_fav into the flag of the row with this id; an id with no row changes nothing and
	 * raises no error. For example, isPryaerFev(3, 1) makes row 3 show up in getPrayersFavList.
	 */
	public void isPryaerFev(int id, int is_fav) {
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("UPDATE tbl_prayers SET isfav = '" + is_fav
				+ "' where id ='" + id + "'");
		String s = "select * from tbl_prayers where id='" + id + "'";
		Cursor c = db.rawQuery(s, null);
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToNext();
		}
	}

	/**
	 * Starts at 1, so an id with no row reads as a favourite; otherwise the flag comes from column
	 * 2, and if ids repeat the last matching row wins.
	 */
	public int CheckPrayerFev(int id) {
		int isFev = 1;
		String s = "select * from tbl_prayers where id='" + id + "'";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(s, null);
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			isFev = c.getInt(2);
			c.moveToNext();
		}
		c.close();
		return isFev;
	}

	// ----verse----

	public ArrayList<VerseBean> get7VerseList(int position) {
		// Same window rule as get7PrayersList; verse rows hold id, chapter name, verse text and
		// isfav, so the flag sits at column 3.
		ArrayList<VerseBean> verseBeans = new ArrayList<VerseBean>();
		String selectQueryPr;
		SQLiteDatabase dbPr = this.getReadableDatabase();
		Cursor cursorPr;
		if (position < 8) {
			selectQueryPr = "select * from tbl_verse WHERE id BETWEEN '0'AND'"
					+ position + "'";
			cursorPr = dbPr.rawQuery(selectQueryPr, null);
		} else {
			int firstId = position - 6;
			selectQueryPr = "select * from tbl_verse WHERE id BETWEEN '"
					+ firstId + "'AND'" + position + "'";
			cursorPr = dbPr.rawQuery(selectQueryPr, null);
		}
		cursorPr.moveToFirst();
		for (int i = 0; i < cursorPr.getCount(); i++) {
			VerseBean verseBean = new VerseBean();

			verseBean.id = cursorPr.getInt(0);
			verseBean.chapter_name = cursorPr.getString(1);
			verseBean.verse = cursorPr.getString(2);
			verseBean.isFav = cursorPr.getInt(3);

			verseBeans.add(verseBean);
			cursorPr.moveToNext();
		}
		cursorPr.close();
		return verseBeans;

	}

	/**
	 * Every verse row is read; an empty table leaves the loop unrun and returns an empty list.
	 */
	public ArrayList<VerseBean> getAllVerseList() {
		ArrayList<VerseBean> verseBeans = new ArrayList<VerseBean>();
		String selectQueryPr = "select * from tbl_verse";
		SQLiteDatabase dbPr = this.getReadableDatabase();
		Cursor cursorPr = dbPr.rawQuery(selectQueryPr, null);
		cursorPr.moveToFirst();
		for (int i = 0; i < cursorPr.getCount(); i++) {
			VerseBean verseBean = new VerseBean();

			verseBean.id = cursorPr.getInt(0);
			verseBean.chapter_name = cursorPr.getString(1);
			verseBean.verse = cursorPr.getString(2);
			verseBean.isFav = cursorPr.getInt(3);

			verseBeans.add(verseBean);
			cursorPr.moveToNext();
		}
		cursorPr.close();
		return verseBeans;

	}

	/**
	 * Favourites are rows with isfav = 1, as stored by isVerseFev.
	 */
	public ArrayList<VerseBean> getVerseFavList() {
		ArrayList<VerseBean> verseBeans = new ArrayList<VerseBean>();
		String selectQueryPr = "select * from tbl_verse where isfav = 1";
		SQLiteDatabase dbPr = this.getReadableDatabase();
		Cursor cursorPr = dbPr.rawQuery(selectQueryPr, null);
		cursorPr.moveToFirst();
		for (int i = 0; i < cursorPr.getCount(); i++) {
			VerseBean verseBean = new VerseBean();

			verseBean.id = cursorPr.getInt(0);
			verseBean.chapter_name = cursorPr.getString(1);
			verseBean.verse = cursorPr.getString(2);
			verseBean.isFav = cursorPr.getInt(3);

			verseBeans.add(verseBean);
			cursorPr.moveToNext();
		}
		cursorPr.close();
		return verseBeans;

	}

	/**
	 * Passing 0 removes the verse from getVerseFavList; passing 1 adds it.
	 */
	public void isVerseFev(int id, int is_fav) {
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("UPDATE tbl_verse SET isfav = '" + is_fav
				+ "' where id ='" + id + "'");
		String s = "select * from tbl_verse where id='" + id + "'";
		Cursor c = db.rawQuery(s, null);
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToNext();
		}
	}

	/**
	 * Reads column 3 rather than 2 as for prayers, because verse rows carry a chapter name before
	 * the text; missing ids return the default 1.
	 */
	public int CheckVerseFev(int id) {
		int isFev = 1;
		String s = "select * from tbl_verse where id='" + id + "'";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(s, null);
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			isFev = c.getInt(3);
			c.moveToNext();
		}
		c.close();
		return isFev;
	}

	// ----wisdom---

	public ArrayList<WisdomBean> getAllWisdomList() {
		// Wisdom rows share the verse layout: id, chapter name, text, isfav.
		ArrayList<WisdomBean> wisdombeans = new ArrayList<WisdomBean>();
		String selectQueryPr = "select * from tbl_wisdom";
		SQLiteDatabase dbPr = this.getReadableDatabase();
		Cursor cursorPr = dbPr.rawQuery(selectQueryPr, null);
		cursorPr.moveToFirst();
		for (int i = 0; i < cursorPr.getCount(); i++) {
			WisdomBean wisdomBean = new WisdomBean();

			wisdomBean.id = cursorPr.getInt(0);
			wisdomBean.chapter_name = cursorPr.getString(1);
			wisdomBean.wisdom = cursorPr.getString(2);
			wisdomBean.isFav = cursorPr.getInt(3);

			wisdombeans.add(wisdomBean);
			cursorPr.moveToNext();
		}
		cursorPr.close();
		return wisdombeans;

	}

	/**
	 * Same window rule as the other lists, e.g. position 12 covers ids 6 to 12 and position 3
	 * covers 0 to 3.
	 */
	public ArrayList<WisdomBean> get7WisdomList(int position) {
		ArrayList<WisdomBean> wisdombeans = new ArrayList<WisdomBean>();
		String selectQueryPr;
		SQLiteDatabase dbPr = this.getReadableDatabase();
		Cursor cursorPr;
		if (position < 8) {
			selectQueryPr = "select * from tbl_wisdom WHERE id BETWEEN '0'AND'"
					+ position + "'";
			cursorPr = dbPr.rawQuery(selectQueryPr, null);
		} else {
			int firstId = position - 6;
			selectQueryPr = "select * from tbl_wisdom WHERE id BETWEEN '"
					+ firstId + "'AND'" + position + "'";
			cursorPr = dbPr.rawQuery(selectQueryPr, null);
		}
		cursorPr.moveToFirst();
		for (int i = 0; i < cursorPr.getCount(); i++) {
			WisdomBean wisdomBean = new WisdomBean();

			wisdomBean.id = cursorPr.getInt(0);
			wisdomBean.chapter_name = cursorPr.getString(1);
			wisdomBean.wisdom = cursorPr.getString(2);
			wisdomBean.isFav = cursorPr.getInt(3);

			wisdombeans.add(wisdomBean);
			cursorPr.moveToNext();
		}
		cursorPr.close();
		return wisdombeans;

	}

	/**
	 * Lists rows whose isfav is 1, as written by isWisdomFev.
	 */
	public ArrayList<WisdomBean> getWisdomFavList() {
		ArrayList<WisdomBean> wisdombeans = new ArrayList<WisdomBean>();
		String selectQueryPr = "select * from tbl_wisdom where isfav = 1";
		SQLiteDatabase dbPr = this.getReadableDatabase();
		Cursor cursorPr = dbPr.rawQuery(selectQueryPr, null);
		cursorPr.moveToFirst();
		for (int i = 0; i < cursorPr.getCount(); i++) {
			WisdomBean wisdomBean = new WisdomBean();
			wisdomBean.id = cursorPr.getInt(0);
			wisdomBean.chapter_name = cursorPr.getString(1);
			wisdomBean.wisdom = cursorPr.getString(2);
			wisdomBean.isFav = cursorPr.getInt(3);
			wisdombeans.add(wisdomBean);
			cursorPr.moveToNext();
		}
		cursorPr.close();
		return wisdombeans;

	}

	/**
	 * Updates only the flag column of the matching wisdom row.
	 */
	public void isWisdomFev(int id, int is_fav) {
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("UPDATE tbl_wisdom SET isfav = '" + is_fav
				+ "' where id ='" + id + "'");
		String s = "select * from tbl_wisdom where id='" + id + "'";
		Cursor c = db.rawQuery(s, null);
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToNext();
		}
	}

	/**
	 * Flag comes from column 3; an id with no row reports 1.
	 */
	public int CheckWisdomFev(int id) {
		int isFev = 1;
		String s = "select * from tbl_wisdom where id='" + id + "'";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(s, null);
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			isFev = c.getInt(3);
			c.moveToNext();
		}
		c.close();
		return isFev;
	}
}
