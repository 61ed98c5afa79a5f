package media;

/**
 * A media format, handed on as a value.
 */
public final class MediaFormat {
}
