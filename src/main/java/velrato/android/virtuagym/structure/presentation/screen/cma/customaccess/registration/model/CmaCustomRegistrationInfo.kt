package velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.model

import java.io.Serializable

/**
 * What a club member entered to register: club member id, the club's name, email and password.
 */
data class CmaCustomRegistrationInfo(
    val customId: String,
    val clubName: String,
    val email: String,
    val password: String,
) : Serializable
