/*
 * Plain holder for a touch's positions, size and offsets in pixels.
 */
package ad.tracking;

public class TouchInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
}
