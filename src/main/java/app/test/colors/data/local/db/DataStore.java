package app.test.colors.data.local.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;

/**
 * Results database: one row per finished test in COLORS_DATA (colours test) or HEX_DATA (hexagon
 * test), with the profile, the summary and each answer, and the time it was saved.
 */
public class DataStore extends SQLiteOpenHelper {
    public static final String NAME = "results.db";

    /**
     * @param context context
     * @param changePath whether the database file lies in the app's external files folder
     */
    public DataStore(Context context, boolean changePath) {
        super(context, changePath ? new File(context.getExternalFilesDir(null), NAME).getPath() : NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[] {"COLORS_DATA", "HEX_DATA"}) {
            db.execSQL("CREATE TABLE " + table + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, GENDER TEXT,"
                    + " AGE TEXT, EDUCATION TEXT, SUMMARY TEXT, RESULTS TEXT, DATE TEXT DEFAULT CURRENT_TIMESTAMP)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds one row; summary and results are each stored as one text, their values joined by ";".
     */
    public void saveResults(String table, String name, String gender, String age, String education,
                            String[] summary, String[] results) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("GENDER", gender);
        values.put("AGE", age);
        values.put("EDUCATION", education);
        values.put("SUMMARY", TextUtils.join(";", summary));
        values.put("RESULTS", TextUtils.join(";", results));
        getWritableDatabase().insertOrThrow(table, null, values);
    }
}
