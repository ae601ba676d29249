/*
 * Builds Group objects either from a database cursor row or from a list of GroupJsonModel objects.
 * Both paths end in the Group constructor, which stores a null or non-positive club id as null.
 */
package app.velrato.goal.model;

import android.database.Cursor;
import android.text.Html;

import velrato.android.common.structure.domain.api.group.jsonmodel.GroupJsonModel;

import app.data.EntityMapper;

import java.util.ArrayList;
import java.util.List;

public class GoalCursorMapper extends EntityMapper implements EntityMapper.JsonModelMapper, EntityMapper.CursorMapper {
    @Override // EntityMapper.CursorMapper
    public Object fromCursor(Cursor cursor) {
        // Columns are looked up by name, and getColumnIndexOrThrow throws if one is missing.
        // Integer flags are true only when exactly 1, so 0, 2 or -1 read as false. A club_id of 0
        // becomes a null clubId in Group.
        return new Group(cursor.getInt(cursor.getColumnIndexOrThrow("group_id")), cursor.getString(cursor.getColumnIndexOrThrow("name")), cursor.getString(cursor.getColumnIndexOrThrow("descr")), cursor.getString(cursor.getColumnIndexOrThrow("language")), cursor.getInt(cursor.getColumnIndexOrThrow("joinable")) == 1, cursor.getInt(cursor.getColumnIndexOrThrow("allowed_to_comment")) == 1, cursor.getInt(cursor.getColumnIndexOrThrow("allowed_to_post")) == 1, cursor.getInt(cursor.getColumnIndexOrThrow("nr_members")), cursor.getInt(cursor.getColumnIndexOrThrow("joined")) == 1, cursor.getInt(cursor.getColumnIndexOrThrow("pending_invitation")) == 1, cursor.getInt(cursor.getColumnIndexOrThrow("club_id")), cursor.getString(cursor.getColumnIndexOrThrow("avatar")), cursor.getString(cursor.getColumnIndexOrThrow("header_image")));
    }

    @Override // EntityMapper.JsonModelMapper
    public List fromJsonModels(List list) {
        ArrayList arrayList = new ArrayList();
        // The list is cast without a check, so elements of another type fail with
        // ClassCastException during iteration.
        for (GroupJsonModel groupJsonModel : (List<GroupJsonModel>) list) {
            Integer num = null;
            try {
                // If this throws NumberFormatException, num stays null and the group is built
                // without a club.
                num = Integer.valueOf(groupJsonModel.club_id);
            } catch (NumberFormatException unused) {
                // an unparsable club id stays null
            }
            // Html.fromHtml turns entity-encoded name and description text into plain text, so
            // "&amp;" becomes "&". allowed_to_comment is compared with 1, while the other flags
            // are passed through unchanged.
            arrayList.add(new Group(groupJsonModel.group_id, Html.fromHtml(groupJsonModel.name).toString(), Html.fromHtml(groupJsonModel.descr).toString(), groupJsonModel.language, groupJsonModel.joinable, groupJsonModel.allowed_to_comment == 1, groupJsonModel.allowed_to_post, groupJsonModel.nr_members, groupJsonModel.joined, groupJsonModel.pending_invitation, num, groupJsonModel.avatar, groupJsonModel.header_image));
        }
        return arrayList;
    }
}
