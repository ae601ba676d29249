/*
 * Lists the two kinds of activity definition, each tied to a numeric id. fromInt maps a stored id
 * back to its constant and throws a checked exception for any other id.
 */
package velrato.android.common.structure.domain.model.activitydefinition;

public enum Type {
    CARDIO(0), STRENGTH(1);

    public int mId;

    Type(int id) {
        mId = id;
    }

    /**
     * Scans values() in order. For example, 1 gives STRENGTH and 2 throws
     * UnknownActivityDefinitionType.
     */
    public static Type fromInt(int id) throws UnknownActivityDefinitionType {
        for (Type type : Type.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        throw new UnknownActivityDefinitionType(id);
    }

    public int getId() {
        return mId;
    }

    public static class UnknownActivityDefinitionType extends Exception {
        public UnknownActivityDefinitionType(int id) {
            super("ActivityDefinition unknown type : " + id);
        }

    }
}
