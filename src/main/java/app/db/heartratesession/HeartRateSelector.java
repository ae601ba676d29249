package app.db.heartratesession;

import app.activity.db.ActivityColumns;
import app.heartrate.session.HeartRateJsonConverter;
import app.heartrate.session.HeartRateRecordMapper;
import velrato.android.common.structure.domain.UserDetails;

/**
 * How heart-rate sessions are selected: joined to their activity by the activity's local id, of
 * the current user, each row read with the record mapper.
 */
public class HeartRateSelector {
    public UserDetails userIdProvider = new UserDetails();
    public HeartRateRecordMapper rowMapper = new HeartRateRecordMapper();

    public HeartRateSelector() {
        rowMapper.serializer = new HeartRateJsonConverter();
    }

    public String getJoinCondition() {
        return ActivityHeartRateSessionTable.Companion.getTableName() + "."
                + ActivityHeartRateSessionTable.Companion.getLocalActivityIdColumn()
                + " = " + ActivityColumns.TABLE + "." + ActivityColumns.LOCAL_ID;
    }
}
