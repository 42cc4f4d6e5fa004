/*
 * Abstracts the scroller calls a scrolling view needs, so the view drives a fling the same way
 * whichever implementation sits underneath.
 */
package unnamed;

/** Scroll/fling state of a scrolling view, independent of the scroller class behind it. */
public abstract class ScrollerBase {
    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
