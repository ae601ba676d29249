package app.memberpermissions.repository;

import velrato.android.common.structure.domain.api.memberpermissions.jsonmodel.MemberPermissionsJsonModel;

import java.util.ArrayList;
import java.util.List;

import app.velrato.goal.type.GoalTechnicalKey;
import app.memberpermissions.request.MemberPermissionsRequest;

import app.util.CollectionUtils;
import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.domain.api.memberpermissions.response.MemberPermissionsApiResponseParser;
import app.android.common.structure.domain.db.memberpermissions.operation.MemberPermissionsMapper;

import response.parse.ParseFunc;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.functions.Func1;

@Metadata(bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\"\u0010\u000f\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00120\u00110\u00102\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u0014R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0016", d2 = {"Ldigifit/android/common/structure/domain/api/memberpermissions/requester/MemberPermissionsRequester;",
        "Ldigifit/android/common/structure/data/api/requester/ApiRequester;", "()V", "apiResponseParser",
        "Ldigifit/android/common/structure/domain/api/memberpermissions/response/MemberPermissionsApiResponseParser;",
        "getApiResponseParser",
        "()Ldigifit/android/common/structure/domain/api/memberpermissions/response/MemberPermissionsApiResponseParser;",
        "setApiResponseParser",
        "(Ldigifit/android/common/structure/domain/api/memberpermissions/response/MemberPermissionsApiResponseParser;)V",
        "mapper", "Ldigifit/android/common/structure/domain/db/memberpermissions/operation/MemberPermissionsMapper;",
        "getMapper",
        "()Ldigifit/android/common/structure/domain/db/memberpermissions/operation/MemberPermissionsMapper;",
        "setMapper",
        "(Ldigifit/android/common/structure/domain/db/memberpermissions/operation/MemberPermissionsMapper;)V",
        "getForMemberInClub", "Lrx/Single;", "",
        "Ldigifit/android/common/structure/domain/model/memberpermission/MemberPermission;", "clubId", "", "memberId",
        "common_release"}, k = 1, mv = {1, 1, 16})
public final class MemberPermissionsRepository extends ApiRequester {
    public MemberPermissionsApiResponseParser apiResponseParser;
    public MemberPermissionsMapper mapper;

    public final Single<List<GoalTechnicalKey>> getForMemberInClub(
            final long clubId, final long memberId) {
        Single requestSingle = executeApiRequest(new MemberPermissionsRequest(clubId, memberId));
        MemberPermissionsApiResponseParser apiResponseParser = this.apiResponseParser;
        if (apiResponseParser == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiResponseParser");
            throw null;
        }
        // Every json model is mapped to its list of permissions, the lists are then flattened into one.
        Single permissionsSingle = requestSingle
            .map(new ParseFunc(apiResponseParser))
            .map(new Func1<List<MemberPermissionsJsonModel>, List<GoalTechnicalKey>>() {
                @Override
                public List<GoalTechnicalKey> call(List<MemberPermissionsJsonModel> list) {
                    Intrinsics.checkExpressionValueIsNotNull(list, "it");
                    int size = CollectionUtils.collectionSizeOrDefault(list, 10);
                    ArrayList<List<GoalTechnicalKey>> permissionLists = new ArrayList<>(size);
                    for (MemberPermissionsJsonModel jsonModel : list) {
                        MemberPermissionsMapper mapper = MemberPermissionsRepository.this.getMapper();
                        long permissionClubId = clubId;
                        long permissionMemberId = memberId;
                        Intrinsics.checkExpressionValueIsNotNull(jsonModel, "it");
                        if (mapper == null) {
                            throw null;
                        }
                        Iterable<String> member_permissions = jsonModel.member_permissions;
                        Intrinsics.checkExpressionValueIsNotNull(member_permissions, "jsonModel.member_permissions");
                        int permissionCount = CollectionUtils.collectionSizeOrDefault(member_permissions, 10);
                        ArrayList<GoalTechnicalKey> permissions = new ArrayList<>(permissionCount);
                        for (String technicalName : member_permissions) {
                            Intrinsics.checkExpressionValueIsNotNull(technicalName, "technicalName");
                            permissions.add(new GoalTechnicalKey(permissionClubId, permissionMemberId, technicalName));
                        }
                        permissionLists.add(permissions);
                    }
                    return kotlin.collections.CollectionsKt.flatten(permissionLists);
                }
            });
        Intrinsics.checkExpressionValueIsNotNull(permissionsSingle, "executeApiRequest(Member\u2026mberId, it) }.flatten() }");
        return permissionsSingle;
    }

    public final MemberPermissionsApiResponseParser getApiResponseParser() {
        MemberPermissionsApiResponseParser memberPermissionsApiResponseParser = this.apiResponseParser;
        if (memberPermissionsApiResponseParser != null) {
            return memberPermissionsApiResponseParser;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apiResponseParser");
        throw null;
    }

    public final MemberPermissionsMapper getMapper() {
        MemberPermissionsMapper memberPermissionsMapper = this.mapper;
        if (memberPermissionsMapper != null) {
            return memberPermissionsMapper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mapper");
        throw null;
    }

    public final void setApiResponseParser(MemberPermissionsApiResponseParser memberPermissionsApiResponseParser) {
        if (memberPermissionsApiResponseParser != null) {
            this.apiResponseParser = memberPermissionsApiResponseParser;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "<set-?>");
            throw null;
        }
    }

    public final void setMapper(MemberPermissionsMapper memberPermissionsMapper) {
        if (memberPermissionsMapper != null) {
            this.mapper = memberPermissionsMapper;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "<set-?>");
            throw null;
        }
    }
}
