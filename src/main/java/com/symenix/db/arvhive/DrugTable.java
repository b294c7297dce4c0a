/*
 * Stores drug records (function, mode, name, update time) as rows of the drugs table in the
 * DB_SYMENIX SQLite file and maps them to and from Drug objects. Each public read or write first
 * calls initTable to create the table when the file lacks it. Each method then opens and closes
 * its own connection. Queries fetch one drug by id, or lists filtered by mode, by mode and
 * function, or unfiltered. save picks update or insert depending on whether get finds the id.
 * getLastUpdatetime returns the largest updateTime string.
 */
package com.symenix.db.arvhive;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.symenix.entity.archive.Drug;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the drugs table in the same DB_SYMENIX file that DrugSpecsTable uses, with the same
 * name and version. Each method opens and closes the database itself. On any exception the result
 * stays at its initial value.
 */
public class DrugTable extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final String DATABASE="DB_SYMENIX";
    private static final String TABELNAME="drugs";
    /**
     * function is NOT NULL, so inserting a Drug whose function is null fails and insert returns
     * -1.
     */
    private static final String CREATE="CREATE TABLE drugs(id varchar(32) NOT NULL PRIMARY KEY ,function char(2) NOT NULL ,mode char(2),name varchar(32),updateTime varchar(32))";
    /**
     * Shares the database file name and version with DrugSpecsTable, so only one of the two
     * onCreate methods runs for a given file.
     */
    public DrugTable(Context context) {
        super(context, DATABASE, null, VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE);
    }
    /**
     * Runs only once VERSION is raised. It drops and recreates the drugs table alone, losing its
     * rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql="drop table drugs";
        db.execSQL(sql);
        onCreate(db);
    }
    /**
     * Rebuilds drugs through a temp table: rename, recreate from CREATE, copy with SELECT *, drop
     * temp. The positional copy relies on CREATE keeping the old column count and order.
     * Exceptions are swallowed, and the remaining steps are skipped.
     */
    public void update(){
        SQLiteDatabase db=null;
        try{
            db=this.getWritableDatabase();
            String rename_sql="ALTER TABLE drugs RENAME TO temp";
            String insert_sql="INSERT INTO  drugs SELECT * FROM temp";
            String drop_sql="DROP TABLE temp";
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
     * Inserts one drug and returns SQLite's rowid (not the text id). It returns -1 when
     * SQLiteDatabase.insert reports failure, such as a duplicate id, and 0 on any exception,
     * including a rowid too large for int.
     */
    public int insert(Drug drug) {
        SQLiteDatabase db=null;
        int insertId=0;
        try {
            initTable();
            db=this.getWritableDatabase();
            ContentValues values=new ContentValues();
            values.put("id",drug.getId());
            values.put("function",drug.getFunction());
            values.put("mode",drug.getMode());
            values.put("name",drug.getName());
            values.put("updateTime",drug.getUpdateTime());
            long key =db.insert(TABELNAME,null,values);
            insertId=Integer.parseInt(String.valueOf(key));
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (db!=null)db.close();
        }
        return insertId;
    }
    /**
     * Returns the drug with the given id, or null when none matches or an exception occurs.
     * Because id is the primary key, at most one row is read.
     */
    public Drug get(String targetId){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        Drug drug=null;
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="select * from  drugs WHERE id=?";
            cursor=db.rawQuery(sql,new String[]{targetId});
            // The list is filled but not returned; the result is the last Drug built.
            List<Drug> list = new ArrayList<Drug>();
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String function = cursor.getString(cursor.getColumnIndex("function"));
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                drug = new Drug(id, function, mode, name, updateTime);
                list.add(drug);
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return drug;
    }
    /**
     * Returns all drugs whose mode equals drugMode exactly. A null drugMode makes argument binding
     * throw; the exception is caught, and the empty list is returned.
     */
    public List<Drug> drugList(String drugMode){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        List<Drug> list = new ArrayList<Drug>();
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="select * from  drugs WHERE mode=?";
            cursor=db.rawQuery(sql,new String[]{drugMode});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String function = cursor.getString(cursor.getColumnIndex("function"));
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                Drug  drug = new Drug(id, function, mode, name, updateTime);
                list.add(drug);
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return list;
    }

    /**
     * Both filters are exact matches joined by AND. For example, ("A","B") keeps only rows with
     * mode A and function B.
     */
    public List<Drug> functionDrugList(String drugMode,String targetFunction){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        List<Drug> list = new ArrayList<Drug>();
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="select * from  drugs WHERE mode=? and function=?";
            cursor=db.rawQuery(sql,new String[]{drugMode,targetFunction});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String function = cursor.getString(cursor.getColumnIndex("function"));
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                Drug  drug = new Drug(id, function, mode, name, updateTime);
                list.add(drug);
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return list;
    }
    /**
     * Returns every row of drugs in the order SQLite yields them. No ORDER BY is applied.
     */
    public List<Drug> allDrugList(){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        List<Drug> list = new ArrayList<Drug>();
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="select * from  drugs";
            cursor=db.rawQuery(sql,new String[]{});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String function = cursor.getString(cursor.getColumnIndex("function"));
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                Drug drug = new Drug(id, function, mode, name, updateTime);
                list.add(drug);
            }
            if (!cursor.isClosed())cursor.close();
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
        return list;
    }
    /**
     * Upsert by id. The result is the updated row count when get finds the drug, otherwise
     * insert's rowid, -1 or 0.
     */
    public int save(Drug drug){
        Drug SourceDeug=get(drug.getId());
        if (SourceDeug!=null){
           return update(drug);
        }else {
            return insert(drug);
        }
    }
    /**
     * Returns the top updateTime, or "" for an empty table or on an exception.
     */
    public String getLastUpdatetime(){
        SQLiteDatabase db=null;
        Cursor cursor=null;
        String lastUpdateTime="";
        try {
            initTable();
            db=this.getReadableDatabase();
            // updateTime is compared as text in descending order, so "9" ranks above "10".
            String sql="select updateTime from  drugs order by updateTime desc";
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
     * Replaces all columns of the row matching drug.getId() and returns the number of rows
     * changed. It returns 0 when no row has that id or an exception occurs.
     */
    public int update(Drug drug) {
        SQLiteDatabase db=null;
        int rows=0;
        try {
            initTable();
            db=this.getReadableDatabase();
            ContentValues values=new ContentValues();
            values.put("id",drug.getId());
            values.put("function",drug.getFunction());
            values.put("mode",drug.getMode());
            values.put("name",drug.getName());
            values.put("updateTime",drug.getUpdateTime());
            rows=db.update(TABELNAME,values,"id=?",new String[]{drug.getId()});
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (db!=null)db.close();
        }
        return rows;
    }
    /**
     * Creates drugs when sqlite_master has no table of that name, which happens when
     * DrugSpecsTable's onCreate made the shared file. It closes its own connection before callers
     * open theirs.
     */
    public void initTable(){
        SQLiteDatabase db=null;
        Cursor cursor = null;
        try {
            db=this.getReadableDatabase();
            String sql="select count(*) as c from Sqlite_master  where type ='table' and name ='drugs' ";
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
        }finally {
            if (cursor!=null)cursor.close();
            if (db!=null)db.close();
        }
    }
    /**
     * Removes all rows while keeping the table definition.
     */
    public void clear(){
        SQLiteDatabase db=null;
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="delete from   drugs";
            db.execSQL(sql,new Object[]{});
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (db!=null)db.close();
        }
    }
    /**
     * Deletes the drug row with this id. Rows in drug_specs that reference it through drugId are
     * not touched here.
     */
    public void deleDrug(String drugId){
        SQLiteDatabase db=null;
        try {
            initTable();
            db=this.getReadableDatabase();
            String sql="delete from   drugs WHERE id=?";
            db.execSQL(sql,new String[]{drugId});
            if (db.isOpen())db.close();
        } catch (Exception e) {
        }finally {
            if (db!=null)db.close();
        }
    }
}
