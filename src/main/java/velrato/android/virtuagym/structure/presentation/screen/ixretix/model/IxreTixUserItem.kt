package velrato.android.virtuagym.structure.presentation.screen.ixretix.model

import app.android.fitness.structure.presentation.screen.userlist.model.UserListItem

/** A user of the user search list: the user list's item. */
typealias IxreTixUserItem = UserListItem
