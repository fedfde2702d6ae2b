/*
 * Serves daily verses, prayers, wisdom entries and confessions from a prebuilt SQLite file shipped
 * in the assets. openDataBase copies the asset into the app's databases directory when no file
 * exists there, and the query and flag methods then work through the helper's getReadableDatabase.
 * Since onCreate and onUpgrade add nothing, every table must come from the copy, so openDataBase
 * has to run before the first query: a query opens the helper's file, creating it empty, and the
 * existence check would then skip the copy. All four tables share one seven-column layout that
 * each reader maps by position into a bean.
 */
package com.telrivo.kjvstudybible.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrivo.kjvstudybible.homemenu.bean.DailyPrayerBean;
import com.telrivo.kjvstudybible.homemenu.bean.DailyVerseBean;
import com.telrivo.kjvstudybible.homemenu.bean.DailyWisdomBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DailyVersePrayerWisdomDatabase extends SQLiteOpenHelper {
    /**
     * Static, so every instance shares one context; each constructor call replaces it, and the
     * static getDatabasePath reads it, so an instance must exist before that method runs.
     */
    static Context ctx;
    private static final String DATABASE_NAME = "dayli_verse_wisdom_prayers.db";
    /**
     * SQLiteOpenHelper stores this number in the file; opening a file with a lower number runs the
     * empty onUpgrade, so schema and rows stay as they are and only the stored number changes.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String Tbl_Name_Verse = "tb_daily_bible_verses";
    private static final String Tbl_Name_Wisdom = "tb_daily_bible_wisdom";
    private static final String Tbl_Name_Prayer = "tb_daily_bible_prayer";
    private static final String Tbl_Name_Confession = "tb_daily_bible_confession";
    private static final String DB_PATH_SUFFIX = "/databases/";

    public DailyVersePrayerWisdomDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
    }

    /**
     * Empty, so a file the helper creates itself has no tables; the tables exist only when the
     * asset copy made the file.
     */
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    // Copies the prebuilt database from the assets into the app's databases directory.
    public void CopyDataBaseFromAsset() throws IOException {
        InputStream myInput;
        // Opening a missing asset throws IOException here, before any output file is created.
        myInput = ctx.getAssets().open(DATABASE_NAME);
        // The target is dataDir followed by /databases/ and the database file name.
        String outFileName = getDatabasePath();
        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        // File.mkdir creates only this last directory level, so dataDir itself must already exist.
        if (!f.exists()) {
            f.mkdir();
        }
        // FileOutputStream truncates an existing file at this path, so a repeated copy rewrites it
        // from the start.
        OutputStream myOutput = new FileOutputStream(outFileName);
        boolean copied = false;
        try {
            byte[] buffer = new byte[1024];
            int length;
            // The loop ends when read returns -1 at the end of the asset, and each pass writes
            // only the bytes actually read, so the last short buffer adds no stale bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            // Set only after every write and the flush have succeeded, which is how the finally
            // block tells a complete copy from a partial one.
            copied = true;
        } finally {
            // Output is closed before input, also when the copy fails; a partial file is then
            // deleted, so the next open copies the asset again.
            myOutput.close();
            myInput.close();
            if (!copied) new File(outFileName).delete();
        }
    }
    private static String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        // The existence test uses Context.getDatabasePath, the same place SQLiteOpenHelper keeps
        // its file, while the copy writes to the path built from dataDir.
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                // The IOException is rethrown unchecked with its cause attached, so callers of
                // openDataBase need not catch it.
                throw new RuntimeException("Error creating source database", e);
            }
        }
        // CREATE_IF_NECESSARY makes an empty database if the file is still absent, and
        // NO_LOCALIZED_COLLATORS skips the localized collator setup. The returned handle is a
        // separate connection from the helper's own one used by the query methods, and the caller
        // is the one to close it.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }






    /**
     * Returns verse rows in an inclusive id window ending at position: below 8 it starts at id 0,
     * otherwise it covers the seven ids from position-6 to position. For example position 5 reads
     * ids 0 to 5 and position 10 reads ids 4 to 10. A negative position makes the low end exceed
     * the high end, so BETWEEN matches nothing and the list is empty. No ORDER BY is given, so
     * rows come in the order the query returns them.
     */
    public ArrayList<DailyVerseBean> get7DailyVerseList(int position){
        ArrayList<DailyVerseBean> dailyVerseList=new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if(position<8){
            cursor =db.rawQuery("select * from "+Tbl_Name_Verse +" WHERE id BETWEEN '0' AND '"+position+"'",null);
        }else{
            cursor =db.rawQuery("select * from "+Tbl_Name_Verse +" WHERE id BETWEEN '"+(position-6)+"' AND '"+position+"'",null);
        }
        // On an empty result moveToFirst fails, getCount is 0 and the loop body never runs, so an
        // empty list is returned.
        cursor.moveToFirst();
        DailyVerseBean dailyVerseBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyVerseBean = new DailyVerseBean();
            // Columns are read by position from select *, so the table's column order must match
            // the order of the seven bean fields set here.
            dailyVerseBean.id= cursor.getInt(0);
            dailyVerseBean.book_id = cursor.getInt(1);
            dailyVerseBean.book_name= cursor.getString(2);
            dailyVerseBean.chapter_id= cursor.getInt(3);
            dailyVerseBean.verse_id= cursor.getInt(4);
            dailyVerseBean.describe= cursor.getString(5);
            dailyVerseBean.isFav= cursor.getInt(6);
            dailyVerseList.add(dailyVerseBean);
            cursor.moveToNext();
        }
        // Only the cursor is closed; the helper's database stays open for later calls.
        cursor.close();
        return dailyVerseList;
    }

    /**
     * Reads every verse row with the same positional mapping, one bean per row, with no filter.
     */
    public ArrayList<DailyVerseBean> getAllDailyVerseList(){
        ArrayList<DailyVerseBean> dailyVerseList=new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Verse,null);
        cursor.moveToFirst();
        DailyVerseBean dailyVerseBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyVerseBean = new DailyVerseBean();
            dailyVerseBean.id= cursor.getInt(0);
            dailyVerseBean.book_id = cursor.getInt(1);
            dailyVerseBean.book_name= cursor.getString(2);
            dailyVerseBean.chapter_id= cursor.getInt(3);
            dailyVerseBean.verse_id= cursor.getInt(4);
            dailyVerseBean.describe= cursor.getString(5);
            dailyVerseBean.isFav= cursor.getInt(6);
            dailyVerseList.add(dailyVerseBean);
            cursor.moveToNext();
        }
        cursor.close();
        return dailyVerseList;
    }

    /**
     * Only rows whose isfav equals 1 are returned; any other flag value counts as not favourite
     * here.
     */
    public ArrayList<DailyVerseBean> getDailyVerseFavList(){
        ArrayList<DailyVerseBean> filedList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Verse +" where isfav = 1",null);

        cursor.moveToFirst();
        DailyVerseBean dailyVerseBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyVerseBean = new DailyVerseBean();
            dailyVerseBean.id= cursor.getInt(0);
            dailyVerseBean.book_id = cursor.getInt(1);
            dailyVerseBean.book_name= cursor.getString(2);
            dailyVerseBean.chapter_id= cursor.getInt(3);
            dailyVerseBean.verse_id= cursor.getInt(4);
            dailyVerseBean.describe= cursor.getString(5);
            dailyVerseBean.isFav= cursor.getInt(6);
            filedList.add(dailyVerseBean);
            cursor.moveToNext();
        }

        cursor.close();

        return filedList;
    }


    // Sets the favourite flag of the verse with the given id.
    public void setDailyVerseFev(int id, int isFav)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id and flag are written straight into the SQL text, and execSQL returns no row
        // count, so an id with no row changes nothing and raises no error.
        db.execSQL("UPDATE " +Tbl_Name_Verse+ " SET isfav = '"+isFav+"' where id ='"+id+"'");
        // The re-query only walks the cursor and builds nothing from it.
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Verse +" where id='"+id+"'",null);
        cursor.moveToFirst();
        for(int i=0;i<cursor.getCount();i++)
        {
            cursor.moveToNext();
        }
        cursor.close();
    }


    /**
     * Returns the isfav column of the verse with this id. When no row has that id the loop never
     * runs and the starting value 1 is returned; if several rows share the id, the last one read
     * decides.
     */
    public int  CheckDailyVerseFev(int id)
    {
        int isFav = 1;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Tbl_Name_Verse + " where id='" + id + "'", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            isFav = cursor.getInt(6);
            cursor.moveToNext();
        }
        cursor.close();
        return isFav;
    }














    /**
     * Same id window as get7DailyVerseList, over the prayer table: position 3 reads ids 0 to 3 and
     * position 8 reads ids 2 to 8.
     */
    public ArrayList<DailyPrayerBean> get7DailyPrayerList(int position){
        ArrayList<DailyPrayerBean> dailyPrayerList=new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if(position<8){
            cursor =db.rawQuery("select * from "+Tbl_Name_Prayer +" WHERE id BETWEEN '0' AND '"+position+"'",null);
        }else{
            cursor =db.rawQuery("select * from "+Tbl_Name_Prayer +" WHERE id BETWEEN '"+(position-6)+"' AND '"+position+"'",null);
        }

        cursor.moveToFirst();
        DailyPrayerBean dailyPrayerBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyPrayerBean = new DailyPrayerBean();
            // The prayer table uses the same seven-column positional layout as the verse table.
            dailyPrayerBean.id= cursor.getInt(0);
            dailyPrayerBean.book_id = cursor.getInt(1);
            dailyPrayerBean.book_name= cursor.getString(2);
            dailyPrayerBean.chapter_id= cursor.getInt(3);
            dailyPrayerBean.verse_id= cursor.getInt(4);
            dailyPrayerBean.describe= cursor.getString(5);
            dailyPrayerBean.isFav= cursor.getInt(6);
            dailyPrayerList.add(dailyPrayerBean);
            cursor.moveToNext();
        }
        cursor.close();
        return dailyPrayerList;
    }

    /**
     * Reads every prayer row, with no filter and no ORDER BY.
     */
    public ArrayList<DailyPrayerBean> getAllDailyPrayerList(){
        ArrayList<DailyPrayerBean> dailyPrayerList=new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Prayer,null);
        cursor.moveToFirst();
        DailyPrayerBean dailyPrayerBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyPrayerBean = new DailyPrayerBean();
            dailyPrayerBean.id= cursor.getInt(0);
            dailyPrayerBean.book_id = cursor.getInt(1);
            dailyPrayerBean.book_name= cursor.getString(2);
            dailyPrayerBean.chapter_id= cursor.getInt(3);
            dailyPrayerBean.verse_id= cursor.getInt(4);
            dailyPrayerBean.describe= cursor.getString(5);
            dailyPrayerBean.isFav= cursor.getInt(6);
            dailyPrayerList.add(dailyPrayerBean);
            cursor.moveToNext();
        }
        cursor.close();
        return dailyPrayerList;
    }

    /**
     * Favourite prayers are the rows whose isfav equals 1.
     */
    public ArrayList<DailyPrayerBean> getDailyPrayerFavList(){
        ArrayList<DailyPrayerBean> filedList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Prayer +" where isfav = 1",null);

        cursor.moveToFirst();
        DailyPrayerBean dailyPrayerBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyPrayerBean = new DailyPrayerBean();
            dailyPrayerBean.id= cursor.getInt(0);
            dailyPrayerBean.book_id = cursor.getInt(1);
            dailyPrayerBean.book_name= cursor.getString(2);
            dailyPrayerBean.chapter_id= cursor.getInt(3);
            dailyPrayerBean.verse_id= cursor.getInt(4);
            dailyPrayerBean.describe= cursor.getString(5);
            dailyPrayerBean.isFav= cursor.getInt(6);
            filedList.add(dailyPrayerBean);
            cursor.moveToNext();
        }

        cursor.close();

        return filedList;
    }


    // Sets the favourite flag of the prayer with the given id.
    public void setDailyPrayerFav(int id, int isFav)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // As with verses, the flag goes in through execSQL, so a missing id is passed over without
        // any error.
        db.execSQL("UPDATE " +Tbl_Name_Prayer+ " SET isfav = '"+isFav+"' where id ='"+id+"'");
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Prayer +" where id='"+id+"'",null);
        cursor.moveToFirst();
        for(int i=0;i<cursor.getCount();i++)
        {
            cursor.moveToNext();
        }
        cursor.close();
    }


    /**
     * Returns 1 when no prayer has this id, otherwise the isfav column of the last matching row.
     */
    public int  CheckDailyPrayerFev(int id)
    {
        int isFav = 1;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Tbl_Name_Prayer + " where id='" + id + "'", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            isFav = cursor.getInt(6);
            cursor.moveToNext();
        }
        cursor.close();
        return isFav;
    }











    /**
     * Same window rule over the wisdom table: position 7 still takes the first branch and reads
     * ids 0 to 7, the only case with eight ids, while position 8 switches to ids 2 to 8.
     */
    public ArrayList<DailyWisdomBean> get7DailyWisdomrList(int position){
        ArrayList<DailyWisdomBean> dailyWisdomList=new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if(position<8){
            cursor =db.rawQuery("select * from "+Tbl_Name_Wisdom +" WHERE id BETWEEN '0' AND '"+position+"'",null);
        }else{
            cursor =db.rawQuery("select * from "+Tbl_Name_Wisdom +" WHERE id BETWEEN '"+(position-6)+"' AND '"+position+"'",null);
        }
        cursor.moveToFirst();
        DailyWisdomBean dailyWisdomBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyWisdomBean = new DailyWisdomBean();
            dailyWisdomBean.id= cursor.getInt(0);
            dailyWisdomBean.book_id = cursor.getInt(1);
            dailyWisdomBean.book_name= cursor.getString(2);
            dailyWisdomBean.chapter_id= cursor.getInt(3);
            dailyWisdomBean.verse_id= cursor.getInt(4);
            dailyWisdomBean.describe= cursor.getString(5);
            dailyWisdomBean.isFav= cursor.getInt(6);
            dailyWisdomList.add(dailyWisdomBean);
            cursor.moveToNext();
        }
        cursor.close();
        return dailyWisdomList;
    }

    /**
     * Reads every row of the wisdom table with the shared positional mapping.
     */
    public ArrayList<DailyWisdomBean> getAllWisdomPrayerList(){
        ArrayList<DailyWisdomBean> dailyWisdomList=new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Wisdom,null);
        cursor.moveToFirst();
        DailyWisdomBean dailyWisdomBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyWisdomBean = new DailyWisdomBean();
            dailyWisdomBean.id= cursor.getInt(0);
            dailyWisdomBean.book_id = cursor.getInt(1);
            dailyWisdomBean.book_name= cursor.getString(2);
            dailyWisdomBean.chapter_id= cursor.getInt(3);
            dailyWisdomBean.verse_id= cursor.getInt(4);
            dailyWisdomBean.describe= cursor.getString(5);
            dailyWisdomBean.isFav= cursor.getInt(6);
            dailyWisdomList.add(dailyWisdomBean);
            cursor.moveToNext();
        }
        cursor.close();
        return dailyWisdomList;
    }

    /**
     * Wisdom rows whose isfav equals 1.
     */
    public ArrayList<DailyWisdomBean> getDailyWisdomFavList(){
        ArrayList<DailyWisdomBean> filedList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Wisdom +" where isfav = 1",null);

        cursor.moveToFirst();
        DailyWisdomBean dailyWisdomBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyWisdomBean = new DailyWisdomBean();
            dailyWisdomBean.id= cursor.getInt(0);
            dailyWisdomBean.book_id = cursor.getInt(1);
            dailyWisdomBean.book_name= cursor.getString(2);
            dailyWisdomBean.chapter_id= cursor.getInt(3);
            dailyWisdomBean.verse_id= cursor.getInt(4);
            dailyWisdomBean.describe= cursor.getString(5);
            dailyWisdomBean.isFav= cursor.getInt(6);
            filedList.add(dailyWisdomBean);
            cursor.moveToNext();
        }

        cursor.close();

        return filedList;
    }


    // Sets the favourite flag of the wisdom entry with the given id.
    public void setDailyWisdomFav(int id, int isFav)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Writes the flag for the wisdom entry; execSQL gives no sign of whether a row matched.
        db.execSQL("UPDATE " +Tbl_Name_Wisdom+ " SET isfav = '"+isFav+"' where id ='"+id+"'");
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Wisdom +" where id='"+id+"'",null);
        cursor.moveToFirst();
        for(int i=0;i<cursor.getCount();i++)
        {
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Same lookup on the wisdom table; 1 is returned when no row has this id.
     */
    public int  CheckDailyWisdomFev(int id)
    {
        int isFav = 1;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + Tbl_Name_Wisdom + " where id='" + id + "'", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            isFav = cursor.getInt(6);
            cursor.moveToNext();
        }
        cursor.close();
        return isFav;
    }


    /**
     * Reads every row of the confession table into DailyPrayerBean objects, so the confession
     * table must keep the same seven-column order as the prayer table.
     */
    public ArrayList<DailyPrayerBean> getAllDailyOfflineConfessionList(){
        ArrayList<DailyPrayerBean> dailyPrayerList=new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from "+Tbl_Name_Confession,null);
        cursor.moveToFirst();
        DailyPrayerBean dailyPrayerBean;
        for(int i=0;i<cursor.getCount();i++)
        {
            dailyPrayerBean = new DailyPrayerBean();
            dailyPrayerBean.id= cursor.getInt(0);
            dailyPrayerBean.book_id = cursor.getInt(1);
            dailyPrayerBean.book_name= cursor.getString(2);
            dailyPrayerBean.chapter_id= cursor.getInt(3);
            dailyPrayerBean.verse_id= cursor.getInt(4);
            dailyPrayerBean.describe= cursor.getString(5);
            dailyPrayerBean.isFav= cursor.getInt(6);
            dailyPrayerList.add(dailyPrayerBean);
            cursor.moveToNext();
        }
        cursor.close();
        return dailyPrayerList;
    }

}
