// LitePal replacement (not served by Maven Central) on the platform SQLite: assets/litepal.xml names the database, its
// version and the mapped LitePalSupport classes; each class is a table of its simple name with a column per field.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context ctx) {
        context = ctx;
    }

    /** Opens the database on first use and creates the tables of the mapped classes that are missing. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database != null) return database;
        String name = "litepal";
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = p.getAttributeValue(null, "value");
                if (p.getName().equals("dbname")) name = value;
                else if (p.getName().equals("version")) version = Integer.parseInt(value);
                else if (p.getName().equals("mapping")) classes.add(p.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        SQLiteDatabase db = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        for (String c : classes) {
            try {
                LitePalSupport.createTable(db, Class.forName(c));
            } catch (ClassNotFoundException e) {
                // a listed class that this build does not hold gets no table
            }
        }
        return database = db;
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    /** conditions[0] is the where clause, the rest are the values bound to its "?" marks. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /** The largest value of the column over the class's table (0 for an empty table and a number type). */
    @SuppressWarnings("unchecked")
    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        try (Cursor c = getDatabase().rawQuery("SELECT max(" + columnName + ") FROM " + LitePalSupport.table(modelClass), null)) {
            c.moveToFirst();
            return (T) LitePalSupport.read(c, 0, columnType);
        }
    }
}
