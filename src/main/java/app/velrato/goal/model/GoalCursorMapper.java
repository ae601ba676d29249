package app.velrato.goal.model;

import android.database.Cursor;
import android.text.Html;

import app.util.cursor.Log2;

import velrato.android.common.structure.domain.api.group.jsonmodel.GroupJsonModel;

import app.data.EntityMapper;

import java.util.ArrayList;
import java.util.List;

public class GoalCursorMapper extends EntityMapper implements EntityMapper.JsonModelMapper, EntityMapper.CursorMapper {
    @Override // EntityMapper.CursorMapper
    public Object mapCursor(Cursor cursor) {
        // A club_id column of zero or less yields a Group with a null clubId.
        return new Group(cursor.getInt(cursor.getColumnIndexOrThrow("group_id")), cursor.getString(cursor.getColumnIndexOrThrow("name")), cursor.getString(cursor.getColumnIndexOrThrow("descr")), cursor.getString(cursor.getColumnIndexOrThrow("language")), Log2.getBoolean(cursor, "joinable"), Log2.getBoolean(cursor, "allowed_to_comment"), Log2.getBoolean(cursor, "allowed_to_post"), cursor.getInt(cursor.getColumnIndexOrThrow("nr_members")), Log2.getBoolean(cursor, "joined"), Log2.getBoolean(cursor, "pending_invitation"), cursor.getInt(cursor.getColumnIndexOrThrow("club_id")), cursor.getString(cursor.getColumnIndexOrThrow("avatar")), cursor.getString(cursor.getColumnIndexOrThrow("header_image")));
    }

    @Override // EntityMapper.JsonModelMapper
    public List mapJsonModels(List list) {
        // One Group per JSON model, in the same order as the input list.
        ArrayList arrayList = new ArrayList();
        for (GroupJsonModel groupJsonModel : (List<GroupJsonModel>) list) {
            Integer num = null;
            try {
                num = Integer.valueOf(groupJsonModel.club_id);
            } catch (NumberFormatException unused) {
                // an unparsable club id stays null
            }
            // Name and description pass through Html.fromHtml, so markup and entities become plain
            // text. Only allowed_to_comment equal to 1 counts as allowed; any other value means
            // false.
            arrayList.add(new Group(groupJsonModel.group_id, Html.fromHtml(groupJsonModel.name).toString(), Html.fromHtml(groupJsonModel.descr).toString(), groupJsonModel.language, groupJsonModel.joinable, groupJsonModel.allowed_to_comment == 1, groupJsonModel.allowed_to_post, groupJsonModel.nr_members, groupJsonModel.joined, groupJsonModel.pending_invitation, num, groupJsonModel.avatar, groupJsonModel.header_image));
        }
        return arrayList;
    }
}
