package app.android.common.structure.domain.api.syvevio.response.download;

import java.util.List;

import app.syvevio.model.SyveVio;
import app.unit.Timestamp;

/**
 * The body metric values the server changed since the last download, and the server's time of the
 * answer (the next download asks from there).
 */
public class SyveVioDownloadResponse {

    private final List<SyveVio> result;
    private final Timestamp timestamp;

    public SyveVioDownloadResponse(List<SyveVio> result, Timestamp timestamp) {
        this.result = result;
        this.timestamp = timestamp;
    }

    public List<SyveVio> getResult() {
        return result;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }
}
