/*
 * Mutable holder exposing one public Instruction field and no behaviour.
 */
package j.a.f.a.c.c.b.model;

import app.instruction.model.Instruction;

public final class ActivityDefinitionHolder {
    public Instruction instruction;
}
