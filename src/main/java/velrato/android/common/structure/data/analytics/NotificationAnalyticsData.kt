package velrato.android.common.structure.data.analytics

import java.io.Serializable

/**
 * The analytics data a push notification carries to the screen it opens.
 */
class NotificationAnalyticsData : Serializable
