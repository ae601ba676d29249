package community.bus

import app.api.error.community.stream.filter.ContentType
import rx.subjects.PublishSubject

/** The content type picked in the community stream's filter, for the stream to load. */
object StreamFilterEvents {
    val subject: PublishSubject<ContentType> = PublishSubject.create()

    fun publish(contentType: ContentType) {
        subject.onNext(contentType)
    }
}
