/*
 * Builds a select of the instruction table filtered by one id and sorted by local id, runs it as a
 * SelectDatabaseOperation, and maps the rows with the InstructionMapper held in mapper. That
 * mapper has to be set, either directly or through setInstructionDatabase, before
 * findByActivityDefinitionId is called.
 */
package app.db.instruction;

import java.util.List;

import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.fitness.common.core.domain.db.instruction.InstructionMapper;
import app.instruction.model.Instruction;
import rx.Single;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;

/**
 * Reads the stored instructions of activity definitions.
 */
public class InstructionRepository {

    /**
     * Reached directly and also through the getter and setter below, which call it
     * instructionDatabase.
     */
    public InstructionMapper mapper;

    public InstructionMapper getInstructionDatabase() {
        return mapper;
    }

    public void setInstructionDatabase(InstructionMapper instructionDatabase) {
        mapper = instructionDatabase;
    }

    /** The instructions stored for the activity definition with the (remote) id, in stored order. */
    public Single<List<Instruction>> findByActivityDefinitionId(long activityDefinitionId) {
        // The given id is compared with COLUMN_REMOTE_ID, and the rows come back sorted by
        // COLUMN_LOCAL_ID.
        SqlQueryBuilder.SqlQuery query = new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", InstructionTable.TABLE_NAME)
                .append("WHERE", InstructionTable.COLUMN_REMOTE_ID).equalTo(activityDefinitionId)
                .append("ORDER BY", InstructionTable.COLUMN_LOCAL_ID)
                .build();
        // The mapper field is read here, when the query is built, so setting it later does not
        // change a call already made.
        return new SelectDatabaseOperation(query).execute().map(new MapEntitiesFunction<>(mapper));
    }
}
