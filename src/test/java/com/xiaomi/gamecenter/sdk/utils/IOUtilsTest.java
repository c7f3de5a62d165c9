/*
 * Exercises unzip and the APK channel comment helpers on small zips that zip() builds in a
 * temporary folder. unzip must create directory entries under the target, refuse an entry that
 * climbs out of it, and fail on a null target. The channel comment writer, reader and remover must
 * each throw on a plain zip and leave its bytes unchanged.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.xiaomi.gamecenter.channel.apk.ApkChannelComment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The APK channel comment and unzipping. */
@RunWith(RobolectricTestRunner.class)
public class IOUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes a fresh temp file; names ending in "/" become empty directory entries, and
     * the rest store their own name as content, e.g. "classes.dex" holds those 11 bytes.
     */
    private File zip(String... names) throws Exception {
        File file = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(name.getBytes());
                }
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipCreatesEntriesAndRefusesAPathLeavingTheTarget() throws Exception {
        File target = tmp.newFolder("out");
        // unzip is given the target as a path ending in a separator.
        String dir = target.getPath() + File.separator;
        assertTrue(IOUtils.unzip(zip("assets/", "assets/lib/"), dir));
        assertTrue(new File(target, "assets/lib").isDirectory());

        // "../evil/" would resolve to <tmp root>/evil, so both the false result and the absent
        // folder are checked.
        assertFalse(IOUtils.unzip(zip("../evil/"), dir));
        assertFalse(new File(tmp.getRoot(), "evil").exists());
        assertFalse(IOUtils.unzip(zip("ok/"), null));
    }

    @Test
    public void channelCommentIsNotWrittenWithoutItsKeyAndTheApkStaysIntact() throws Exception {
        File apk = zip("classes.dex");
        // This snapshot is compared after the failed write and again after the failed read and
        // remove.
        byte[] before = Files.readAllBytes(apk.toPath());
        try {
            ApkChannelComment.writeChannelComment(apk, "channel-1");
            fail("the channel key is a hidden string, empty at run time");
        } catch (Exception expected) {
            // refused
        }
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));
        try {
            ApkChannelComment.writeChannelComment(new File(tmp.getRoot(), "missing.apk"), "channel-1");
            fail();
        } catch (Exception expected) {
            // no such APK
        }
        // Step 0 reads and step 1 removes; each must throw on its own, since fail() follows inside
        // the same try.
        for (int step = 0; step < 2; step++) {
            try {
                if (step == 0) {
                    ApkChannelComment.readChannelComment(apk);
                } else {
                    ApkChannelComment.removeChannelComment(apk);
                }
                fail();
            } catch (Exception expected) {
                // no channel comment to read or remove
            }
        }
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));
    }
}
