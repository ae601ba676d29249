/*
 * A Single source that, on subscription, looks up the stored definition of one metric type through
 * the model's definition mapper and emits it as the success value.
 */
package app.android.common.structure.presentation.widget.card.progress.model;

import rx.Single;
import rx.SingleSubscriber;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

/**
 * Reads the definition of the card's metric type (null when none is stored).
 */
public class FetchDefinitionOnSubscribe implements Single.OnSubscribe<SyveVioDefinition> {

    public final ProgressCardModel model;
    public final String type;

    public FetchDefinitionOnSubscribe(ProgressCardModel model, String type) {
        this.model = model;
        this.type = type;
    }

    @Override
    public void call(SingleSubscriber<? super SyveVioDefinition> subscriber) {
        // The lookup runs on the subscribing thread, and each subscription looks it up anew.
        subscriber.onSuccess(model.definitionDataMapper.findByType(type));
    }
}
