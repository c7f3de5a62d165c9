/*
 * Gathers stream and file helpers: hex encoding of bytes, quiet closing, reading whole streams
 * into byte arrays, and extracting zip archives from a File or an InputStream into a directory.
 * Every method except disconnect and ensureInsideDirectory first offers its arguments to
 * PatchProxy.proxy and returns that result when isSupported is set. The three unzip methods handle
 * each entry in the same order: require targetDir to end with a fixed suffix, check with
 * ensureInsideDirectory that the entry resolves under targetDir, then either create a directory or
 * create the parent directories and copy the bytes in 1024-byte chunks. Entry names are appended
 * directly onto targetDir.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.net.HttpURLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * IO util class that handles IO operations
 */
public class IOUtils {
    private static final String emptyPlaceholder = null;

    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Converts bytes to hex string
     */
    public static String bytesToHex(byte[] data) {
        // A null array yields an empty string instead of an exception; an empty array also yields
        // an empty string, because the loop never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, (Object)null, changeQuickRedirect, true, 1637, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else if (data == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            byte[] bytes = data;
            int length = data.length;

            for(int index = 0; index < length; ++index) {
                byte value = bytes[index];
                // Masking with 255 turns the signed byte into 0..255, so toHexString produces one
                // or two digits instead of eight. Example: byte -1 becomes 255, which is ff.
                String hex = Integer.toHexString(value & 255);

                // One-digit results such as a (from byte 10) get the decrypted prefix prepended
                // until they are at least two characters long.
                while(hex.length() < 2) {
                    hex = Base64DecryptUtils.decrypt(new byte[]{}, 72) + hex;
                }

                builder.append(hex);
            }

            return builder.toString();
        }
    }

    /**
     * Closes closeable stream without throwing exception
     */
    public static void closeQuietly(Closeable stream) {
        // Null is ignored. Any Exception from close, including runtime ones, is printed and not
        // rethrown.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stream}, (Object)null, changeQuickRedirect, true, 1643, new Class[]{Closeable.class}, Void.TYPE);
        if (!result.isSupported) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Closes an HTTP connection, if any
     */
    public static void disconnect(HttpURLConnection connection) {
        // Null-tolerant and not routed through PatchProxy.
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Creates a directory for [logicName] under [rootPath]
     * [logicName] can be multi-level
     */
    private static void createDirectory(String rootPath, String logicName) {
        // Joins rootPath, a decrypted separator string and logicName; mkdirs also creates any
        // missing intermediate levels.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootPath, logicName}, (Object)null, changeQuickRedirect, true, 1638, new Class[]{String.class, String.class}, Void.TYPE);
        if (!result.isSupported) {
            File directory = new File(rootPath + Base64DecryptUtils.decrypt(new byte[]{}, 134) + logicName);
            if (!directory.isDirectory()) {
                directory.mkdirs();
            }

        }
    }

    /**
     * Unzips [zipFile] archive and put extracted files to [targetDir]
     * @return return true on success
     */
    public static boolean unzip(File zipFile, String targetDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, targetDir}, (Object)null, changeQuickRedirect, true, 1641, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            ZipFile archive = null;
            boolean failed = false;

            boolean returnValue;
            try {
                // Entry names are concatenated directly onto targetDir below, so targetDir must
                // end with the fixed suffix. A null or wrong ending throws
                // IllegalArgumentException, which the catch below turns into a false result.
                if (targetDir == null || !targetDir.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 100))) {
                    throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 44));
                }

                archive = new ZipFile(zipFile);
                Enumeration entries = archive.entries();
                // One buffer is reused for every entry.
                byte[] buffer = new byte[1024];

                while(true) {
                    while(entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry)entries.nextElement();
                        // Each entry name is logged before the path check.
                        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 103) + entry.getName());
                        // A name that canonicalizes outside targetDir, such as one starting with
                        // ../, throws IOException. This ends the whole extraction with false, and
                        // files from earlier entries stay on disk.
                        ensureInsideDirectory(targetDir, entry.getName());
                        if (entry.isDirectory()) {
                            createDirectory(targetDir, entry.getName());
                        } else {
                            // Parent folders must exist before FileOutputStream opens the file,
                            // because zip archives need not list directory entries first.
                            createParentDirectory(targetDir, entry.getName());
                            FileOutputStream output = new FileOutputStream(targetDir + entry.getName());
                            BufferedInputStream input = new BufferedInputStream(archive.getInputStream(entry));

                            int read;
                            while((read = input.read(buffer, 0, 1024)) != -1) {
                                output.write(buffer, 0, read);
                            }

                            closeQuietly(input);
                            closeQuietly(output);
                        }
                    }

                    // Reached only after every entry has been handled; the finally block still
                    // closes the archive.
                    return true;
                }
            } catch (Exception e) {
                // The stack trace is printed, and failed, which holds false, becomes the result.
                e.printStackTrace();
                returnValue = failed;
            } finally {
                // Runs on both the success path and the failure path; an error while closing is
                // printed and does not change the result.
                if (archive != null) {
                    try {
                        archive.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return returnValue;
        }
    }

    /**
     * Unzip [zipFile] archive and put filtered extracted files to [targetDir]
     * @return return true on success
     */
    public static boolean unzipFiltered(File zipFile, String targetDir, String regexFilter) {
        // Follows the same flow as unzip, but an entry is handled only when regexFilter is found
        // anywhere in its name (find, not matches). Example: a pattern ending in \.so$ selects
        // lib/a.so and skips lib/a.txt.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, targetDir, regexFilter}, (Object)null, changeQuickRedirect, true, 1642, new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            ZipFile archive = null;
            boolean failed = false;

            boolean returnValue;
            try {
                if (targetDir == null || !targetDir.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 249))) {
                    throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 230));
                }

                // The pattern is compiled before the archive is opened, so a malformed regex
                // throws PatternSyntaxException, which is caught and returns false without
                // touching the file.
                Pattern pattern = Pattern.compile(regexFilter);
                archive = new ZipFile(zipFile);
                Enumeration entries = archive.entries();
                byte[] buffer = new byte[1024];

                while(true) {
                    while(entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry)entries.nextElement();
                        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 62) + entry.getName());
                        Matcher matcher = pattern.matcher(entry.getName());
                        if (matcher != null && matcher.find()) {
                            // The containment check runs only for matching entries; names that do
                            // not match are never resolved.
                            ensureInsideDirectory(targetDir, entry.getName());
                            if (entry.isDirectory()) {
                                createDirectory(targetDir, entry.getName());
                            } else {
                                // Parent folders of a matched file are created even when the
                                // directory entries themselves did not match the filter.
                                createParentDirectory(targetDir, entry.getName());
                                FileOutputStream output = new FileOutputStream(targetDir + entry.getName());
                                BufferedInputStream input = new BufferedInputStream(archive.getInputStream(entry));

                                int read;
                                while((read = input.read(buffer, 0, 1024)) != -1) {
                                    output.write(buffer, 0, read);
                                }

                                closeQuietly(input);
                                closeQuietly(output);
                            }
                        }
                    }

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                returnValue = failed;
            } finally {
                if (archive != null) {
                    try {
                        archive.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            return returnValue;
        }
    }

    /**
     * Unzips input stream [zipStream] and put extracted files to [targetDir]
     * @return return true on success
     */
    public static boolean unzipStream(InputStream zipStream, String targetDir) {
        // Reads entries one after another through ZipInputStream instead of random access, so any
        // stream, including a network stream, can be extracted.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipStream, targetDir}, (Object)null, changeQuickRedirect, true, 1640, new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            ZipInputStream zipInput = null;

            boolean returnValue;
            boolean succeeded;
            try {
                // Uses the same suffix requirement as the File-based unzip; a violation returns
                // false.
                if (targetDir == null || !targetDir.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 254))) {
                    throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 198));
                }

                byte[] buffer = new byte[1024];
                // Wrapping zipStream means that closing zipInput also closes the caller's stream.
                // The finally block closes zipStream as well, so the caller gives up ownership of
                // the stream in every outcome.
                zipInput = new ZipInputStream(zipStream);

                while(true) {
                    ZipEntry entry;
                    // A null entry marks the end of the archive.
                    if ((entry = zipInput.getNextEntry()) == null) {
                        zipInput.close();
                        break;
                    }

                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 15) + entry.getName());
                    ensureInsideDirectory(targetDir, entry.getName());
                    if (entry.isDirectory()) {
                        createDirectory(targetDir, entry.getName());
                    } else {
                        createParentDirectory(targetDir, entry.getName());
                        FileOutputStream output = new FileOutputStream(targetDir + entry.getName());

                        int read;
                        // Here read returns -1 at the end of the current entry, not the end of the
                        // whole stream, which is why closeEntry follows before the next
                        // getNextEntry.
                        while((read = zipInput.read(buffer, 0, 1024)) != -1) {
                            output.write(buffer, 0, read);
                        }

                        zipInput.closeEntry();
                        output.close();
                    }
                }

                succeeded = true;
            } catch (Exception e) {
                returnValue = false;
                return returnValue;
            } finally {
                if (zipInput != null) {
                    try {
                        zipInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                closeQuietly(zipStream);
            }

            // succeeded is true here, because only the loop's normal exit reaches this point.
            returnValue = succeeded;
            return returnValue;
        }
    }

    /**
     * Read input stream to byte array
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, (Object)null, changeQuickRedirect, true, 1634, new Class[]{InputStream.class}, byte[].class);
        // Uses a fixed 1024-byte buffer; a null stream yields null.
        return result.isSupported ? (byte[])result.result : readStreamWithBufferSize(inputStream, 1024);
    }

    /**
     * Read input stream to byte array with user defined buffer size
     */
    public static byte[] readStreamWithBufferSize(InputStream inputStream, int bufferSize) throws IOException {
        // A null stream yields null instead of an empty array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, bufferSize}, (Object)null, changeQuickRedirect, true, 1635, new Class[]{InputStream.class, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[])result.result;
        } else if (inputStream == null) {
            return null;
        } else {
            int size;
            // Sizes below 1, for example 0 or -5, are raised to 1. A zero-length buffer would make
            // read return 0 forever and the loop would never end.
            if (bufferSize < 1) {
                size = 1;
            } else {
                size = bufferSize;
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[size];

            int read;
            while((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            // The caller's stream is closed only after a complete read. An IOException from read
            // propagates before this point, leaving the stream open for the caller.
            output.close();
            inputStream.close();
            return output.toByteArray();
        }
    }

    /**
     * Creates the parent directories of [keepPath] under [rootPath]
     *
     * @param rootPath  output directory
     * @param keepPath  entry path whose parent directories are created
     */
    private static void createParentDirectory(String rootPath, String keepPath) {
        // A null keepPath does nothing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootPath, keepPath}, (Object)null, changeQuickRedirect, true, 1639, new Class[]{String.class, String.class}, Void.TYPE);
        if (!result.isSupported) {
            if (keepPath == null) {
                return;
            }

            // Keeps everything up to and including the last occurrence of the decrypted delimiter;
            // a name without that delimiter lies directly in rootPath and needs no folders.
            int lastIndex = keepPath.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 30));
            if (lastIndex >= 0) {
                String parentPath = keepPath.substring(0, lastIndex + 1);
                File directory = new File(rootPath + HexDecryptUtils.decrypt(new byte[]{}, 62) + parentPath);
                if (!directory.isDirectory()) {
                    directory.mkdirs();
                }
            }

        }
    }

    /**
     * Ensures that [entryName] resolves to a location under [targetDir]
     */
    private static void ensureInsideDirectory(String targetDir, String entryName) throws IOException {
        // Canonical paths resolve .. and symbolic links before the two paths are compared.
        String basePath = new File(targetDir).getCanonicalPath();
        String entryPath = new File(targetDir + entryName).getCanonicalPath();
        // Adding File.separator stops a sibling with the same prefix from passing. Example: with
        // base /data/out, an entry resolving to /data/output/x is rejected, while /data/out/x is
        // accepted.
        if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
    }

    /**
     * Read all bytes from input stream
     */
    public static byte[] readBytes(InputStream inputStream) {
        // A null stream throws NullPointerException inside the try block; it is caught,
        // closeQuietly skips the null, and the method returns null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, (Object)null, changeQuickRedirect, true, 1636, new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[])result.result;
        } else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];

            try {
                int read;
                // The loop stops on any read result of 0 or less, not only -1.
                while((read = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    output.write(buffer, 0, read);
                }

                byte[] bytes = output.toByteArray();
                return bytes;
            } catch (Exception e) {
                // After any failure the partial data is dropped and null is returned; the finally
                // block closes both streams whether or not the read succeeds.
                e.printStackTrace();
            } finally {
                closeQuietly(inputStream);
                closeQuietly(output);
            }

            return null;
        }
    }
}
