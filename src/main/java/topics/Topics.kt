/*
 * Wraps a list of topics so that equality and hashing ignore order.
 */
package topics

import java.util.Objects

class Topics(
    val topics: List<*>,
) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is Topics) return false
        // Sizes must match before the sets are compared; for example, [a, a, b] and [a, b, b] both
        // have size 3 and the set {a, b}, so they are equal.
        if (topics.size != other.topics.size) return false
        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): kotlin.Int = Objects.hash(HashSet(topics))

    override fun toString(): kotlin.String = "Topics=$topics"
}
