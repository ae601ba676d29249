package j.a.f.a.c.c.b.model;

import app.android.common.structure.domain.activity.instruction.ActivityInstruction;

/**
 * Mutable holder; instruction stays null until something assigns it.
 */
public final class ActivityDefinitionHolder {
    public ActivityInstruction instruction;
}
