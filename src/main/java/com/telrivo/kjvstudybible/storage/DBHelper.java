package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

	private final String TABLE_DAILY_BIBLE_VERSES = "daily_bible_verse_tbl";

	/**
	 * The asset is opened from the root of assets, unlike a "databases/" subfolder.
	 */
	private static final String DATABASE_NAME = "dailyverse_v1.sqlite";
	private static final int DATABASE_VERSION = 3;
	private static final String DB_PATH_SUFFIX = "/databases/";
	static Context ctx;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = context;
	}

	public void CopyDataBaseFromAsset() throws IOException {
		InputStream myInput = ctx.getAssets().open(DATABASE_NAME);

		// Path of the target database file
		String outFileName = getDatabasePath();

		// If the databases folder doesn't exist, create it
		File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
		if (!f.exists()) {
			f.mkdir();
			System.out.println("===== CopyDataBaseFromAsset exists : " + f);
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
	 * Empty because the schema and data ship in the asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Bumping DATABASE_VERSION runs no migration and does not refresh the copied file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private static String getDatabasePath() {
		return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX
				+ DATABASE_NAME;
	}

	/**
	 * The asset is copied only when the database file is missing. Later asset changes do not reach
	 * installed copies.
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
		// The flags are distinct bits, so + gives the same result as |.
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS
						+ SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	// -------------Daily Verse
	// data-------------------------------------------------------------------------

	// ---Get Highest Value of ID------------

	public int getDailyBibleCount() {
		// This is the highest id, not a row count. If ids have gaps, the value is larger than the
		// number of rows.
		String countQuery = "SELECT MAX (id) FROM " + TABLE_DAILY_BIBLE_VERSES;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int highestValue = 0; // will hold the highest value
		if (cursor != null) {
			cursor.moveToFirst(); // move to first row
			// On an empty table MAX yields one NULL row, and getInt reads it as 0, so the method
			// returns 0.
			highestValue = cursor.getInt(0); // get the highest value
			cursor.close();
		}
		return highestValue;
	}

	// ---get a Daily Bible Verses--------------------------------------------

	public Cursor getDailyBibleVersesFromId(long id) {
		String query = "SELECT * FROM " + TABLE_DAILY_BIBLE_VERSES
				+ " WHERE id=" + id;
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery(query, null);
	}
}
