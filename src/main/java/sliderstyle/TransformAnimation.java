package sliderstyle;

/**
 * How the slider's pages change from one to the next.
 */
public enum TransformAnimation {
    ZOOMOUTTRANSFORMATION
}
