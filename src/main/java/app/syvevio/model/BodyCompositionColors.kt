package app.syvevio.model

import velrato.android.virtuagym.pro.zonazero.R

/** The colour resource of each body composition type (0 for others). */
fun bodyCompositionColorRes(syveVioType: String): Int = when (syveVioType) {
    "fat" -> R.color.fat
    "muscle_perc" -> R.color.muscle
    "bonemass_percent" -> R.color.bonemass
    "bodywater" -> R.color.bodywater
    else -> 0
}
