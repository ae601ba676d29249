package app.api.error.community.stream.filter

/**
 * What the community stream shows: everything, the posts only or the activity updates only. The
 * order is the order of `R.array.view_holder_home_community_stream_filter_options`.
 */
enum class ContentType {
    ALL,
    MESSAGES,
    SOCIAL_UPDATES
}
