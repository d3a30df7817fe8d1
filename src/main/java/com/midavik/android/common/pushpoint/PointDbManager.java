/*
 * Persists IPointer records as rows of the SQLite table T_POINTER in pushpoint.db and reads them
 * back. One static PointSQLiteOpenHelper is created on first use and shared by every method.
 * addPoint stores a pointer's id, JSON text and type; getPoints rebuilds each row with _id up to a
 * limit through IPointer.createPointer; getPointerNum reports the row count and the largest _id;
 * the two delete methods remove rows of one type up to an id. Each public method catches and
 * discards any Exception, so a failure shows up only as no change, an empty list or {0, 0}.
 */
package com.midavik.android.common.pushpoint;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midavik.android.common.pushpoint.pointer.IPointer;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PointDbManager{

    public static PointSQLiteOpenHelper pointSQLiteOpenHelper;

    public static final  String ADD_POINTER = "INSERT INTO T_POINTER(_id,content,type) values(? ,?, ?)";
    public static final  String GET_POINTER_SIZE = "SELECT count(_id) as countId,max(_id) as maxId FROM T_POINTER";
    /**
     * No primary key or uniqueness constraint, so addPoint with an id already present inserts a
     * second row with that id.
     */
    public static final  String CREATE_POINT_TABLE = "CREATE TABLE IF NOT EXISTS T_POINTER(_id int,content varchar,type int)";
    public static final  String SELECT_POINTER_BEFORE_TARGET = "SELECT * FROM T_POINTER  WHERE _id <= ? ";
    public static final  String SELECT_POINTER_ALL = "SELECT * FROM T_POINTER";
    public static final  String DELETE_BEFORE_TARGET = "DELETE FROM T_POINTER WHERE _id <= ? and type = ?";
    public static final  String DELETE_TARGET = "DELETE FROM T_POINTER WHERE _id <= ? and type = ?";  // 跟DELETE_BEFORE_TARGET一模一样 ？？？

    /**
     * Creates the helper lazily with the application context; the database file is opened later,
     * by getWritableDatabase or getReadableDatabase.
     */
    private static PointSQLiteOpenHelper getPointSQLiteOpenHelper(){
        if(pointSQLiteOpenHelper==null){
            pointSQLiteOpenHelper = new PointSQLiteOpenHelper();
        }
        return pointSQLiteOpenHelper;
    }

    public static void deletePointBeforeId(int pointerId, int type){
        try{
            SQLiteDatabase db =  getPointSQLiteOpenHelper().getWritableDatabase();
            db.execSQL(DELETE_BEFORE_TARGET, new Object[]{pointerId,type});
        }catch (Exception e){
        }
    }


    /**
     * Uses the same id-and-type match as deletePointBeforeId, so every row of that type with _id
     * at or below pointerId is removed, not only the row equal to it.
     */
    public static void deletePoint(int pointerId, int type){
        try{
            SQLiteDatabase db =  getPointSQLiteOpenHelper().getWritableDatabase();
            db.execSQL(DELETE_TARGET, new Object[]{pointerId,type});
        }catch (Exception e){
        }
    }


    public static void addPoint(IPointer  pointer){
        try{
            SQLiteDatabase db =  getPointSQLiteOpenHelper().getWritableDatabase();
            JSONObject jsonObject = pointer.getJsonObject();
            // A non-null JSONObject goes through the NBS instrumentation toString; a null one
            // fails instanceof, its toString() throws, and the catch drops the write.
            String content = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
            db.execSQL(ADD_POINTER, new Object[]{pointer.id, content, pointer.pointType});
        }catch (Exception e){
        }
    }

    /**
     * Returns rows with _id <= id in the order the query yields them, e.g. id 5 over stored ids 3,
     * 5 and 8 gives the pointers for 3 and 5; rows that createPointer turns into null are skipped.
     */
    public static List<IPointer> getPoints(int id){

        List<IPointer> pointers = new ArrayList<IPointer>();

        try{
            SQLiteDatabase db =  getPointSQLiteOpenHelper().getReadableDatabase();
            // rawQuery takes only String arguments, so the int is passed as text.
            String [] selectionArgs = {id+""};
            Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db,SELECT_POINTER_BEFORE_TARGET,selectionArgs);
            if (cursor != null) {
                int idColIndex = cursor.getColumnIndex("_id");
                int typeColIndex = cursor.getColumnIndex("type");
                int contentColIndex = cursor.getColumnIndex("content");

                while (cursor.moveToNext()) {
                    IPointer iPointer = IPointer.createPointer(cursor.getInt(idColIndex), cursor.getInt(typeColIndex),cursor.getString(contentColIndex));
                    if(iPointer!=null){
                        pointers.add(iPointer);
                    }
                }
                cursor.close();
            }
        }catch (Exception e){
        }

        return pointers;
    }

    public static int[] getPointerNum(){
        // num[0] is the row count and num[1] the largest _id; both stay 0 if the query fails or
        // yields no row.
        int[] num = new int[2];
        Cursor cursor = null;
        try{
            SQLiteDatabase db =  getPointSQLiteOpenHelper().getReadableDatabase();
            cursor = NBSSQLiteInstrumentation.rawQuery(db,GET_POINTER_SIZE,null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(cursor.getColumnIndex("countId"));
                    int maxid = cursor.getInt(cursor.getColumnIndex("maxId"));
                    num[0] = count;
                    num[1] = maxid;
                }
                cursor.close();
            }
        }catch (Exception e){
        }

        return num;
    }

    public static class PointSQLiteOpenHelper extends SQLiteOpenHelper {

        public PointSQLiteOpenHelper() {
            // Version 1 with an empty onUpgrade, so raising the version number changes nothing in
            // an existing database.
            super(ServiceProvider.getApplication(), "pushpoint.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            NBSSQLiteInstrumentation.execSQL(db,CREATE_POINT_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
