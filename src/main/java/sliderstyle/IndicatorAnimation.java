package sliderstyle;

/**
 * How the slider's page dots move from one page to the next.
 */
public enum IndicatorAnimation {
    SLIDE
}
