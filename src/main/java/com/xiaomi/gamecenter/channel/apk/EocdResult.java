/*
 * Immutable generic pair; EocdFinder puts the record buffer in first and the record's absolute
 * file offset in second.
 */
package com.xiaomi.gamecenter.channel.apk;

/**
 * A pair: the ZIP's end-of-central-directory record (with its comment) and where it starts in the file.
 */
public class EocdResult<A, B> {
    private final A first;
    private final B second;

    public EocdResult(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
