package velrato.android.virtuagym.structure.presentation.widget.dialog;

import android.content.Context;

import j.a.f.a.c.c.context.ContextHolder;

/**
 * Makes the screen's dialogs on its context.
 */
public class FitnessDialogFactory extends ContextHolder {
    public FitnessDialogFactory(Context context) {
        this.context = context;
    }
}
