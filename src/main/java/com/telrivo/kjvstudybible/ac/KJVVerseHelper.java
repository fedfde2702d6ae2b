/*
 * Wraps a prebuilt SQLite database shipped as an app asset and answers read-only queries against
 * three tables: topical verse categories and their verse references, daily verses by id, and book
 * short names, full names and ids. Each method opens a readable database on demand. The methods
 * that return a Cursor leave iterating and closing it to the caller. The name and id lookups read
 * only the first row and fall back to "" or 0 when the lookup throws.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.Context;
import android.database.Cursor;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class KJVVerseHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "kjvbibledb.db";
    private final String TABLE_TOPICAL_VERSES = "tb_topical_verses";
    private final String TABLE_DAILY_BIBLE_VERSES = "tb_daily_bible_verses";
    private final String TABLE_CHAPTER_NAME = "tb_chapter_name";
    public KJVVerseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Raising DATABASE_VERSION makes the library replace the installed copy with the asset
        // file instead of running upgrade scripts.
        setForcedUpgrade();
    }

    public void openDataBase() {
        getReadableDatabase();
    }

    public ArrayList<String> getTopicalCategory(){

        ArrayList<String> array_list=new ArrayList<String>();
        String query="SELECT DISTINCT topical_category FROM "+TABLE_TOPICAL_VERSES;
        Cursor res= getReadableDatabase().rawQuery(query,null);
        // On an empty table, moveToFirst leaves the cursor past the end, so the loop adds nothing
        // and an empty list is returned.
        res.moveToFirst();
        while(res.isAfterLast() == false){
            array_list.add(  res.getString(res.getColumnIndex("topical_category")));
            res.moveToNext();
        }
        res.close();

        return array_list;

    }
    public Cursor getBookDetailsFromCategory(String categoryName){
        String query="SELECT book_name,book_id,chapter_id,verse_id FROM "+TABLE_TOPICAL_VERSES+" WHERE topical_category=?";
        // The caller must close the returned cursor.
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(categoryName)});
    }

    public Cursor getDailyBibleVersesFromId(long id) {
        String query = "SELECT * FROM " + TABLE_DAILY_BIBLE_VERSES + " WHERE id=" + id;
        return getReadableDatabase().rawQuery(query, null);

    }

    public int getDailyBibleCount(){

        int count = 0;
        // Uses the highest id rather than a row count, so ids 1 to 365 give 365 even if rows are
        // missing; an empty table yields NULL, which getInt reads as 0.
        String query="SELECT MAX (id) FROM "+TABLE_DAILY_BIBLE_VERSES;
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;

    }


    public String getBookIdForAudio(int book_id){

        String bookShortName = "";
        String query="SELECT book_short_name FROM "+TABLE_CHAPTER_NAME+" WHERE book_id="+book_id;
        try{

            Cursor cursor = getReadableDatabase().rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // When no row matches, reading column 0 throws and the catch leaves the
                // empty-string default.
                bookShortName = cursor.getString(0);

            }
        }
        catch (Exception e){

        }

        return bookShortName;

    }


    public String getBookFullNameForAudio(int book_id){

        String bookFullName = "";
        String query="SELECT book_full_name FROM "+TABLE_CHAPTER_NAME+" WHERE book_id="+book_id;
        try{

            Cursor cursor = getReadableDatabase().rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                bookFullName = cursor.getString(0);

            }
        }
        catch (Exception e){

        }

        return bookFullName;

    }

    public int getIDFromBookName(String strBookName){

        int bookId = 0;
        String query="SELECT book_id  FROM "+TABLE_CHAPTER_NAME +" where book_full_name = ?;";
        try{

            Cursor cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(strBookName)});
            if (cursor != null) {
                cursor.moveToFirst();
                // Matching is exact on book_full_name; an unknown name throws here and 0 is
                // returned.
                bookId = cursor.getInt(0);

            }
        }
        catch (Exception e){

        }

        return bookId;

    }

}
