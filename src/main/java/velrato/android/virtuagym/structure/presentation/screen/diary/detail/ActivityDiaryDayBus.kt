package velrato.android.virtuagym.structure.presentation.screen.diary.detail

import app.common.data.RxBus

/**
 * The events of the diary day screen.
 */
class ActivityDiaryDayBus : RxBus()
