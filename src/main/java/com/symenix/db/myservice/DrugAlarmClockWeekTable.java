/*
 * Stores the weekday entries of medication alarm clocks in the local_drup_alarm_clock_weeks table,
 * with each row keyed by id and linked to its clock by clock_id. Every data method first calls
 * initTable, which creates the table when the DB_SYMENIX file lacks it, then opens the database,
 * runs one statement and closes it before returning. save chooses update or insert by first
 * reading the row with get, while query and deleteByClock act on all weeks of one clock.
 * Exceptions are caught and dropped, so callers see 0, null or an empty list instead of an error.
 */
package com.symenix.db.myservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.symenix.entity.homepage.ServerUseDrugAlarmJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：用药闹钟的星期表
 */
public class DrugAlarmClockWeekTable extends SQLiteOpenHelper {

    private static final String DATABASE = "DB_SYMENIX";
    private static final int VERSION = 1;
    public static final String TABELNAME = "local_drup_alarm_clock_weeks";
    /**
     * update() reuses this schema to rebuild the table, so column changes here must stay copyable
     * from the old layout by SELECT *.
     */
    private static final String CREATE =
            "CREATE TABLE "
                    + TABELNAME
                    + "(id varchar(32) NOT NULL PRIMARY KEY "
                    + ",clock_id varchar(32) NOT NULL "
                    + ",week int(11))";

    private Context context;

    public DrugAlarmClockWeekTable(Context context) {
        // The database is named DB_SYMENIX at version 1. Raising VERSION makes onUpgrade drop this
        // table, losing its rows, before recreating it.
        super(context, DATABASE, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // onCreate runs only when the database file is first created. If the file already exists
        // without this table, this never runs, which is why initTable checks for the table
        // separately.
        sqLiteDatabase.execSQL(CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String sql = "drop table " + TABELNAME;
        sqLiteDatabase.execSQL(sql);
        onCreate(sqLiteDatabase);
    }

    /**
     * Rebuilds the table in place: rows are moved to temp, CREATE makes a fresh table, INSERT
     * copies them back and temp is dropped. The copy uses SELECT *, so it works only when the new
     * schema has the same number of columns as the old one, in matching order. Any failing step is
     * caught by the empty catch.
     */
    public void update() {
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();

            // 更新数据库  表结构
            String ALTER_TO_TMP = "ALTER TABLE " + TABELNAME + " RENAME TO temp";
            String TO_DEST = "INSERT INTO  " + TABELNAME + " SELECT * FROM temp";
            String DROP_TMP = "DROP TABLE temp";


            db.execSQL(ALTER_TO_TMP);
            db.execSQL(CREATE);
            db.execSQL(TO_DEST);
            db.execSQL(DROP_TMP);

        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public int insert(ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeekBean) {
        int rowId = 0;
        SQLiteDatabase db = null;
        try {
            initTable();
            db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("id", clockWeekBean.getId());
            cv.put("clock_id", clockWeekBean.getClock_id());
            cv.put("week", clockWeekBean.getWeek());

            // SQLiteDatabase.insert returns the new row id as a long, or -1 on error. The value is
            // converted to int through a string, so a failed insert returns -1 and a thrown
            // exception returns 0.
            rowId = Integer.parseInt(String.valueOf(db.insert(TABELNAME, null, cv)));
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return rowId;
    }


    /**
     * Returns the week row with this id, or null when no row matches or an exception occurs.
     */
    public ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean get(String clockWeekId) {

        ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeekBean = null;

        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            initTable();
            db = this.getReadableDatabase();

            String sql = "select * from  " + TABELNAME + " WHERE id=? limit 1";
            c = db.rawQuery(sql, new String[]{clockWeekId});
            // Because of limit 1, this loop runs at most once.
            while (c.moveToNext()) {
                String clock_id = c.getString(c.getColumnIndex("clock_id"));
                Integer week = c.getInt(c.getColumnIndex("week"));

                clockWeekBean = new ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean();
                clockWeekBean.setId(clockWeekId);
                clockWeekBean.setClock_id(clock_id);
                clockWeekBean.setWeek(week);
            }
            if (!c.isClosed()) {
                c.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return clockWeekBean;
    }

    /**
     * Upserts by id. An existing row is overwritten through update, which returns the number of
     * rows changed (1 for a match); otherwise insert returns the new row id. Both give a value
     * above 0 on success, which is what DrugAlarmClockUtil.save checks.
     */
    public int save(ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeekBean) {
        ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean old = get(clockWeekBean.getId());
        if (old != null) {
            return update(clockWeekBean);
        } else {
            return insert(clockWeekBean);
        }
    }


    /**
     * Returns every week of clockId, as an empty list rather than null when none match or an error
     * occurs. The clockId argument is set on each bean rather than read from the cursor.
     */
    public List<ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean> query(String clockId) {
        List<ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean> list = new ArrayList<>();

        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            initTable();
            db = this.getReadableDatabase();
            String sql = "select * from  " + TABELNAME + "  WHERE clock_id=? ";
            c = db.rawQuery(sql, new String[]{clockId});
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndex("id"));
                Integer week = c.getInt(c.getColumnIndex("week"));

                ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeeksBean = new ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean();
                clockWeeksBean.setId(id);
                clockWeeksBean.setWeek(week);
                clockWeeksBean.setClock_id(clockId);
                list.add(clockWeeksBean);
            }
            if (!c.isClosed()) {
                c.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Returns the number of rows removed, or 0 when none match or on error.
     */
    public int deleteByClock(String clockId) {
        int ret = 0;
        SQLiteDatabase db = null;
        try {
            initTable();
            db = this.getReadableDatabase();
            ret = db.delete(TABELNAME, "clock_id=?", new String[]{clockId});
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }


    public int update(ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeekBean) {
        int rowId = 0;
        SQLiteDatabase db = null;
        try {
            initTable();
            db = this.getReadableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("id", clockWeekBean.getId());
            cv.put("clock_id", clockWeekBean.getClock_id());
            cv.put("week", clockWeekBean.getWeek());

            // The id column is written back with its own value, so the row keeps its key. Here
            // rowId holds the count of changed rows, not a row id.
            rowId = db.update(TABELNAME, cv, "id=?", new String[]{clockWeekBean.getId()});
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return rowId;
    }


    /**
     * 表不存在时创建表
     */
    public void initTable() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // Counts sqlite_master entries of type table with this name. A count of 0 means the
            // table is missing and CREATE is run; any other count leaves it untouched.
            String sql = "select count(*) as c from Sqlite_master  "
                    + "where type ='table' and name ='" + TABELNAME + "' ";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count == 0) {
                    db.execSQL(CREATE);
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


    public void clear() {
        SQLiteDatabase db = null;
        try {
            initTable();
            db = this.getReadableDatabase();
            // Deletes every row but keeps the table itself.
            String sql = "delete from   " + TABELNAME + "";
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
