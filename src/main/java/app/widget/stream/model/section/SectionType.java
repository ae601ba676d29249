package app.widget.stream.model.section;

/** What a stream item is: a group's message or a social update. */
public enum SectionType {
    MESSAGE,
    SOCIAL_UPDATE
}
