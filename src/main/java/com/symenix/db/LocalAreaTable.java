/*
 * Keeps area rows (id, names, level, parent link, tag, status, sort order, update time) in SQLite
 * and reads them back by id, by level and name, by parent, or as the newest update time. Each data
 * method runs initTable first, creating local_areas if sqlite_master lacks it, then opens its own
 * handle for one statement and closes it. save picks update or insert by a get by id.
 * queryProvince builds AddressPicker Province objects, each filled with Children, by calling
 * queryProvinceChild once per matching row. The data methods catch every exception, so failures
 * surface only as 0, null, an empty string, or a partial or empty list.
 */
package com.symenix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bribevel.widgets.addressTimePicker.addresspicker.AddressPicker;
import com.bribevel.widgets.addressTimePicker.addresspicker.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores areas in table local_areas of DB_SYMENIX, the same database file CmsCatTable uses. Only
 * the helper that opens the file first gets its onCreate run, so every accessor calls initTable to
 * create local_areas when it is missing.
 */
public class LocalAreaTable extends SQLiteOpenHelper {
    private static final String DATABASE = "DB_SYMENIX";
    private static final String TABELNAME = "local_areas";
    private static final int VERSION = 1;
    /**
     * Schema for onCreate, update() and initTable. Only id, name and status are NOT NULL; status
     * defaults to '0', and query skips rows whose status is '-1'. update() copies rows with SELECT
     * *, so the column count and order must stay as they are.
     */
    private static final String CREATE = "CREATE TABLE local_areas("
            + "id varchar(32) NOT NULL PRIMARY KEY ,"
            + "name varchar(255) NOT NULL ,"
            + "enname varchar(255),"
            + "level char(2),"
            + "parent varchar(32),"
            + "tag varchar(64),"
            + "status char(1) NOT NULL DEFAULT '0' ,"
            + "sorter int(11), updateTime varchar(32))";


    public LocalAreaTable(Context context) {
        super(context, DATABASE, null, VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LocalAreaTable.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // With no IF EXISTS this throws when local_areas is absent. Otherwise the table is
        // recreated empty and all stored areas are discarded.
        String sql = "drop table " + TABELNAME;
        db.execSQL(sql);
        onCreate(db);
    }


    /**
     * Rebuilds local_areas: rename to temp, create from CREATE, copy all rows back, drop temp.
     * There is no transaction and no initTable call, and exceptions are swallowed. A failure
     * midway can leave rows only in temp, and a missing local_areas or an existing temp table
     * stops it at the rename.
     */
    public void update() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            String rename_sql = "ALTER TABLE " + TABELNAME + " RENAME TO temp";
            String insert_sql = "INSERT INTO  " + TABELNAME + " SELECT * FROM temp";
            String drop_sql = "DROP TABLE temp";
            db.execSQL(rename_sql);
            db.execSQL(LocalAreaTable.CREATE);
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
     * Adds one area with all nine columns. Returns SQLite's rowid for it, not the id column. It
     * returns -1 when db.insert fails, as on a duplicate id, and 0 when an exception is thrown.
     */
    public int insert(Area cmsCat) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            initTable();
            db = getWritableDatabase();


            ContentValues cv = new ContentValues();
            cv.put("id", cmsCat.getId());
            cv.put("name", cmsCat.getName());
            cv.put("enname", cmsCat.getEnname());
            cv.put("level", cmsCat.getLevel());
            cv.put("parent", cmsCat.getParent());
            cv.put("tag", cmsCat.getTag());
            cv.put("sorter", cmsCat.getSorter());
            cv.put("status", cmsCat.getStatus());
            cv.put("updateTime", cmsCat.getUpdateTime());
            // The String round trip narrows the long rowid to int. A rowid past the int range
            // throws NumberFormatException, caught below, leaving 0.
            result = Integer.parseInt(String.valueOf(db.insert(TABELNAME, null, cv)));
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
     * Returns the area with this primary key, or null when none matches or reading fails. The id
     * is bound as a parameter, so the loop body runs at most once.
     */
    public Area get(String id) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        Area area = null;
        try {
            initTable();

            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME + " WHERE id=?";
            cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String enname = cursor.getString(cursor.getColumnIndex("enname"));
                String level = cursor.getString(cursor.getColumnIndex("level"));
                String parent = cursor.getString(cursor.getColumnIndex("parent"));
                String tag = cursor.getString(cursor.getColumnIndex("tag"));
                Integer sorter = cursor.getInt(cursor.getColumnIndex("sorter"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                // Area's constructor order is id, name, enname, level, parent, tag, status,
                // updateTime, sorter, which differs from the column order in CREATE.
                area = new Area(id, name, enname, level, parent, tag, status, updateTime, sorter);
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
        return area;
    }


    /**
     * Returns -1 for a null area without touching the database. Otherwise it returns update's
     * changed-row count if get finds the id, or insert's rowid if it does not.
     */
    public int save(Area area) {
        int ret = -1;
        if (null == area)
            return ret;
        Area tempArea = get(area.getId());
        if (tempArea != null) {
            ret = update(area); //更新
        } else {
            ret = insert(area); // 插入
        }
        return ret;
    }

    /**
     * Finds one area by exact level and name, or returns null when nothing matches. With limit 1
     * and no ORDER BY, this query does not determine which row comes back when several share both
     * values.
     */
    public Area get(String level, String name) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        Area area = null;
        try {
            initTable();

            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME + " WHERE level=? and name=? limit 1";
            cursor = db.rawQuery(sql, new String[]{level, name});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String enname = cursor.getString(cursor.getColumnIndex("enname"));
                String parent = cursor.getString(cursor.getColumnIndex("parent"));
                String tag = cursor.getString(cursor.getColumnIndex("tag"));
                Integer sorter = cursor.getInt(cursor.getColumnIndex("sorter"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                // level and name come from the arguments, not the row; they equal the stored
                // values because the WHERE clause matched them.
                area = new Area(id, name, enname, level, parent, tag, status, updateTime, sorter);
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
        return area;
    }


    /**
     * Returns areas ordered by sorter, leaving out status '-1'. A null or empty parent returns
     * every row with level '2' instead of filtering by parent. The bind array follows the same
     * test, so there is one argument exactly when there is a placeholder.
     */
    public List<Area> query(String parent) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<Area> list = new ArrayList<Area>();
        try {
            initTable();

            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME
                    + " WHERE "
                    + "   status<>'-1' "
                    + (TextUtils.isEmpty(parent) ? " and level='2' " : " and parent=?")
                    + " order by sorter";
            cursor = db.rawQuery(sql, TextUtils.isEmpty(parent) ? new String[]{} : new String[]{parent});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String enname = cursor.getString(cursor.getColumnIndex("enname"));
                String level = cursor.getString(cursor.getColumnIndex("level"));
                String tag = cursor.getString(cursor.getColumnIndex("tag"));
                Integer sorter = cursor.getInt(cursor.getColumnIndex("sorter"));

                String status = cursor.getString(cursor.getColumnIndex("status"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));

                // The parent given to Area is the argument, so in the level '2' branch every item
                // carries that null or empty value rather than its stored parent column.
                Area area = new Area(id, name, enname, level, parent, tag, status, updateTime, sorter);
                list.add(area);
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
     * Returns the textually greatest updateTime, or "" for an empty table or on error. Being
     * varchar, the column orders like time only if the stored strings do. DESC puts NULLs last, so
     * null is returned only when every row's updateTime is NULL.
     */
    public String getLastUpdatetime() {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        String updateTime = "";
        try {
            initTable();
            db = getReadableDatabase();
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
     * Rewrites every column but id on the row whose id matches. Returns rows changed: 1 on a
     * match, 0 when no row has that id or an exception occurs.
     */
    public int update(Area cmsCat) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            initTable();
            // This is the writable handle unless the file could only be opened read-only, in which
            // case the update throws and 0 is returned.
            db = getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", cmsCat.getName());
            cv.put("enname", cmsCat.getEnname());
            cv.put("parent", cmsCat.getParent());
            cv.put("tag", cmsCat.getTag());
            cv.put("sorter", cmsCat.getSorter());
            cv.put("level", cmsCat.getLevel());
            cv.put("status", cmsCat.getStatus());
            cv.put("updateTime", cmsCat.getUpdateTime());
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
     * Creates local_areas when sqlite_master has no table by that name, as after CmsCatTable
     * created the file first. It uses and closes its own handle, so callers open the database
     * again afterwards.
     */
    public void initTable() {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            db = getReadableDatabase();

            // count(*) always returns one row holding 0 or 1.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='"
                    + TABELNAME + "' ";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int result = cursor.getInt(0);
                if (result == 0) {
                    db.execSQL(LocalAreaTable.CREATE);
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
     * Removes all areas but keeps the table. Errors are swallowed.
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

    /**
     * 根据ID删除
     *
     * @param areaId
     */
    public void deleAreaById(String areaId) {
        // The id is bound as an argument. A missing id deletes nothing, and since execSQL returns
        // no count, the caller cannot tell that case from a deletion. Errors are swallowed.
        SQLiteDatabase db = null;
        try {
            initTable();
            db = getReadableDatabase();
            String sql = "delete from   " + TABELNAME + " WHERE id=?";
            db.execSQL(sql, new String[]{areaId});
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


    /**
     * Lists every area at areaLevel, with no ORDER BY and without the status filter that query
     * applies, each holding its direct children from queryProvinceChild. That is one extra query,
     * plus an initTable check, per matching row, run while this method's cursor is still open. On
     * an exception the list built so far is returned, so it can be partial.
     */
    public List<AddressPicker.Province> queryProvince(String areaLevel) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<AddressPicker.Children> childrens = new ArrayList<AddressPicker.Children>();
        List<AddressPicker.Province> provincesList = new ArrayList<AddressPicker.Province>();
        try {
            initTable();
            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME + " WHERE level=?";
            cursor = db.rawQuery(sql, new String[]{areaLevel});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                // Children are matched only by a parent column equal to this row's id, whatever
                // their level or status.
                ArrayList<AddressPicker.Children> childrens1 = queryProvinceChild(id);
                AddressPicker.Province province = new AddressPicker.Province();
                province.setId(id);
                province.setName(name);
                province.setChildren(childrens1);
                provincesList.add(province);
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
        return provincesList;
    }

    /**
     * 查询省级对应的市
     *
     * @param parentId
     * @return
     */
    public ArrayList<AddressPicker.Children> queryProvinceChild(String parentId) {
        // Collects id and name of every area whose parent equals parentId, with no ORDER BY and
        // including any status. Returns an empty list when none match or the query fails, and the
        // rows read so far if it fails midway.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<AddressPicker.Children> cityList = new ArrayList<>();
        try {
            initTable();
            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME + " WHERE parent=?";
            cursor = db.rawQuery(sql, new String[]{parentId});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                AddressPicker.Children city = new AddressPicker.Children();
                city.setId(id);
                city.setName(name);
                cityList.add(city);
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
        return cityList;
    }
}
