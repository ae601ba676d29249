package app.bodycomposition.card

import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition
import rx.functions.FuncN

/**
 * Casts all given arguments to SyveVioDefinition and collects them into a list.
 */
internal object SyveVioListFunc: FuncN<ArrayList<SyveVioDefinition>> {
    override fun call(vararg args: Any?): ArrayList<SyveVioDefinition> {
        val list: ArrayList<SyveVioDefinition> = arrayListOf()
        // Keeps argument order; a null or any other type throws ClassCastException. No arguments
        // give an empty list.
        args.forEach { list.add(it as SyveVioDefinition) }
        return list
    }
}
