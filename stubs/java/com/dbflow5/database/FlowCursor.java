// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor that reads columns by name, giving null / 0 for a missing column or a NULL value. */
public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public String getStringOrDefault(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? getString(index) : null;
    }

    public long getLongOrDefault(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? getLong(index) : 0L;
    }
}
