package app.ads2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Stand-in for the ad SDK's database helper: WritableDbCallable opens it; the first commit creates no table in it.
final class ProcessorHelper extends SQLiteOpenHelper {
    ProcessorHelper(Context context) {
        super(context, "ProcessorHelper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
