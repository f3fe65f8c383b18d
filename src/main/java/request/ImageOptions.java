package request;

/**
 * The options a Glide request is given: placeholder, decode format and the rest.
 */
public class ImageOptions extends ImageOptionsBase<ImageOptions> {
}
