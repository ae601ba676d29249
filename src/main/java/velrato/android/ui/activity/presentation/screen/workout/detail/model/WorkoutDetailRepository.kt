package velrato.android.ui.activity.presentation.screen.workout.detail.model

import app.android.common.structure.data.api.ApiClient
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.model.club.ClubFeatures

/**
 * The server side of the detail screen as the screen wires it: the API client, the user, the
 * club's features and the network state.
 */
class WorkoutDetailRepository {
    lateinit var apiClient: ApiClient
    lateinit var userDetails: UserDetails
    lateinit var clubFeatures: ClubFeatures
    lateinit var networkDetector: NetworkDetector
}
