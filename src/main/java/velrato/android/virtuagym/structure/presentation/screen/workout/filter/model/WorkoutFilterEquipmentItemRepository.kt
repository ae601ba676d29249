package velrato.android.virtuagym.structure.presentation.screen.workout.filter.model

import velrato.android.common.structure.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository
import velrato.android.common.structure.domain.model.club.ClubFeatures

/**
 * What the filter screen needs to list the equipment of the workouts the user can see.
 */
class WorkoutFilterEquipmentItemRepository {
    lateinit var mapper: WorkoutFilterEquipmentItemMapper
    lateinit var clubFeatures: ClubFeatures
    lateinit var subscribedContentRepository: ClubSubscribedContentRepository
}
