package velrato.android.common.structure.domain.api.mapping.response

/**
 * Answer of GET v1/mapping: the records an external code (e.g. a QR code on a machine) stands for.
 */
class MappingGetResponse(val result: List<Mapping> = emptyList()) {

    /** One record: its type (e.g. "activity") and id. */
    class Mapping(val type: String, val id: Long)
}
