/*
 * Extension functions that mark views as pooling containers and release the per-view listener
 * holders. getOrCreateListenerHolder keeps one holder in each view's tag, creating it on first
 * request. The two dispose functions call onRelease on the holder of each view they visit, so
 * views without a holder get a new one first.
 */
package androidx.customview.poolingcontainer

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

public val listenerHolderTag: Int = R.id.pooling_container_listener_holder_tag
public val isPoolingContainerTag: Int = R.id.is_pooling_container_tag

public fun View.setIsPoolingContainer(
    isPoolingContainer: Boolean
) {
    setTag(isPoolingContainerTag, isPoolingContainer)
}

/**
 * allViews yields this view as well as every nested descendant, so the receiver's own holder is
 * released too.
 */
public fun View.disposeDescendants() {
    allViews.forEach { child ->
        child.getOrCreateListenerHolder().onRelease()
    }
}

/**
 * Only direct children are visited here, unlike disposeDescendants.
 */
public fun ViewGroup.disposeChildren() {
    for (child in children) {
        val listenerHolder = child.getOrCreateListenerHolder()
        listenerHolder.onRelease()
    }
}

public fun View.getOrCreateListenerHolder(): PoolingContainerListenerHolder {
    return (getTag(listenerHolderTag) as PoolingContainerListenerHolder?)
        ?: PoolingContainerListenerHolder()
            .also { holder ->
                setTag(listenerHolderTag, holder)
            }
}
