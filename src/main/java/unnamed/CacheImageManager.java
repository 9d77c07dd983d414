package unnamed;

/**
 * The path of the wallpaper copy that AlphaActivity writes at start and the card switcher shows
 * as its background.
 */
public enum CacheImageManager {

    MANAGER;

    public String imagePath;
}
