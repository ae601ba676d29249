package app.data;

import java.util.List;

/**
 * Base of the mappers between the API's json models, database rows and the app's models.
 */
public abstract class EntityMapper {

    /** Maps the json models of an API answer to the app's models, one each, in order. */
    public interface JsonModelMapper<JsonModel, Model> {
        List<Model> fromJsonModels(List<JsonModel> jsonModels);
    }
}
