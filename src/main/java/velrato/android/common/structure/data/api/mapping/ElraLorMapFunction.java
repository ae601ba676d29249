package velrato.android.common.structure.data.api.mapping;

import java.util.List;

import app.data.EntityMapper;
import rx.functions.Func1;

/**
 * Maps the json models parsed from an API answer to the app's models with the given mapper.
 */
public class ElraLorMapFunction<JsonModel, Model> implements Func1<List<JsonModel>, List<Model>> {

    public final EntityMapper.JsonModelMapper<JsonModel, Model> mapper;

    public ElraLorMapFunction(EntityMapper.JsonModelMapper<JsonModel, Model> mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<Model> call(List<JsonModel> jsonModels) {
        return mapper.fromJsonModels(jsonModels);
    }
}
