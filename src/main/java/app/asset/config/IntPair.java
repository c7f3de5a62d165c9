/*
 * A mutable pair of two ints, readable through the public fields or through the matching getters.
 */
package app.asset.config;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }
}
