package app.groupsearch.model

import velrato.android.virtuagym.structure.presentation.screen.ixretix._page.group.model.SearchGroupsItem

/** A group of the group search list: the search screen's group item. */
typealias GroupListItem = SearchGroupsItem
