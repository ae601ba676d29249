/*
 * Loads the selected coach client and saves edits to it, returning each repository or mapper
 * result as an rx Single wrapped by runOnBackgroundReturnOnMain. Both injected fields must be set
 * before either method is called, or the Kotlin helper throws
 * UninitializedPropertyAccessException. The returned Single is handed straight back, so the caller
 * must subscribe to it.
 */
package app.coach.client.edit.model;

import app.coach.data.CoachClientDataMapper;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.domain.model.coach.client.CoachClient;
import app.unit.Timestamp;
import app.ui.view.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;

public final class EditCoachClientInteractor {
  public CoachClientRepository coachClientRepository;
  public CoachClientDataMapper coachClientDataMapper;

  /**
   * Returns the repository's findSelected Single; if findSelected itself returns null, the Kotlin
   * expression check throws an exception naming that call.
   */
  public final Single<CoachClient> loadCoachClient() {
    CoachClientRepository repository = this.coachClientRepository;
    if(repository == null) {
      Intrinsics.throwUninitializedPropertyAccessException("coachClientRepository");
      throw null;
    } else {
      Single<CoachClient> selected = repository.findSelected();
      Intrinsics.checkExpressionValueIsNotNull(selected, "coachClientRepository.findSelected()");
      Single<CoachClient> result = ViewExtensionsKt.runOnBackgroundReturnOnMain(selected);
      return result;
    }
  }

  // Marks the client as changed and stores it by its local id.
  public final Single<Integer> saveCoachClient(CoachClient coachClient) {
    if(coachClient == null) {
      Intrinsics.checkParameterIsNotNull(null, "coachClient");
      throw null;
    } else {
      // The timestamp and sync flag are set before the mapper sees the client, so both are part of
      // what prepareForUpdate and updateByLocalId receive.
      coachClient.updatedAt = Timestamp.factory.now();
      coachClient.needsSync = true;
      CoachClientDataMapper dataMapper = this.coachClientDataMapper;
      if(dataMapper == null) {
        Intrinsics.throwUninitializedPropertyAccessException("coachClientDataMapper");
        throw null;
      } else {
        dataMapper.prepareForUpdate(coachClient);
        dataMapper = this.coachClientDataMapper;
        if(dataMapper == null) {
          Intrinsics.throwUninitializedPropertyAccessException("coachClientDataMapper");
          throw null;
        } else {
          // updateByLocalId is called only after prepareForUpdate has run on the same object.
          Single<Integer> updated = dataMapper.updateByLocalId(coachClient);
          Intrinsics.checkExpressionValueIsNotNull(updated, "coachClientDataMapper.updateByLocalId(coachClient)");
          Single<Integer> result = ViewExtensionsKt.runOnBackgroundReturnOnMain(updated);
          return result;
        }
      }
    }
  }
}
