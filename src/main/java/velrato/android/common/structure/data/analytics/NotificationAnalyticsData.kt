package velrato.android.common.structure.data.analytics

import java.io.Serializable
import velrato.android.common.structure.domain.notification.NotificationType

/**
 * The analytics data a push notification carries to the screen it opens.
 */
class NotificationAnalyticsData : Serializable {
    var content: String? = null
    var notificationType: NotificationType? = null
}
