/*
 * Mutable, serializable holder for two long values in public fields.
 */
package app.model;

import java.io.Serializable;

public class LongPair implements Serializable {
	public long first;
	public long second;

	public LongPair(long first, long second) {
		this.first = first;
		this.second = second;
	}
}
