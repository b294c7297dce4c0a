/*
 * Stores drug specifications (brand, unit, value, update time) as rows of the drug_specs table in
 * the DB_SYMENIX SQLite file and maps them to and from DrugSpecs objects. Every public read or
 * write first calls initTable, which creates the table if the file lacks it. Each method then
 * opens its own connection and closes it before returning. Lookups go by spec id, by drugId, or by
 * a substring of the brand. save chooses between update and insert by first calling get.
 * getLastUpdatetime returns the largest stored updateTime string.
 */
package com.symenix.db.arvhive;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.symenix.entity.archive.DrugSpecs;
import com.symenix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the drug_specs table inside the DB_SYMENIX file, which DrugTable also opens under
 * the same name and version. Every public read or write opens the database and closes it again
 * before returning. On any exception the result stays at its initial value (0, null or an empty
 * list).
 */
public class DrugSpecsTable extends SQLiteOpenHelper {
    private static final String TAG="DrugSpecsTable";
    private static final int VERSION = 1;
    private static final String DATABASE="DB_SYMENIX";
    private static final String TABELNAME="drug_specs";
    /**
     * Schema shared by onCreate, the rebuild in update() and initTable. id is a text primary key,
     * so the row id returned by insert is SQLite's internal rowid and not this column.
     */
    private static final String CREATE="CREATE TABLE drug_specs(id varchar(32) NOT NULL PRIMARY KEY ,drugId char(32) NOT NULL ,brand char(64),specUnit varchar(32),specValue varchar(11),updateTime varchar(32))";
    /**
     * Opens the same DB_SYMENIX file at the same version as DrugTable, so only one helper's
     * onCreate runs for the file. That is why every method calls initTable before touching the
     * table.
     */
    public DrugSpecsTable(Context context) {
        super(context, DATABASE, null, VERSION);
    }

    /**
     * Runs only when the database file is first created, and creates only drug_specs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE);
    }

    /**
     * Runs only after VERSION is raised. It drops and recreates drug_specs alone, discarding its
     * rows, and leaves other tables in the file alone.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql="drop table drug_specs";
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * Rebuilds the table in place: rename it to temp, create a fresh drug_specs from CREATE, copy
     * the rows back, then drop temp. SELECT * copies by column position, so the copy only works
     * while CREATE keeps the same number and order of columns as the old table. Any exception is
     * swallowed and skips the remaining steps.
     */
    public void update(){
        SQLiteDatabase db=null;
        try{
            db=this.getWritableDatabase();
            String rename_sql="ALTER TABLE drug_specs RENAME TO temp";
            String insert_sql="INSERT INTO  drug_specs SELECT * FROM temp";
            String drop_sql="DROP TABLE temp";
            // The rename has to come first so that CREATE can reuse the name drug_specs.
            db.execSQL(rename_sql);
            db.execSQL(CREATE);
            db.execSQL(insert_sql);
            db.execSQL(drop_sql);
        }catch (Exception e){

        }finally {
            if (db!=null)db.close();
        }
    }
    /**
     * Writes one row from drugSpecs and returns the new rowid. On a duplicate id,
     * SQLiteDatabase.insert returns -1, which is passed through. On any exception the result stays
     * 0.
     */
    public int insert(DrugSpecs drugSpecs) {
        SQLiteDatabase db=null;
        int insertId=0;
        try {
            initTable();
            db=this.getWritableDatabase();
            ContentValues values=new ContentValues();
            values.put("id",drugSpecs.getId());
            values.put("drugId",drugSpecs.getDrugId());
            values.put("brand",drugSpecs.getBrand());
            values.put("specUnit",drugSpecs.getSpecUnit());
            values.put("specValue",drugSpecs.getSpecValue());
            values.put("updateTime",drugSpecs.getUpdateTime());
            long key =db.insert(TABELNAME,null,values);
            // Narrows the long rowid to int by way of its string form. A rowid above
            // Integer.MAX_VALUE throws NumberFormatException, which is caught, and 0 is returned.
            insertId=Integer.parseInt(String.valueOf(key));
            if (db.isOpen())db.close();
        } catch (Exception e) {

        }finally {
            if (db!=null)db.close();
        }
        return insertId;
    }
    /**
     * Returns the row whose id equals targetId, or null if none matches or an exception occurs. id
     * is the primary key, so the loop runs at most once.
     */
    public DrugSpecs get(String targetId){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        DrugSpecs drugSpecs=null;
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="select * from  drug_specs WHERE id=?";
            cursor=db.rawQuery(sql,new String[]{targetId});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String drug_id = cursor.getString(cursor.getColumnIndex("drugId"));
                String brand = cursor.getString(cursor.getColumnIndex("brand"));
                String spec_unit = cursor.getString(cursor.getColumnIndex("specUnit"));
                // specValue is stored as text but read back as a float through Cursor.getFloat.
                float spec_value = cursor.getFloat(cursor.getColumnIndex("specValue"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                // The constructor takes updateTime before specValue, which differs from the column
                // order.
                drugSpecs = new DrugSpecs(id, drug_id, brand, spec_unit, updateTime,spec_value);
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {
            Log.d(TAG,e.toString());
        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return drugSpecs;
    }
    /**
     * 取药品规格
     * @param drugId
     * @return
     */
    public List<DrugSpecs> getSpecs(String drugId){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        List<DrugSpecs> specses=new ArrayList<>();
        try {
            initTable();
            db=this.getReadableDatabase();
            // Returns every spec of one drug by exact drugId match. The list is empty when nothing
            // matches or an exception occurs.
            String sql="select * from  drug_specs WHERE drugId=?";
            cursor=db.rawQuery(sql,new String[]{drugId});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String drug_id = cursor.getString(cursor.getColumnIndex("drugId"));
                String brand = cursor.getString(cursor.getColumnIndex("brand"));
                String spec_unit = cursor.getString(cursor.getColumnIndex("specUnit"));
                float spec_value = cursor.getFloat(cursor.getColumnIndex("specValue"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                DrugSpecs  drugSpecs = new DrugSpecs(id, drug_id, brand, spec_unit, updateTime,spec_value);
                specses.add(drugSpecs);
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {

        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return specses;
    }

    /**
     * 取药品规格
     * @param drugId
     * @param targetBrand
     * @return
     */
    public List<DrugSpecs> getSpecsByDrugIdBrand(String drugId,String targetBrand){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        List<DrugSpecs> specses=new ArrayList<>();
        try {
            initTable();
            db=this.getReadableDatabase();
            // Filters by exact drugId in SQL, then by brand in Java below.
            String sql="select * from  drug_specs WHERE drugId=?";
            cursor=db.rawQuery(sql,new String[]{drugId});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String drug_id = cursor.getString(cursor.getColumnIndex("drugId"));
                String brand = cursor.getString(cursor.getColumnIndex("brand"));
                String spec_unit = cursor.getString(cursor.getColumnIndex("specUnit"));
                float spec_value = cursor.getFloat(cursor.getColumnIndex("specValue"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                // Substring match: a targetBrand of "Ab" keeps a brand of "XAbY". A null
                // targetBrand or null brand drops the row, so a null targetBrand always yields an
                // empty list.
                if (targetBrand!=null&&brand!=null&&brand.contains(targetBrand)){
                    DrugSpecs  drugSpecs = new DrugSpecs(id, drug_id, brand, spec_unit, updateTime,spec_value);
                    specses.add(drugSpecs);
                }
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {

        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return specses;
    }

    /**
     * Scans the whole table and keeps rows whose brand contains speicBrand as a substring.
     */
    public List<DrugSpecs> getSpecsByBrand(String speicBrand){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        List<DrugSpecs> specses=new ArrayList<>();
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="select * from  drug_specs";
            cursor=db.rawQuery(sql,new String[]{});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String drug_id = cursor.getString(cursor.getColumnIndex("drugId"));
                String brand = cursor.getString(cursor.getColumnIndex("brand"));
                String spec_unit = cursor.getString(cursor.getColumnIndex("specUnit"));
                float spec_value = cursor.getFloat(cursor.getColumnIndex("specValue"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                // If speicBrand is null, contains throws on the first non-null brand. The
                // exception is caught, and the rows collected up to that point are returned.
                if (brand!=null&&brand.contains(speicBrand)){
                    DrugSpecs drugSpecs = new DrugSpecs(id, drug_id, brand, spec_unit, updateTime,spec_value);
                    specses.add(drugSpecs);
                }
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {

        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return specses;
    }

    /**
     * Upsert keyed on id. The existence check and the write each open their own connection. The
     * result means different things per branch: the count of updated rows from update, or the
     * rowid (or -1) from insert.
     */
    public int save(DrugSpecs drugSpecs){
        DrugSpecs lastDrugSpecs=get(drugSpecs.getId());
        if (lastDrugSpecs!=null){
            return update(drugSpecs);
        }else {
            return insert(drugSpecs);
        }
    }

    /**
     * Returns the greatest updateTime, or "" when the table is empty or an exception occurs.
     */
    public String getLastUpdatetime(){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        String lastUpdateTime="";
        try {
            initTable();
            db=this.getReadableDatabase();
            // updateTime is text, so DESC orders it by string comparison; for example "9" sorts
            // above "10". Only the first row is read.
            String sql="select updateTime from  drug_specs order by updateTime desc";
            cursor=db.rawQuery(sql,new String[]{});
            if (cursor.moveToNext()) {
                lastUpdateTime = cursor.getString(0);
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {

        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return lastUpdateTime;
    }
    /**
     * Overwrites every column of the row whose id matches drugSpecs.getId(). It returns the number
     * of rows changed: 1 on a match, 0 when no row matches or an exception occurs.
     */
    public int update(DrugSpecs drugSpecs) {
        SQLiteDatabase db=null;
        int rows=0;
        try {
            initTable();
            db=this.getReadableDatabase();
            ContentValues values=new ContentValues();
            values.put("id",drugSpecs.getId());
            values.put("drugId",drugSpecs.getDrugId());
            values.put("brand",drugSpecs.getBrand());
            values.put("specUnit",drugSpecs.getSpecUnit());
            values.put("specValue",drugSpecs.getSpecValue());
            values.put("updateTime",drugSpecs.getUpdateTime());
            rows=db.update(TABELNAME,values,"id=?",new String[]{drugSpecs.getId()});
            if (db.isOpen())db.close();
        } catch (Exception e) {

        }finally {
            if (db!=null)db.close();
        }
        return rows;
    }
    /**
     * Looks up drug_specs in sqlite_master and runs CREATE when the count is 0. This is needed
     * because the shared file may have been created by the other helper's onCreate. It opens and
     * closes its own connection, so callers reopen the database afterwards.
     */
    public void initTable(){
        SQLiteDatabase db=null;
        Cursor cursor = null;
        try {
            db=this.getReadableDatabase();
            String sql="select count(*) as c from Sqlite_master  where type ='table' and name ='drug_specs' ";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count == 0) {
                    db.execSQL(CREATE);
                }
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {
            try{
                // The logging call is wrapped in its own try so that a failure while logging
                // cannot escape initTable.
                LogUtil.d("DrugSpecsTable",e.toString());
            }catch (Exception e1){
            }
        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
    }
    /**
     * Deletes all rows but keeps the table.
     */
    public void clear(){
        SQLiteDatabase db=null;
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="delete from   drug_specs";
            db.execSQL(sql,new Object[]{});
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (db!=null)db.close();
        }
    }
    /**
     * Deletes every spec row for drugId, that is, all brands of that drug.
     */
    public void deleSpeci(String drugId){
        SQLiteDatabase db=null;
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="delete from   drug_specs WHERE drugId=?";
            db.execSQL(sql,new String[]{drugId});
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (db!=null)db.close();
        }
    }
}
