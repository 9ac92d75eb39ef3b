/*
 * Creates and reads a SQLite table of card templates stored in templates.db. The first time the
 * database is opened, onCreate makes the table and inserts three rows whose thumbnail and card
 * paths point into assets; later opens reuse the file. Callers get a helper through getDbHandler,
 * read with getTemplateListDes and close the helper when done.
 */
package com.lornelio.nameon.cake.alltype;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The templates table. onCreate seeds the BIRTHDATEWISHESH templates, whose pictures are under
 * assets/templates.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "templates.db";
    private static final String TABLE_TEMPLATES = "TEMPLATES";

    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public static DatabaseHandler getDbHandler(Context context) {
        // A new helper is made on each call, and the application context keeps it from holding on
        // to an Activity.
        return new DatabaseHandler(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_TEMPLATES + " (TEMPLATE_ID INTEGER PRIMARY KEY AUTOINCREMENT, THUMB_URI TEXT, TEMP_PATH TEXT, TYPE TEXT)");
        // In a fresh table the ids come out 1, 2 and 3, matched to thumb_1/card_1 through
        // thumb_3/card_3.
        for (int i = 1; i <= 3; i++) {
            ContentValues values = new ContentValues();
            values.put("THUMB_URI", "templates/thumb_" + i + ".png");
            values.put("TEMP_PATH", "templates/card_" + i + ".png");
            values.put("TYPE", "BIRTHDATEWISHESH");
            db.insert(TABLE_TEMPLATES, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The templates of the given type, highest id first.
     */
    public ArrayList<TemplateInfo> getTemplateListDes(String type) {
        ArrayList<TemplateInfo> templates = new ArrayList<>();
        // A type with no rows gives an empty list; for BIRTHDATEWISHESH the ids come back as 3, 2,
        // 1.
        Cursor cursor = getReadableDatabase().query(TABLE_TEMPLATES, new String[]{"TEMPLATE_ID", "THUMB_URI", "TEMP_PATH"}, "TYPE = ?", new String[]{type}, null, null, "TEMPLATE_ID DESC");
        while (cursor.moveToNext()) {
            TemplateInfo templateInfo = new TemplateInfo();
            templateInfo.setTEMPLATE_ID(cursor.getInt(0));
            templateInfo.setTHUMB_URI(cursor.getString(1));
            templateInfo.setTEMP_PATH(cursor.getString(2));
            templates.add(templateInfo);
        }
        cursor.close();
        return templates;
    }
}
