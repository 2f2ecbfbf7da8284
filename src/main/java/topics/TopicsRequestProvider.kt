/*
 * Builds a TopicsProvider on the platform TopicsManager, but overrides toPlatformRequest to copy
 * the SDK name and the record-observation flag from the androidx request into a platform
 * GetTopicsRequest.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.content.Context

class TopicsRequestProvider(context: Context) :
    TopicsProvider(context.getSystemService(TopicsManager::class.java)) {
    override fun toPlatformRequest(
        request: androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest,
    ): android.adservices.topics.GetTopicsRequest {
        return GetTopicsRequest.Builder().apply {
            setAdsSdkName(request.adsSdkName)
            setShouldRecordObservation(request.shouldRecordObservation)
        }.build()
    }
}
