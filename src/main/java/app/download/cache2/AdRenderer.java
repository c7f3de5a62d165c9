/*
 * Keeps an on-disk LRU cache in which each key owns valueCount files named "key.index". An index
 * in memory maps keys to their total byte length, in access order. Writes go to ".tmp" files and
 * become visible only when commit renames them. The index is rebuilt from file times on open,
 * which is why get touches the files.
 */
package app.download.cache2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The disk LRU store under {@link DiskCache}: each key holds {@code valueCount} files in the cache directory.
 * An {@link Editor} writes to a temporary path that {@code commit} makes visible; {@link Snapshot}s read the
 * committed paths. Entries are kept in access order; the least recently used are removed past {@code maxSize}.
 */
public final class AdRenderer {
    /**
     * The suffix that marks files still being written; load deletes them.
     */
    private static final String TMP = ".tmp";

    public final File directory;
    public final int valueCount;
    public final long maxSize;
    /**
     * Sum of the lengths held in entries, kept in step by remove and completeEdit.
     */
    public long size;
    /**
     * The true flag makes this access-ordered: get and put move a key to the end, so the first key
     * is always the least recently used.
     */
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Keys with an open Editor; edit refuses a second editor while one is listed.
     */
    public final Set<String> editing = new HashSet<>();

    private AdRenderer(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static AdRenderer open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // The size limit and the value count must both be positive.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        AdRenderer cache = new AdRenderer(directory, valueCount, maxSize);
        cache.load();
        return cache;
    }

    // Rebuilds the index from the committed files, oldest first; left-over temporary files are dropped.
    private void load() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Oldest files go first, so keys enter the index from least to most recently touched.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        Map<String, Long> lengths = new LinkedHashMap<>();
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(TMP)) {
                f.delete();
                continue;
            }
            // Names with no dot, or only a leading dot, are skipped.
            int dot = name.lastIndexOf('.');
            if (dot <= 0) {
                continue;
            }
            // Everything before the last dot is the key, so "a.b.0" belongs to key "a.b".
            String key = name.substring(0, dot);
            // Adds each value file's length to its key's total.
            lengths.put(key, (lengths.containsKey(key) ? lengths.get(key) : 0L) + f.length());
        }
        for (Map.Entry<String, Long> e : lengths.entrySet()) {
            // Keys missing any value file stay out of the index, and their files stay on disk.
            if (complete(e.getKey())) {
                entries.put(e.getKey(), e.getValue());
                size += e.getValue();
            }
        }
    }

    private boolean complete(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!cleanFile(key, i).exists()) {
                return false;
            }
        }
        return true;
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + TMP);
    }

    public synchronized Editor edit(String key) {
        // Null tells the caller that another edit of the key is still open.
        if (editing.contains(key)) {
            return null;
        }
        editing.add(key);
        return new Editor(key);
    }

    public synchronized Snapshot get(String key) {
        // The get on entries already counts as an access and moves the key to the most recent end.
        if (entries.get(key) == null || !complete(key)) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            // Touching the files makes the next load see this key as recent.
            cleanFile(key, i).setLastModified(now);
        }
        return new Snapshot(key);
    }

    public synchronized boolean remove(String key) {
        Long length = entries.remove(key);
        if (length == null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).delete();
        }
        // The stored length is subtracted, not the files' current lengths.
        size -= length;
        return true;
    }

    public synchronized void flush() {
        trimToSize();
    }

    private void trimToSize() {
        while (size > maxSize && !entries.isEmpty()) {
            // Copying the keys gives the eldest without touching the map's order: with maxSize 100
            // and A=60, B=50, A goes and size becomes 50.
            List<String> keys = new ArrayList<>(entries.keySet());
            remove(keys.get(0));
        }
    }

    /**
     * Clears the editing mark first, so the key can be edited again whatever the outcome.
     */
    private synchronized void completeEdit(String key, boolean success) {
        editing.remove(key);
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                dirtyFile(key, i).delete();
            }
            return;
        }
        for (int i = 0; i < valueCount; i++) {
            // All values must have been written; with one missing, every temporary file is deleted
            // and the old committed entry stays.
            if (!dirtyFile(key, i).exists()) {
                // nothing written for this value: the entry stays as it was
                for (int j = 0; j < valueCount; j++) {
                    dirtyFile(key, j).delete();
                }
                return;
            }
        }
        // The old length is taken out before the new one is added, so replacing a key does not
        // count it twice.
        Long old = entries.remove(key);
        if (old != null) {
            size -= old;
        }
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            File clean = cleanFile(key, i);
            // The old file is removed first so the rename puts the new one in its place.
            clean.delete();
            dirtyFile(key, i).renameTo(clean);
            length += clean.length();
        }
        entries.put(key, length);
        size += length;
        // The new entry is the most recent, so eldest keys go first, but one entry larger than
        // maxSize ends up removed too.
        trimToSize();
    }

    public final class Editor {
        public final String key;
        /**
         * Makes commit and abort count only once per editor; a second call does nothing.
         */
        private boolean done;

        Editor(String key) {
            this.key = key;
        }

        /** The path to write value {@code index} to; it becomes readable on {@link #commit()}. */
        public String getPath(int index) {
            // Points at the temporary file, so snapshots keep reading the old value until commit.
            return dirtyFile(key, index).getPath();
        }

        public void commit() {
            if (!done) {
                done = true;
                completeEdit(key, true);
            }
        }

        public void abort() {
            if (!done) {
                done = true;
                completeEdit(key, false);
            }
        }
    }

    public final class Snapshot {
        public final String key;

        Snapshot(String key) {
            this.key = key;
        }

        public String getPath(int index) {
            return cleanFile(key, index).getPath();
        }

        /**
         * Snapshots hold only paths and no open streams, so there is nothing to release.
         */
        public void close() {
        }
    }
}
