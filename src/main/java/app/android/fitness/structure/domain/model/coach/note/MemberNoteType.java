package app.android.fitness.structure.domain.model.coach.note;

/**
 * The category of a coach's note on a client; the technical value is what the note_type column and
 * the API hold.
 */
public enum MemberNoteType {
    GENERAL("general"),
    TRAINING("training"),
    NUTRITION("nutrition"),
    MEDICAL("medical");

    private final String technicalValue;

    MemberNoteType(String technicalValue) {
        this.technicalValue = technicalValue;
    }

    public String getTechnicalValue() {
        return technicalValue;
    }

    /** The type of this technical value (null for none or an unknown one). */
    public static MemberNoteType fromTechnicalValue(String value) {
        for (MemberNoteType type : values()) {
            if (type.technicalValue.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
