package app.fitness.common.core.domain.db.instruction;

import android.database.Cursor;

import app.android.common.structure.data.db.MapEntitiesFunction;
import app.db.instruction.InstructionTable;
import app.instruction.model.Instruction;

/**
 * Reads an instruction from a row of the instructions table: its remote id and its text.
 */
public class InstructionMapper implements MapEntitiesFunction.CursorMapper<Instruction> {

    @Override
    public Instruction fromCursor(Cursor cursor) {
        Instruction instruction = new Instruction(cursor.getString(cursor.getColumnIndexOrThrow(InstructionTable.getDescriptionColumn())));
        instruction.remoteId = cursor.getInt(cursor.getColumnIndexOrThrow(InstructionTable.COLUMN_REMOTE_ID));
        return instruction;
    }
}
