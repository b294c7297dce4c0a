/*
 * Keeps a local copy of CMS category rows in SQLite, one row per id, and reads them back by id, by
 * parent, or as the newest update time. Each public data method first runs initTable, which opens
 * the database, creates cms_cat if sqlite_master has no such table, and closes it again. The
 * method then opens its own handle, runs one statement and closes it. save chooses between update
 * and insert by asking get whether the id is already stored. The data methods catch every
 * exception, so the ones that return a value report failure only as 0, null, an empty string or an
 * empty list.
 */
package com.symenix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.symenix.entity.common.CmsCat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores CMS categories in table cms_cat of database DB_SYMENIX. LocalAreaTable opens the same
 * database file, and only the helper that opens it first gets its onCreate run. Every accessor
 * therefore calls initTable to create cms_cat when it is missing.
 */
public class CmsCatTable extends SQLiteOpenHelper {
    /**
     * Same file name as in LocalAreaTable, so both tables live in one SQLite file.
     */
    private static final String DATABASE = "DB_SYMENIX";
    private static final String TABELNAME = "cms_cat";
    private static final int VERSION = 1;
    /**
     * Schema used by onCreate, update() and initTable. update() copies rows with SELECT *, which
     * relies on this column list having the same count and order as the table being copied.
     */
    private static final String CREATE = "CREATE TABLE cms_cat("
            + "id varchar(32) NOT NULL PRIMARY KEY ,"
            + "parent_id varchar(32) NOT NULL ,"
            + "name varchar(32) NOT NULL ,"
            + "alias varchar(32) NOT NULL ,"
            + "icon varchar(255) NOT NULL ,"
            + "uri varchar(32) NOT NULL DEFAULT '0',"
            + "sorter int(11) NOT NULL,"
            + "updateTime varchar(32))";


    /**
     * A null CursorFactory means default cursors. The file is not opened until the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public CmsCatTable(Context context) {
        super(context, DATABASE, null, VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // With no IF EXISTS this statement throws when cms_cat is absent. Otherwise onCreate
        // rebuilds the table empty and every stored category is discarded.
        String sql = "drop table " + TABELNAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * Rebuilds cms_cat in place: it renames the table to temp, creates a fresh cms_cat from
     * CREATE, copies every row back and drops temp. The steps run one by one with no transaction
     * and no initTable call, and exceptions are swallowed. A failure after the rename can
     * therefore leave the rows only in temp, and a missing cms_cat or an existing temp table stops
     * it at the first step.
     */
    public void update() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String rename_sql = "ALTER TABLE " + TABELNAME + " RENAME TO temp";
            String insert_sql = "INSERT INTO  " + TABELNAME + " SELECT * FROM temp";
            String drop_sql = "DROP TABLE temp";
            db.execSQL(rename_sql);
            db.execSQL(CmsCatTable.CREATE);
            db.execSQL(insert_sql);
            db.execSQL(drop_sql);
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * Upserts by id: get(count.getId()) decides the branch. The result is update's changed-row
     * count (1 when the row is found and written) or insert's rowid. count must not be null, since
     * getId is called on it here with no check. The lookup and the write use separate database
     * sessions.
     */
    public int save(CmsCat count) {
        CmsCat tempCat = get(count.getId());
        if (tempCat != null) {
            return update(count);
        } else {
            return insert(count);
        }
    }

    /**
     * Writes all eight columns, id included. Returns SQLite's internal rowid for the new row, not
     * the varchar id. It returns -1 when db.insert fails, for example on a duplicate primary key,
     * and 0 when an exception is thrown.
     */
    public int insert(CmsCat cmsCat) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            initTable();
            db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("id", cmsCat.getId());
            cv.put("parent_id", cmsCat.getParent_id());
            cv.put("name", cmsCat.getName());
            cv.put("alias", cmsCat.getAlias());
            cv.put("icon", cmsCat.getIcon());
            cv.put("uri", cmsCat.getUri());
            cv.put("sorter", cmsCat.getSorter());
            cv.put("updateTime", cmsCat.getUpdateTime());

            // db.insert returns a long. The String round trip narrows it to int and throws
            // NumberFormatException, caught below and leaving 0, if the rowid is beyond the int
            // range.
            result = Integer.parseInt(String.valueOf(db.insert(TABELNAME, null, cv)));
            // The close in finally covers the exception path, where this line is never reached.
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }


    /**
     * Returns the row with this id as a CmsCat. It returns null when no row matches or any
     * exception occurs. id is bound as a parameter, and since it is the primary key the loop body
     * runs at most once.
     */
    public CmsCat get(String id) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        CmsCat count = null;
        try {
            initTable();

            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME + " WHERE id=?";
            cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                String parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String alias = cursor.getString(cursor.getColumnIndex("alias"));
                String icon = cursor.getString(cursor.getColumnIndex("icon"));
                String uri = cursor.getString(cursor.getColumnIndex("uri"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                Integer sorter = cursor.getInt(cursor.getColumnIndex("sorter"));
                // The constructor takes updateTime before sorter, unlike the column order in
                // CREATE.
                count = new CmsCat(id, parent_id, name, alias, icon, uri, updateTime, sorter);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return count;
    }

    /**
     * Returns the greatest updateTime by text comparison, because the column is varchar. That is
     * the latest time only if the stored strings sort in time order. Returns "" for an empty table
     * or on error. DESC puts NULLs last, so null comes back only when every row's updateTime is
     * NULL.
     */
    public String getLastUpdatetime() {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        String updateTime = "";
        try {
            initTable();

            db = getReadableDatabase();
            // No LIMIT is used; only the first row of the sorted result is read.
            String sql = "select updateTime from  " + TABELNAME
                    + " order by updateTime desc";
            cursor = db.rawQuery(sql, new String[]{});
            if (cursor.moveToNext()) {
                updateTime = cursor.getString(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return updateTime;
    }

    /**
     * Lists categories under parent_id, ordered by sorter. A null or empty parent_id selects rows
     * whose parent_id is '' without binding anything. The argument array is chosen by the same
     * TextUtils.isEmpty test, so the placeholder and argument counts always match.
     */
    public List<CmsCat> query(String parent_id) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<CmsCat> list = new ArrayList<CmsCat>();
        try {
            initTable();
            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME
                    + " WHERE 1=1 " + (TextUtils.isEmpty(parent_id) ? " and (parent_id='' or parent_id=null) " : " and parent_id=?")
                    + " order by sorter";
            cursor = db.rawQuery(sql, TextUtils.isEmpty(parent_id) ? new String[]{} : new String[]{parent_id});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String alias = cursor.getString(cursor.getColumnIndex("alias"));
                String icon = cursor.getString(cursor.getColumnIndex("icon"));
                String uri = cursor.getString(cursor.getColumnIndex("uri"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                Integer sorter = cursor.getInt(cursor.getColumnIndex("sorter"));
                // Each item gets the parent_id argument rather than the column value. A null
                // argument therefore yields items whose parent_id is null even though the stored
                // value is ''.
                CmsCat count = new CmsCat(id, parent_id, name, alias, icon, uri, updateTime, sorter);
                list.add(count);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;

    }


    /**
     * Overwrites every column except id on the row whose id equals cmsCat.getId(). Returns rows
     * changed: 1 on a match, 0 when the id is absent or an exception occurs.
     */
    public int update(CmsCat cmsCat) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            initTable();
            // getReadableDatabase returns the same writable handle as getWritableDatabase unless
            // the file can only be opened read-only. In that case the update throws and result
            // stays 0.
            db = getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("parent_id", cmsCat.getParent_id());
            cv.put("name", cmsCat.getName());
            cv.put("alias", cmsCat.getAlias());
            cv.put("icon", cmsCat.getIcon());
            cv.put("uri", cmsCat.getUri());
            cv.put("updateTime", cmsCat.getUpdateTime());
            cv.put("sorter", cmsCat.getSorter());
            result = db.update(TABELNAME, cv, "id=?",
                    new String[]{cmsCat.getId()});
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Creates cms_cat when sqlite_master lists no table of that name, as happens when
     * LocalAreaTable's onCreate built the file. It opens and closes its own handle, so each caller
     * opens the database again afterwards.
     */
    public void initTable() {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            db = getReadableDatabase();

            // count(*) always returns exactly one row, holding 0 or 1 because table names are
            // unique.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='"
                    + TABELNAME + "' ";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int result = cursor.getInt(0);
                if (result == 0) {
                    db.execSQL(CmsCatTable.CREATE);
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }

            if (db.isOpen()) {
                db.close();
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Deletes every row of cms_cat but keeps the table and its schema. Errors are swallowed.
     */
    public void clear() {

        SQLiteDatabase db = null;
        try {
            initTable();
            db = getReadableDatabase();
            String sql = "delete from   " + TABELNAME;
            db.execSQL(sql, new Object[]{});
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }

    }


}
