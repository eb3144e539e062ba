/*
 * Single-method callback receiving a key, frame and sprite indices, and default coordinates.
 */
package uc;

public interface TextDrawer {
    void draw(String key, int frameIndex, int spriteIndex, int defaultX, int defaultY);
}
