package app.userlist.model

import j.a.b.d.b.l.y.UserModel
import velrato.android.virtuagym.structure.presentation.screen.ixretix.model.IxreTixUserItem

/** Turns the users of a search into the rows of the user list, one each, in order. */
class UserItemConverter {

    fun fromUserModels(users: List<UserModel>): MutableList<IxreTixUserItem> =
        users.mapTo(ArrayList()) { IxreTixUserItem(it.userId.toInt(), it.username, null) }
}
