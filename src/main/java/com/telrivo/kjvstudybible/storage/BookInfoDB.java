/*
 * Serves book metadata from a prepackaged SQLite file shipped in the assets. openDataBase copies
 * databases/booksinfo.db into the app's databases folder on first use. The two query methods read
 * books_info through the helper's own getReadableDatabase connection and map each row into a
 * BookInfoBean. onCreate and onUpgrade are empty, so a read before the copy creates an empty file
 * with no tables, and openDataBase then skips the copy; openDataBase has to run first.
 */
package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrivo.kjvstudybible.model.BookInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BookInfoDB extends SQLiteOpenHelper {

	private final String TABLE_MY_PROGRESS = "books_info";

	private static final String DATABASE_NAME = "booksinfo.db";
	private static final int DATABASE_VERSION = 10;
	private static final String DB_PATH_SUFFIX = "/databases/";
	/**
	 * Static, so every instance uses the context of the most recently constructed one.
	 */
	private static Context mContext;

	public BookInfoDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		BookInfoDB.mContext = context;
	}

	/**
	 * Overwrites dataDir/databases/booksinfo.db with the asset, creating the folder if absent;
	 * read returns -1 at end of stream, which ends the loop.
	 */
	public void CopyDataBaseFromAsset() throws IOException {
		InputStream myInput = mContext.getAssets().open(
				"databases/" + DATABASE_NAME);
		String outFileName = getDatabasePath();
		File f = new File(mContext.getApplicationInfo().dataDir
				+ DB_PATH_SUFFIX);
		if (!f.exists()) {
			f.mkdir();
		}
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private static String getDatabasePath() {
		return mContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX
				+ DATABASE_NAME;
	}

	/**
	 * Copies only when the file is missing and wraps a copy failure in a RuntimeException; the
	 * returned connection is separate from the helper's own, and the two flags are distinct bits,
	 * so adding them equals OR-ing them.
	 */
	public SQLiteDatabase openDataBase() throws SQLException {
		File dbFile = mContext.getDatabasePath(DATABASE_NAME);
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

	// -------------BookInfo
	// data-------------------------------------------------------------------------

	public ArrayList<BookInfoBean> getAllBookInfo() {
		// Columns are read by position, so the table must keep the order id, full name, short
		// name, chapters complete, chapter size; an empty table skips the loop.
		ArrayList<BookInfoBean> bookinfobeans = new ArrayList<BookInfoBean>();
		try {
			String selectQuery = "SELECT * FROM " + TABLE_MY_PROGRESS;
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				BookInfoBean bookinfobean = new BookInfoBean();
				bookinfobean.book_id = cursor.getInt(0) + "";
				bookinfobean.book_full_name = cursor.getString(1);
				bookinfobean.book_short_name = cursor.getString(2);
				bookinfobean.book_chapter_complete = cursor.getString(3);
				bookinfobean.book_chapter_size = cursor.getString(4);

				bookinfobeans.add(bookinfobean);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
		}
		// Any exception, such as a missing table, is swallowed, so the list may be empty or hold
		// only the rows read before the error.
		return bookinfobeans;
	}

	/**
	 * Returns up to three random other books: book_id "5" gives three rows whose id is not 5, in a
	 * new order each call, and a table with fewer than four books gives fewer rows.
	 */
	public ArrayList<BookInfoBean> getOptionsArrayList(String book_id) {
		ArrayList<BookInfoBean> bookinfobeans = new ArrayList<BookInfoBean>();
		try {

			// book_id is bound as a parameter and compared as a number
			String selectQuery = "SELECT * FROM " + TABLE_MY_PROGRESS
					+ " where book_id != CAST(? AS INTEGER)"
					+ " ORDER BY RANDOM() LIMIT 3";
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery(selectQuery, new String[] { book_id });
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				BookInfoBean bookinfobean = new BookInfoBean();
				bookinfobean.book_id = cursor.getInt(0) + "";
				bookinfobean.book_full_name = cursor.getString(1);
				bookinfobean.book_short_name = cursor.getString(2);
				bookinfobean.book_chapter_complete = cursor.getString(3);
				bookinfobean.book_chapter_size = cursor.getString(4);

				bookinfobeans.add(bookinfobean);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
		}
		return bookinfobeans;
	}
}
