/*
 * Builds a GroupRow from the cursor's current row, looking columns up by name.
 */
package app.group.cache.row;

import android.database.Cursor;

import app.data.EntityMapper;
public class GroupRowMapper extends EntityMapper implements EntityMapper.CursorMapper {
    @Override
    public Object fromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column such as group_id is
        // absent from the result set.
        return new GroupRow(cursor.getInt(cursor.getColumnIndexOrThrow("group_id")), cursor.getString(cursor.getColumnIndexOrThrow("name")), cursor.getString(cursor.getColumnIndexOrThrow("avatar")), core.common.data.util.log.Log2.getBoolean(cursor, "joined"));
    }
}
