/*
 * Keeps the dose times of drug alarm clocks, one TimeChoosen per row, each linked to a week row
 * through week_id. It shares the database file and the access pattern of DrugAlarmClockTable. Each
 * row method calls initTable, opens the database, runs one statement and closes it, and returns 0,
 * null or an empty list when something fails. save uses get to choose between update and insert.
 * query returns the times of one week, or every time when no week_id is given.
 */
package com.symenix.db.myservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.symenix.entity.homepage.TimeChoosen;

import java.util.ArrayList;
import java.util.List;

public class DrugAlarmClockTimeTable extends SQLiteOpenHelper {

    /**
     * Must match DrugAlarmClockTable in file name and VERSION, since both helpers open the same
     * SQLite file.
     */
    private static final String DATABASE = "DB_SYMENIX";
    private static final int VERSION = 1;
    /**
     * Public so that DrugAlarmClockTable.clearClock can delete rows here by week.
     */
    public static final String TABELNAME = "local_drup_alarm_clock_times";
  //闹钟的时间
    private static final String CREATE = "CREATE TABLE " + TABELNAME + "(" +
            "id varchar(32) NOT NULL PRIMARY KEY " +
            ",week_id varchar(32) NOT NULL " +
            ",unit varchar(32)" +
            ",dose varchar(32) " +
            ",time varchar(32) )";

    private Context context;


    public DrugAlarmClockTimeTable(Context context) {
        super(context, DATABASE, null, VERSION);

        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only if this helper is the first to create the shared file. initTable handles the
        // table otherwise.
        db.execSQL(CREATE);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Runs only when VERSION rises, and it discards every stored time.
        String sql = "drop table " + TABELNAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * Same rename, create, copy and drop sequence as in DrugAlarmClockTable. It uses the same temp
     * name, and its SELECT * copy depends on the column order in CREATE.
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
     * Returns the new rowid, or -1 when SQLite refuses the row, such as a duplicate id. It returns
     * 0 if an exception is thrown.
     */
    public int insert(TimeChoosen clockTime){
        int result = 0 ;
        SQLiteDatabase db = null;
        try {
            initTable();
            db  = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", clockTime.getId());
            values.put("week_id", clockTime.getWeek_id());
            values.put("time", clockTime.getTime());
            values.put("dose", clockTime.getDose());
            values.put("unit", clockTime.getUnit());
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
     * Changes week_id, time, dose and unit on the row with the matching id. It returns the count
     * of rows changed, which is 0 for an unknown id.
     */
    public int update(TimeChoosen clockTime){
        int result = 0 ;
        SQLiteDatabase db  = null;
        try {
            initTable();
            db = getReadableDatabase();

            ContentValues values = new ContentValues();
            values.put("week_id", clockTime.getWeek_id());
            values.put("time", clockTime.getTime());
            values.put("dose", clockTime.getDose());
            values.put("unit", clockTime.getUnit());
            result =   db.update(TABELNAME,values,"id=?",new String[]{clockTime.getId()});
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
    * An existing id returns the update count, and a new id returns the rowid from insert, so the
    * two numbers mean different things.
    */
   public int save(TimeChoosen clockTime){

        int result = 0 ;
       TimeChoosen clockTime1 = get(clockTime.getId());
       if(clockTime1!=null){
          result =  update(clockTime);
       }else{
          result = insert(clockTime);
       }
       return result ;
   }

    /**
     * Returns null when no row matches, and at most one row can match because id is the key. The
     * id comes from the argument.
     */
    public TimeChoosen get(String id ){
        TimeChoosen clockTime = null;
        SQLiteDatabase db  = null;
        Cursor cursor = null;
        try {
            initTable();
            db = getReadableDatabase();
            String sql = "select * from  " + TABELNAME + " WHERE id=?";
            cursor = db.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                String week_id= cursor.getString(cursor.getColumnIndex("week_id"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String dose = cursor.getString(cursor.getColumnIndex("dose"));
                String unit = cursor.getString(cursor.getColumnIndex("unit"));
                clockTime = new TimeChoosen();
                clockTime.setId(id);
                clockTime.setWeek_id(week_id);
                clockTime.setTime(time);
                clockTime.setDose(dose);
                clockTime.setUnit(unit);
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
        return clockTime;
    }
    /**
     * Removes every time belonging to one week and returns how many rows went, which may be more
     * than 1.
     */
    public int deleteByWeek(String week_id ){
        int result = 0 ;
        SQLiteDatabase db  = null;
        try {
            initTable();
            db = getReadableDatabase();
            result =  db.delete(TABELNAME, "week_id=?", new String[]{week_id});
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
     * Removes the single row with this id, so the result is 0 or 1.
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
    public List<TimeChoosen> query(String week_id ){
        List<TimeChoosen> clockTimes = new ArrayList<>();
        SQLiteDatabase db  = null;
        Cursor cursor = null;
        try {
            initTable();
            db = getReadableDatabase();
            // TextUtils.isEmpty is true for both null and "", and then no WHERE clause is added.
            // The same test picks the argument array, so the number of placeholders always matches
            // the number of arguments. For example, "w1" gives "WHERE week_id=?" with {"w1"}.
            // There is no ORDER BY, so the order of the rows is not fixed.
            String sql = "select * from  " + TABELNAME + (TextUtils.isEmpty(week_id)?"":" WHERE week_id=? ");
            cursor = db.rawQuery(sql, TextUtils.isEmpty(week_id)?new String[0]:new String[]{week_id});
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String dose = cursor.getString(cursor.getColumnIndex("dose"));
                String unit = cursor.getString(cursor.getColumnIndex("unit"));
                String week_id2 = cursor.getString(cursor.getColumnIndex("week_id"));

                TimeChoosen clockTime = new TimeChoosen();
                clockTime.setId(id);
                clockTime.setWeek_id(week_id2);
                clockTime.setTime(time);
                clockTime.setDose(dose);
                clockTime.setUnit(unit);
                clockTimes.add(clockTime);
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
        return clockTimes;
    }


    /**
     * Creates this table when sqlite_master has no entry for it. This is needed when the shared
     * file already existed before this helper opened it.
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
     * Deletes every time row for every clock but keeps the table.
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

}
