/*
 * Keeps drug alarm clock records in a local SQLite table, turning each
 * ServerUseDrugAlarmJson.ResultBean.DataBean into one row keyed by its id and back again. Every
 * method that reads or writes rows, except the no-argument update, first calls initTable so the
 * table exists. It then opens the database, runs one statement and closes the database in finally,
 * so no connection is kept between calls. save looks the id up with get and then calls update or
 * insert, and clearClock deletes the linked week and time rows through execute. Any exception is
 * caught inside the method, which then returns its starting value: 0, null, an empty list or an
 * empty string.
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

public class DrugAlarmClockTable extends SQLiteOpenHelper {

    /**
     * The same file name and VERSION are used by DrugAlarmClockTimeTable, so both helpers open one
     * SQLite file. Their versions need to stay equal, because opening the file with a different
     * version starts that helper's upgrade or downgrade handling.
     */
    private static final String DATABASE = "DB_SYMENIX";
    private static final int VERSION = 1;
    /**
     * Public so that SQL built elsewhere can name this table.
     */
    public static final String TABELNAME = "local_drup_alarm_clocks";
    /**
     * Every column is varchar, so create_time and update_time are stored as text and sorted as
     * text: "9" sorts after "10". id is the primary key, so a second row with the same id is
     * refused.
     */
    private static final String CREATE = "CREATE TABLE " + TABELNAME + "(" +
            "id varchar(32) NOT NULL PRIMARY KEY " +
            ",mode varchar(255) NOT NULL " +
            ",function varchar(255)" +
            ",name varchar(64)" +
            ",spec varchar(64)" +
            ",note varchar(255)" +
            ",status varchar(2)"+
            ",create_time varchar(32)"+
            ",start_time varchar(32)"+
            ",update_time varchar(32))";

    private Context context;


    public DrugAlarmClockTable(Context context) {
        // SQLiteOpenHelper calls onCreate only when the shared file is first created. If the other
        // helper created the file, this table is never made here, and initTable covers that case.
        super(context, DATABASE, null, VERSION);

        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Runs only when VERSION is raised. Dropping first discards every stored clock before an
        // empty table is created again.
        String sql = "drop table " + TABELNAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * Rebuilds the table in place: rename it to temp, create it fresh, copy the rows back and drop
     * temp. INSERT ... SELECT * matches columns by position, so CREATE must keep the old column
     * count and order. The rename also fails if a table named temp already exists. If any step
     * throws, the later steps do not run.
     */
    public void update(){
        SQLiteDatabase db =null;
        try {
            db = this.getWritableDatabase();
            String rename_sql = "ALTER TABLE " + TABELNAME + " RENAME TO " + "temp";
            String insert_sql = "INSERT INTO "+" "+TABELNAME +" SELECT * FROM "+"temp";
            String drop_sql = "DROP TABLE " + "temp";
            db.execSQL(rename_sql);
            db.execSQL(CREATE);
            db.execSQL(insert_sql);
            db.execSQL(drop_sql);

        }catch (Exception e){

        }finally {
            if(db!=null){
                db.close();
            }
        }
    }
    /**
     * Returns the rowid that db.insert gives, or -1 when SQLite refuses the row, such as a
     * duplicate id. The long result goes through String and parseInt, so a rowid above
     * Integer.MAX_VALUE throws, is caught, and gives 0.
     */
    public int insert(ServerUseDrugAlarmJson.ResultBean.DataBean watchAlarmClock){
        int result = 0 ;
        SQLiteDatabase db = null;
        try {
            initTable();
            db  = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", watchAlarmClock.getId());
            values.put("name", watchAlarmClock.getName());
            values.put("function", watchAlarmClock.getFunction());
            values.put("mode", watchAlarmClock.getMode());
            values.put("spec", watchAlarmClock.getSpec());
            values.put("note", watchAlarmClock.getNote());
            values.put("status", watchAlarmClock.getStatus());
            values.put("create_time", watchAlarmClock.getCreate_time());
            values.put("start_time", watchAlarmClock.getStart_time());
            values.put("update_time", watchAlarmClock.getUpdate_time());
            result  = Integer.parseInt(String.valueOf(db.insert(TABELNAME, null, values)));
            if(db.isOpen()){
                db.close();
            }
        }catch (Exception e){

        }finally {
            if(db!=null){
                db.close();
            }
        }
        return result ;
    }
    /**
     * id is the primary key, so at most one row matches and the loop runs once or not at all. If
     * nothing matches, or an error occurs, null is returned. The bean's id comes from the
     * parameter, not from the column.
     */
    public ServerUseDrugAlarmJson.ResultBean.DataBean get(String id ){
        ServerUseDrugAlarmJson.ResultBean.DataBean watchAlarmClock = null;
        SQLiteDatabase db  = null;
        Cursor cursor = null;
        try {
            initTable();
            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME + " WHERE id=?";
            cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                String function = cursor.getString(cursor.getColumnIndex("function"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String spec = cursor.getString(cursor.getColumnIndex("spec"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String update_time = cursor.getString(cursor.getColumnIndex("update_time"));
                String start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                String create_time = cursor.getString(cursor.getColumnIndex("create_time"));

                watchAlarmClock = new ServerUseDrugAlarmJson.ResultBean.DataBean();
                watchAlarmClock.setStatus(status);
                watchAlarmClock.setId(id);
                watchAlarmClock.setUpdate_time(update_time);
                watchAlarmClock.setCreate_time(create_time);
                watchAlarmClock.setFunction(function);
                watchAlarmClock.setMode(mode);
                watchAlarmClock.setName(name);
                watchAlarmClock.setNote(note);
                watchAlarmClock.setSpec(spec);
                watchAlarmClock.setStart_time(start_time);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if(db.isOpen()){
                db.close();
            }
        }catch (Exception e){


        }finally {
            if(cursor!=null){
                cursor.close();
            }
            if(db!=null){
                db.close();
            }
        }
        return watchAlarmClock;
    }

    /**
     * Works as an upsert, but the meaning of the result depends on the branch. An existing id
     * returns the update count, for example 1. A new id returns the new rowid, for example 7. get
     * and the write each open and close the database separately.
     */
    public int save(ServerUseDrugAlarmJson.ResultBean.DataBean watchAlarmClock){
        ServerUseDrugAlarmJson.ResultBean.DataBean watchAlarmClock1 = get(watchAlarmClock.getId());
        int result = 0 ;
      if(watchAlarmClock1!=null){
         result =  update(watchAlarmClock);
      }else{
          result = insert(watchAlarmClock);
      }
      return result;
    }
    /**
     * Returns every row ordered by the text value of create_time. An empty table or an error gives
     * an empty list.
     */
    public List<ServerUseDrugAlarmJson.ResultBean.DataBean> queryAll(){
        List<ServerUseDrugAlarmJson.ResultBean.DataBean> watchAlarmClocks = new ArrayList<>();
        SQLiteDatabase db  = null;
        Cursor cursor = null;
        try {
            initTable();
            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME + "  order by create_time";
            cursor = db.rawQuery(sql, new String[0]);
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                String function = cursor.getString(cursor.getColumnIndex("function"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String spec = cursor.getString(cursor.getColumnIndex("spec"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String update_time = cursor.getString(cursor.getColumnIndex("update_time"));
                String start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                String create_time = cursor.getString(cursor.getColumnIndex("create_time"));

                ServerUseDrugAlarmJson.ResultBean.DataBean watchAlarmClock = new ServerUseDrugAlarmJson.ResultBean.DataBean();
                watchAlarmClock.setStatus(status);
                watchAlarmClock.setId(id);
                watchAlarmClock.setUpdate_time(update_time);
                watchAlarmClock.setCreate_time(create_time);
                watchAlarmClock.setFunction(function);
                watchAlarmClock.setMode(mode);
                watchAlarmClock.setName(name);
                watchAlarmClock.setNote(note);
                watchAlarmClock.setSpec(spec);
                watchAlarmClock.setStart_time(start_time);
                watchAlarmClocks.add(watchAlarmClock);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if(db.isOpen()){
                db.close();
            }
        }catch (Exception e){


        }finally {
            if(cursor!=null){
                cursor.close();
            }
            if(db!=null){
                db.close();
            }
        }
        return watchAlarmClocks;
    }

    /**
     * Returns the number of rows removed, which can only be 0 or 1 because id is unique. It is
     * also 0 after an error.
     */
    public int delete(String id ){
        int result = 0 ;
        SQLiteDatabase db  = null;
        try {
            initTable();
            db = getReadableDatabase();
           result =  db.delete(TABELNAME, "id=?", new String[]{id});
            if(db.isOpen()){
                db.close();
            }
        }catch (Exception e){
        }finally {
            if(db!=null){
                db.close();
            }
        }
        return result;
    }

    /**
     * start is the LIMIT offset and size is the row count, with rows ordered by create_time. For
     * example, start "20" and size "10" return the 21st to 30th rows.
     */
    public List<ServerUseDrugAlarmJson.ResultBean.DataBean> query(String start,String size){
        List<ServerUseDrugAlarmJson.ResultBean.DataBean> watchAlarmClocks = new ArrayList<>();
        SQLiteDatabase db  = null;
        Cursor cursor = null;
        try {
            initTable();
            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME + "  order by create_time"+" limit ?,? ";
            cursor = db.rawQuery(sql, new String[]{start,size});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                String function = cursor.getString(cursor.getColumnIndex("function"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String spec = cursor.getString(cursor.getColumnIndex("spec"));
                String note = cursor.getString(cursor.getColumnIndex("note"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String update_time = cursor.getString(cursor.getColumnIndex("update_time"));
                String start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                String create_time = cursor.getString(cursor.getColumnIndex("create_time"));

                ServerUseDrugAlarmJson.ResultBean.DataBean watchAlarmClock = new ServerUseDrugAlarmJson.ResultBean.DataBean();
                watchAlarmClock.setStatus(status);
                watchAlarmClock.setId(id);
                watchAlarmClock.setUpdate_time(update_time);
                watchAlarmClock.setCreate_time(create_time);
                watchAlarmClock.setFunction(function);
                watchAlarmClock.setMode(mode);
                watchAlarmClock.setName(name);
                watchAlarmClock.setNote(note);
                watchAlarmClock.setSpec(spec);
                watchAlarmClock.setStart_time(start_time);

                watchAlarmClocks.add(watchAlarmClock);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if(db.isOpen()){
                db.close();
            }

        }catch (Exception e){


        }finally {
            if(cursor!=null){
                cursor.close();
            }
            if(db!=null){
                db.close();
            }
        }
        return watchAlarmClocks;
    }

    /**
     * 查找最后的更新时间
     */
    public String getLastUpdatetime(){
        String updateTime = "";
        SQLiteDatabase db  = null;
        Cursor cursor = null;
        try {
            initTable();
            db = getReadableDatabase();
            // Sorting DESC and taking one row gives the largest update_time by text order. SQLite
            // sorts NULLs lowest, so a stored value is preferred whenever one exists.
            String sql = "select update_time from  " + TABELNAME + " order by update_time desc limit 1";
            cursor = db.rawQuery(sql, new String[0]);
            // If the table is empty the loop never runs and "" is returned. If the only value
            // found is NULL, getString gives null, so the method returns null.
            while (cursor.moveToNext()) {
                updateTime = cursor.getString(0);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if(db.isOpen()){
                db.close();
            }
        }catch (Exception e){

        }finally {
            if(cursor!=null){
                cursor.close();
            }
            if(db!=null){
                db.close();
            }
        }
        return updateTime ;
    }

    /**
     * Writes every column except id onto the row whose id matches. It returns the count of rows
     * changed, so an unknown id gives 0.
     */
    public int update(ServerUseDrugAlarmJson.ResultBean.DataBean watchAlarmClock){
        int result = 0 ;
        SQLiteDatabase db  = null;
        try {
            initTable();
            db = getReadableDatabase();

            ContentValues values = new ContentValues();
            values.put("name", watchAlarmClock.getName());
            values.put("function", watchAlarmClock.getFunction());
            values.put("mode", watchAlarmClock.getMode());
            values.put("spec", watchAlarmClock.getSpec());
            values.put("note", watchAlarmClock.getNote());
            values.put("status", watchAlarmClock.getStatus());
            values.put("create_time", watchAlarmClock.getCreate_time());
            values.put("start_time", watchAlarmClock.getStart_time());
            values.put("update_time", watchAlarmClock.getUpdate_time());
            result =   db.update(TABELNAME,values,"id=?",new String[]{watchAlarmClock.getId()});
            if(db.isOpen()){
                db.close();
            }
        }catch (Exception e){

        }finally {
            if(db!=null){
                db.close();
            }
        }

        return result ;

    }
    /**
     * Checks sqlite_master for this table and creates it when the count is 0. The table name is a
     * constant, so it is placed straight into the SQL. The database is closed here, and the caller
     * reopens it afterwards.
     */
    public void initTable(){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db=this.getReadableDatabase();
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='" + TABELNAME + "' ";
            cursor = db.rawQuery(sql, null);
            if(cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count == 0)
                    db.execSQL(CREATE);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if(db.isOpen()){
                db.close();
            }
        } catch (Exception e) {

    } finally {
        if(cursor!=null){
            cursor.close();
        }
        if(db!=null){
            db.close();
        }

    }

    }

    /**
     * Removes every row but keeps the table, so initTable does not need to create it again.
     */
    public void clear(){
        SQLiteDatabase db  = null;

        try{
            initTable();
            db = this.getReadableDatabase();
            String sql = "delete from   "+TABELNAME ;
            db.execSQL(sql,new Object[0]);
            if(db.isOpen()){
                db.close();
            }

        }catch (Exception e){


        }finally {
            if(db!=null){
                db.close();
            }
        }

    }

    /**
     * Runs any statement with temp as its bound arguments after making sure this table exists.
     * Nothing is returned and exceptions are caught here, so the caller cannot tell whether the
     * statement changed anything.
     */
    public void execute(String sql,Object [] temp  ){
        SQLiteDatabase db  = null;

        try{
            initTable();
            db = this.getReadableDatabase();
            db.execSQL(sql,temp);
            if(db.isOpen()){
                db.close();
            }

        }catch (Exception e){


        }finally {
            if(db!=null){
                db.close();
            }
        }
    }
    /**
     * Removes the week rows and time rows that belong to one clock, but not the clock row itself.
     */
    public void clearClock(String clock_id){
        String dacwSql = "delete from local_drup_alarm_clock_weeks WHERE clock_id=?";
        String dactSql = "delete from "+DrugAlarmClockTimeTable.TABELNAME+" WHERE week_id in(SELECT id FROM local_drup_alarm_clock_weeks WHERE clock_id=?)";
        // Times are deleted first because their subquery finds the week ids through clock_id. If
        // the weeks were deleted first, the subquery would match nothing and the time rows would
        // remain.
        execute(dactSql,new String[]{clock_id});
        execute(dacwSql,new String[]{clock_id});


    }

}
