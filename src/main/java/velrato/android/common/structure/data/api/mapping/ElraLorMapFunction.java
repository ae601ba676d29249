package velrato.android.common.structure.data.api.mapping;

import java.util.List;

import app.data.EntityMapper;
import rx.functions.Func1;

/**
 * Turns the JSON models parsed from an API answer into model objects with the given mapper.
 */
public class ElraLorMapFunction implements Func1<List, List> {

    public final EntityMapper.JsonModelMapper mapper;

    public ElraLorMapFunction(EntityMapper.JsonModelMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public List call(List jsonModels) {
        return mapper.fromJsonModels(jsonModels);
    }
}
