/*
 * Fetches a club's banners, applies them to the local banner table and returns the club's banners
 * that are valid now. retrieve parses the response and calls store. It then reads back through
 * validBanners, so the result also includes banners stored earlier for that club that were not
 * deleted since. store removes banners marked deleted and inserts or replaces the rest. Validity
 * is checked in seconds, and a missing bound does not limit it.
 */
package app.home.custom.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.injection.component.DataComponent;
import app.api.request.ApiRequest2;
import app.db.banner.BannerTable;
import response.parse.BaseResponseParser;
import rx.Single;
import velrato.android.common.structure.domain.api.banner.jsonmodel.BannerJsonModel;
import velrato.android.common.structure.domain.api.banner.response.BannerApiResponse;

/**
 * The banners of the club's custom home: downloaded from the API (GET v1/club/{id}/banners), kept
 * in the banner table (a deleted one removed) and handed out as the club's banners valid now.
 */
public class ClubBannerWidgetRetrieveInteractor extends ApiRequester {

    /**
     * Each instance creates its own ApiClient.
     */
    public ClubBannerWidgetRetrieveInteractor() {
        mApiClient = new ApiClient();
    }

    public Single<List<BannerJsonModel>> retrieve(long clubId) {
        // Parsing, storing and reading back all happen inside the map, on the thread the Single is
        // observed on.
        return executeApiRequest(new BannerRequestGet(clubId)).map(apiResponse -> {
            store(new BaseResponseParser<BannerApiResponse, BannerJsonModel>() {
                @Override
                public Class<BannerApiResponse> getApiResponseType() {
                    return BannerApiResponse.class;
                }
            }.parse(apiResponse));
            // The current time is converted from milliseconds to seconds to match the stored
            // validity bounds.
            return validBanners(clubId, System.currentTimeMillis() / 1000);
        });
    }

    public void store(List<BannerJsonModel> banners) {
        SQLiteDatabase db = DataComponent.getCurrent().database();
        for (BannerJsonModel banner : banners) {
            // Null entries in the parsed list are skipped.
            if (banner == null) {
                continue;
            }
            // Any nonzero deleted flag removes the stored row with that id, and nothing is
            // inserted for it.
            if (banner.deleted != 0) {
                db.delete(BannerTable.getTableName(), BannerTable.getIdColumn() + " = ?", new String[]{String.valueOf(banner.id)});
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(BannerTable.getIdColumn(), banner.id);
            values.put(BannerTable.getTitleColumn(), banner.title);
            values.put(BannerTable.getImageColumn(), banner.image);
            values.put(BannerTable.getLinkColumn(), banner.link);
            values.put(BannerTable.getAppLinkColumn(), banner.app_link);
            values.put(BannerTable.getAppLinkDataColumn(), banner.app_link_data);
            values.put(BannerTable.getValidFromColumn(), banner.valid_from);
            values.put(BannerTable.getValidTillColumn(), banner.valid_till);
            // The club id is stored as text, and validBanners queries it the same way, using
            // String.valueOf.
            values.put(BannerTable.getClubIdColumn(), String.valueOf(banner.club_id));
            values.put(BannerTable.getTargetColumn(), banner.target);
            values.put("deleted", banner.deleted);
            values.put("modified", banner.timestamp_edit);
            values.put("created", banner.timestamp_created);
            // CONFLICT_REPLACE removes any row the insert conflicts with before inserting, so a
            // banner downloaded again can overwrite its stored copy instead of failing.
            db.insertWithOnConflict(BannerTable.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The club's stored banners whose validity (seconds, either bound open) holds the time. */
    public List<BannerJsonModel> validBanners(long clubId, long now) {
        List<BannerJsonModel> banners = new ArrayList<>();
        // Try-with-resources closes the cursor. The rows come back ordered by id.
        try (Cursor cursor = DataComponent.getCurrent().database().query(BannerTable.getTableName(),
                new String[]{BannerTable.getIdColumn(), BannerTable.getTitleColumn(), BannerTable.getImageColumn(), BannerTable.getLinkColumn(),
                        BannerTable.getAppLinkColumn(), BannerTable.getValidFromColumn(), BannerTable.getValidTillColumn()},
                BannerTable.getClubIdColumn() + " = ?", new String[]{String.valueOf(clubId)}, null, null, BannerTable.getIdColumn())) {
            while (cursor.moveToNext()) {
                BannerJsonModel banner = new BannerJsonModel();
                // The column positions 0 to 6 follow the order of the projection above, so the two
                // lists must change together.
                banner.id = cursor.getLong(0);
                banner.title = cursor.getString(1);
                banner.image = cursor.getString(2);
                banner.link = cursor.getString(3);
                banner.app_link = cursor.getString(4);
                // A null column stays null, so that bound does not limit validity.
                banner.valid_from = cursor.isNull(5) ? null : cursor.getLong(5);
                banner.valid_till = cursor.isNull(6) ? null : cursor.getLong(6);
                banner.club_id = clubId;
                // Both bounds are inclusive. For example, with a range of 100 to 200, a time of
                // 200 is included and 201 is excluded, and with no start bound a time of 50 is
                // included.
                if ((banner.valid_from == null || banner.valid_from <= now) && (banner.valid_till == null || now <= banner.valid_till)) {
                    banners.add(banner);
                }
            }
        }
        return banners;
    }

    public static final class BannerRequestGet extends ApiRequest2 {
        public final long clubId;

        public BannerRequestGet(long clubId) {
            this.clubId = clubId;
        }

        @Override
        public String getPath() {
            // The club id is the only variable part of the path.
            return "club/" + clubId + "/banners";
        }

        @Override
        public ApiVersion getVersion() {
            return ApiVersion.V1;
        }
    }
}
