/*
 * Declares one selection method that receives a SyveVioDefinition together with a callback taking
 * a SyveVioDefinition.
 */
package app.syvevio.selector;

import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SyveVioDefinitionHandler {

    public void pickSyveVioDefinition(SyveVioDefinition syveVioDefinition, Function1<? super SyveVioDefinition, Unit> block) {
        throw null;
    }
}
