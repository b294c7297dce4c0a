/*
 * SQLiteOpenHelper for the local_msgs table in DB_SYMENIX_CHAT, which holds messages keyed by id
 * and grouped by serviceId and a one-character status. Each data method first calls initTable,
 * which creates the table if sqlite_master lacks it, then opens its own database handle and closes
 * it before returning. Every method swallows exceptions and falls back to a default result: null
 * from get, 0 from the counting and updating methods, and an empty or partial list from query.
 * save combines get with update or insert to store a message by id whether or not it already
 * exists.
 */
package com.symenix.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.symenix.chat.ChatGlobal;
import com.symenix.chat.entity.LocalMsg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalMsgTable extends SQLiteOpenHelper {

    /**
     * Must match the table name written inside CREATE, because update() and initTable refer to the
     * table through this constant.
     */
    private static final String TABELNAME = "local_msgs";
    private static final int VERSION = 1;
    private static final String DATABASE = "DB_SYMENIX_CHAT";
    /**
     * id is the primary key, so inserting a second row with the same id fails. createTime and
     * updateTime are stored as text, so every comparison and ordering on them is textual.
     */
    private static final String CREATE = "CREATE TABLE local_msgs(" +
                                            "id varchar(32) NOT NULL PRIMARY KEY ," +
                                            "serviceId varchar(255) NOT NULL ," +
                                            "message text," +
                                            "status char(1) NOT NULL DEFAULT '0'," +
                                            "createTime varchar(32)," +
                                            "updateTime varchar(32)" +
                                          ")";

    public LocalMsgTable(Context context) {
        super(context, DATABASE, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table together with every stored message and recreates it empty.
        String sql = "drop table " + TABELNAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * Rebuilds the table from CREATE while keeping its rows. INSERT ... SELECT * copies by column
     * position, so it works only while temp and the new table have the same columns in the same
     * order. Any exception is ignored and the handle is still closed.
     */
    public void update(){
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            //1.表改名为temp
            //2.创建新的表
            //3.复制数据
            //4.删除temp表
            String rename_sql = "ALTER TABLE "+TABELNAME+" RENAME TO temp";
            String insert_sql = "INSERT INTO  "+TABELNAME+" SELECT * FROM temp";
            String Drop_sql ="DROP TABLE temp";
            db.execSQL(rename_sql);
            db.execSQL(CREATE);
            db.execSQL(insert_sql);
            db.execSQL(Drop_sql);

        }catch (Exception localException)
        {
        }
        finally
        {
            if (db != null){
                db.close();
            }
        }
    }

    /*保存*/
    public int save(LocalMsg localMsg){
        // If a row with this id exists, updateTime is set to now and every other column is
        // overwritten from localMsg. Otherwise the message is inserted as given. The result is the
        // number of rows updated, or the new row id.
        LocalMsg cmsg = get(localMsg.getId());
        int result;
        if(cmsg != null){
            localMsg.setUpdateTime(ChatGlobal.sdf.format(new Date()));
            result = update(localMsg);
        }else{
            result = insert(localMsg);
        }
        return result;
    }

    public LocalMsg get(String id){
        SQLiteDatabase db= null;
        Cursor cursor = null;
        LocalMsg localMsg = null;
        try
        {
            initTable();
            db = this.getReadableDatabase();
            String sql = "select * from  "+TABELNAME+" WHERE id=?";
            cursor = db.rawQuery(sql,new String[]{id});
            // Because id is the primary key, the loop runs at most once. When no row matches,
            // localMsg stays null.
            while(cursor.moveToNext()){
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String message = cursor.getString(cursor.getColumnIndex("message"));
                String serviceId = cursor.getString(cursor.getColumnIndex("serviceId"));
                String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                localMsg = new LocalMsg();
                localMsg.setStatus(status);
                localMsg.setMessage(message);
                localMsg.setId(id);
                localMsg.setServiceId(serviceId);
                localMsg.setUpdateTime(updateTime);
                localMsg.setCreateTime(createTime);
            }
            if(!cursor.isClosed())
            {
                cursor.close();
            }
            if(db.isOpen())
            {
                db.close();
            }
        }catch (Exception localException){
        }
        finally
        {
            if(cursor!=null)
            {
                cursor.close();
            }
            if(db!=null)
            {
                db.close();
            }
        }
        return  localMsg;
    }

    public int update(LocalMsg localMsg){
        int number = 0;
        SQLiteDatabase db= null;
        try
        {
            initTable();
            db = this.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("serviceId", localMsg.getServiceId());
            values.put("message", localMsg.getMessage());
            values.put("status", localMsg.getStatus());
            values.put("createTime", localMsg.getCreateTime());
            values.put("updateTime", localMsg.getUpdateTime());
            // Every column except id is overwritten, including createTime, so a null createTime on
            // localMsg stores NULL.
            number = db.update(TABELNAME, values, "id=?", new String[]{ localMsg.getId() });
            if(db.isOpen())
            {
                db.close();
            }
        }catch (Exception localException)
        {

        }
        finally
        {
            if(db!=null)
            {
                db.close();
            }

        }
        return number;
    }

    public int insert(LocalMsg localMsg){
        int number = 0;
        SQLiteDatabase db= null;
        try
        {
            initTable();
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", localMsg.getId());
            values.put("serviceId", localMsg.getServiceId());
            values.put("message", localMsg.getMessage());
            values.put("status", localMsg.getStatus());
            values.put("createTime", localMsg.getCreateTime());
            values.put("updateTime", localMsg.getUpdateTime());
            Long id = db.insert(TABELNAME, null, values);
            // SQLiteDatabase.insert returns -1 on failure, and that -1 is passed through. A row id
            // beyond the int range makes parseInt throw, and the method then returns 0.
            number = Integer.parseInt(String.valueOf(id));
            if(db.isOpen())
            {
                db.close();
            }
        }catch (Exception localException)
        {

        }
        finally
        {
            if(db!=null)
            {
                db.close();
            }

        }
        return number;
    }

    /**
     * start and limit are not read. The result is the count of all rows matching serviceId
     * (topicName) and status; for example, three such rows give 3.
     */
    public Integer total(String topicName, String status, String start, String limit){
        SQLiteDatabase db= null;
        Cursor cursor = null;
        Integer total = 0;
        try
        {
            initTable();
            db = this.getReadableDatabase();
            String sql = "select count(*) as count from  "+TABELNAME+" WHERE   serviceId=? and status=?";
            cursor = db.rawQuery(sql,new String[]{topicName,status});
            while(cursor.moveToNext()){
                total = cursor.getInt((cursor.getColumnIndex("count")));

            }
            if(!cursor.isClosed())
            {
                cursor.close();
            }
            if(db.isOpen())
            {
                db.close();
            }

        }catch (Exception localException){

        }
        finally
        {
            if(cursor!=null)
            {
                cursor.close();
            }
            if(db!=null)
            {
                db.close();
            }

        }
        return total;
    }

    public List<LocalMsg> query(String serviceId, String status, String createTime, String limit){

        SQLiteDatabase db= null;
        Cursor cursor = null;
        List<LocalMsg> list = new ArrayList<>();
        try
        {
            initTable();
            db = this.getReadableDatabase();
            // Returns up to limit rows whose createTime sorts before the given one, newest first.
            // Passing the smallest createTime of one page fetches the next older page. The
            // comparison is on text, so "10" sorts before "9", and times order correctly only in a
            // fixed-width format.
            String sql = "select * from  "+TABELNAME+" WHERE   serviceId=? and status=? and createTime<?order by createTime desc limit ?";
            cursor = db.rawQuery(sql, new String[]{serviceId, status, createTime, limit});
            while(cursor.moveToNext()){

                // Only id, message, createTime and updateTime are read from the row; status and
                // serviceId equal the filter values.
                String id  = cursor.getString(cursor.getColumnIndex("id"));
                String message = cursor.getString(cursor.getColumnIndex("message"));
                String updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
                String rowCreateTime = cursor.getString(cursor.getColumnIndex("createTime"));
                LocalMsg localMsg = new LocalMsg();
                localMsg.setId(id);
                localMsg.setCreateTime(rowCreateTime);
                localMsg.setMessage(message);
                localMsg.setStatus(status);
                localMsg.setUpdateTime(updateTime);
                localMsg.setServiceId(serviceId);
                list.add(localMsg);
            }
            if(!cursor.isClosed())
            {
                cursor.close();
            }
            if(db.isOpen())
            {
                db.close();
            }

        }catch (Exception localException){

        }
        finally
        {
            if(cursor!=null)
            {
                cursor.close();
            }
            if(db!=null)
            {
                db.close();
            }

        }
        return list;
    }

    public int updateStatus(String status, String id){
        {
            int number = 0;
            SQLiteDatabase db= null;
            try
            {
                initTable();
                db = this.getReadableDatabase();
                ContentValues values = new ContentValues();
                values.put("status", status);
                // updateTime uses the same ChatGlobal.sdf format that save uses.
                values.put("updateTime", ChatGlobal.sdf.format(new Date()));
                number = db.update(TABELNAME, values, "id=?", new String[]{id});

                if(db.isOpen())
                {
                    db.close();
                }
            }catch (Exception localException)
            {

            }
            finally
            {
                if(db!=null)
                {
                    db.close();
                }

            }
            return number;
        }
    }

    /**
     * Opens and closes its own handle, so each caller then opens another one for its actual work.
     */
    public void initTable(){
        SQLiteDatabase db= null;
        Cursor cursor = null;
        try
        {
            db = this.getReadableDatabase();
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='"+TABELNAME+"' ";
            cursor = db.rawQuery(sql,null);
            // count(*) always yields one row holding 0 or 1. The table is created only when that
            // value is 0, so data methods still work after the table has been dropped.
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count == 0){
                    db.execSQL(CREATE);
                }
            }
            if(!cursor.isClosed())
            {
                cursor.close();
            }
            if(db.isOpen())
            {
                db.close();
            }
        }catch (Exception localException){

        }
        finally
        {
            if(cursor!=null)
            {
                cursor.close();
            }
            if(db!=null)
            {
                db.close();
            }

        }

    }

    public void clear() {
        SQLiteDatabase db= null;
        try
        {
            initTable();
            db = this.getReadableDatabase();
            String sql = "delete from   "+TABELNAME;
            // Deletes every row but keeps the table; errors are ignored.
            db.execSQL(sql, new Object[0]);
            if(db.isOpen())
            {
                db.close();
            }
        }catch (Exception localException){

        }
        finally
        {
            if(db!=null)
            {
                db.close();
            }

        }
    }
}
