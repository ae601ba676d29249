package app.android.fitness.structure.presentation.screen.group.detail

import app.common.data.RxBus

/**
 * The group detail screen's event bus.
 */
class GroupDetailBus : RxBus()
