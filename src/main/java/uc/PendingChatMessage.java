package uc;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * An SVGA animation ready to play in a call's effect view: the movie, and the dynamic images
 * (such as the two avatars of a friend animation) that it shows.
 */
public class PendingChatMessage extends SVGADrawable {

    private final LayoutCache layoutCache;

    public PendingChatMessage(SVGAVideoEntity videoItem) {
        this(videoItem, new LayoutCache());
    }

    public PendingChatMessage(SVGAVideoEntity videoItem, LayoutCache layoutCache) {
        super(videoItem);
        this.layoutCache = layoutCache;
    }

    public LayoutCache getLayoutCache() {
        return layoutCache;
    }
}
