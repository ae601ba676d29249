/*
 * Adapts a JSON object with the integer keys total_results, page and per_page to a
 * PaginationMetaJsonModel and back, using one shared int adapter for all three values. On reading,
 * each key is matched against options by its index, unknown keys are skipped, and an explicit null
 * or a missing key raises a JsonDataException. On writing, the three keys are always emitted in
 * the same fixed order. The constructor must build options in the same name order that the switch
 * cases in fromJson expect.
 */
package velrato.android.networking.api.pagination;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;

public final class PaginationMetaJsonModelJsonAdapter extends JsonAdapter<PaginationMetaJsonModel> {
    /**
     * Names are held in the order total_results, page, per_page, so selectName returns 0, 1 or 2
     * for them; reordering the array would send values to the wrong field.
     */
    public final JsonReader.Options options;
    /**
     * A single adapter serves all three fields, since each one is an int.
     */
    public final JsonAdapter<Integer> intAdapter;

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(PaginationMetaJsonModel)";
    }


    @Override
    public PaginationMetaJsonModel fromJson(JsonReader reader) throws IOException {
        // These locals start as null so that, after the loop, a null still marks a key that never
        // appeared in the object.
        Integer total_results = null;
        Integer page = null;
        Integer per_page = null;
        reader.beginObject();

        while (reader.hasNext()) {
            switch(reader.selectName(this.options)) {
                case -1:
                    // Both the name and its value have to be consumed so that an unknown key, such
                    // as "next", does not stop the parse.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    Integer totalResultsValue = this.intAdapter.fromJson(reader);
                    if (totalResultsValue == null) {
                        JsonDataException e = Util.unexpectedNull("total_results", "total_results", reader);
                        throw e;
                    } else {
                        // If a key appears twice, the later value overwrites the earlier one.
                        total_results = totalResultsValue.intValue();
                    }
                    break;
                case 1:
                    Integer pageValue = this.intAdapter.fromJson(reader);
                    if (pageValue == null) {
                        JsonDataException e = Util.unexpectedNull("page", "page", reader);
                        throw e;
                    } else {
                        page = pageValue.intValue();
                    }
                    break;
                case 2:
                    Integer perPageValue = this.intAdapter.fromJson(reader);
                    if (perPageValue == null) {
                        JsonDataException e = Util.unexpectedNull("per_page", "per_page", reader);
                        throw e;
                    } else {
                        per_page = perPageValue.intValue();
                    }
            }
        }

        // The missing-key checks run only after the whole object has been read, and they report
        // the first absent key in the fixed order; for example, {"page":1} fails on total_results.
        reader.endObject();
        if (total_results == null) {
            JsonDataException e = Util.missingProperty("total_results", "total_results", reader);
            throw e;
        }

        if (page == null) {
            JsonDataException e = Util.missingProperty("page", "page", reader);
            throw e;
        }

        if (per_page == null) {
            JsonDataException e = Util.missingProperty("per_page", "per_page", reader);
            throw e;
        }

        return new PaginationMetaJsonModel(total_results, page, per_page);
    }

    @Override
    public void toJson(JsonWriter writer, PaginationMetaJsonModel value) throws IOException {
        // A null model is refused here rather than written as JSON null.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // Output order does not depend on input order; for example, a model with 40, 2 and 20
            // is written as {"total_results":40,"page":2,"per_page":20}.
            writer.beginObject();
            writer.name("total_results");
            this.intAdapter.toJson(writer, value.getTotal_results());
            writer.name("page");
            this.intAdapter.toJson(writer, value.getPage());
            writer.name("per_page");
            this.intAdapter.toJson(writer, value.getPer_page());
            writer.endObject();
        }
    }

    public PaginationMetaJsonModelJsonAdapter(Moshi moshi) {
        super();
        String[] names = new String[]{"total_results", "page", "per_page"};
        JsonReader.Options readerOptions = JsonReader.Options.of(names);
        this.options = readerOptions;
        this.intAdapter = moshi.adapter(Integer.TYPE, Collections.emptySet(), "total_results");
    }
}
