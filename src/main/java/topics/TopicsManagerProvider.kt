/*
 * Builds a TopicsProvider on the platform TopicsManager taken from the context.
 */
package topics

import android.adservices.topics.TopicsManager
import android.content.Context

class TopicsManagerProvider(context: Context) :
    TopicsProvider(context.getSystemService(TopicsManager::class.java))
