/*
 * Sends one SNTP client request over UDP, checks the reply and keeps the estimated offset between
 * the local clock and the server clock. syncWithServer drives the whole exchange: it writes the
 * local send time into the request, reads the origin, receive and transmit timestamps back through
 * readTimestampMillis, and rejects bad replies through checkPacket. Only after all of that
 * succeeds does it store clockOffset, cachedTime and lastElapsedRealtime together, which the
 * getters expose. On any failure it returns false and leaves those three fields as they were.
 */
package app.asset.config;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class NtpClient {
    /**
     * The elapsedRealtime reading taken when the last accepted reply arrived; cachedTime holds the
     * server time estimated for this same moment.
     */
    public long lastElapsedRealtime = 0L;
    public long clockOffset = 0L;
    /**
     * Estimated server wall-clock time in Unix milliseconds at the moment recorded in
     * lastElapsedRealtime.
     */
    public long cachedTime = 0L;
    /**
     * Destination UDP port for every request; 123 is the standard NTP port.
     */
    public int port = 123;

    public long getClockOffset() {
        return clockOffset;
    }

    public long getCachedTime() {
        return cachedTime;
    }

    public long getLastElapsedRealtime() {
        return lastElapsedRealtime;
    }

    public boolean syncWithServer(String ntpServer, int timeoutMillis) {
        DatagramSocket socket = null;
        try {
            InetAddress addr = InetAddress.getByName(ntpServer);
            socket = new DatagramSocket();
            // receive blocks for at most timeoutMillis, then throws a SocketTimeoutException,
            // which the catch below turns into a false result.
            socket.setSoTimeout(timeoutMillis);

            // 48 bytes is the NTP header size. The same array receives the reply, so the reply
            // overwrites the request bytes.
            byte[] buffer = new byte[48];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, addr, port);

            // LI = 0, version = 3, mode = 3 (client)
            buffer[0] = 0x1B;

            long startTimeMillis = System.currentTimeMillis();
            // Wall-clock time anchors the timestamps, and the monotonic elapsedRealtime measures
            // the round trip, so a wall-clock change during the exchange does not distort the
            // measured duration.
            long startElapsedRealtime = SystemClock.elapsedRealtime();

            // The send time goes into the transmit field at offset 40; the server echoes it into
            // the origin field at offset 24, which is read back below.
            writeTimestamp(buffer, 40, startTimeMillis);

            socket.send(packet);

            DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
            socket.receive(receivePacket);

            long endTimeMillis = SystemClock.elapsedRealtime();
            long responseTime = endTimeMillis - startElapsedRealtime;
            // Arrival time is the start wall-clock time plus the monotonic round trip, not a
            // second currentTimeMillis read. For example, a start of 1,000,000 ms and a round trip
            // of 80 ms give 1,000,080.
            long networkReceiveTime = startTimeMillis + responseTime;

            // Leap indicator is the top two bits of the first byte, and mode is the low three
            // bits; stratum is read as an unsigned byte.
            byte leapIndicator = (byte) ((buffer[0] >> 6) & 0x03);
            byte mode = (byte) (buffer[0] & 0x07);
            int stratum = buffer[1] & 0xff;
            long originTimestamp = readTimestampMillis(buffer, 24);
            long serverReceiveTimestamp = readTimestampMillis(buffer, 32);
            long serverTransmitTimestamp = readTimestampMillis(buffer, 40);

            checkPacket(leapIndicator, mode, stratum, serverTransmitTimestamp);

            // Offset is ((T2 - T1) + (T3 - T4)) / 2. For example, with T1 = 1000, T2 = 1530, T3 =
            // 1535 and T4 = 1080, this gives (530 + 455) / 2 = 492 ms after integer division.
            long serverOffset = ((serverReceiveTimestamp - originTimestamp) + (serverTransmitTimestamp - networkReceiveTime)) / 2;

            // The value logged is the round trip minus the time the server held the request, which
            // is the network delay.
            Logger2.printWarning(LogTags.TAG, HexDecryptUtils.decrypt(new byte[]{}, 127) + addr.toString() + HexDecryptUtils.decrypt(new byte[]{}, 228) + (responseTime - (serverTransmitTimestamp - serverReceiveTimestamp)));
            Logger2.printWarning(LogTags.TAG, HexDecryptUtils.decrypt(new byte[]{}, 57) + (responseTime - (serverTransmitTimestamp - serverReceiveTimestamp)) + Base64DecryptUtils.decrypt(new byte[]{}, 13) + Base64DecryptUtils.decrypt(new byte[]{}, 37) + serverOffset + Base64DecryptUtils.decrypt(new byte[]{}, 173));

            this.clockOffset = serverOffset;
            this.cachedTime = networkReceiveTime + this.clockOffset;
            this.lastElapsedRealtime = endTimeMillis;

            return true;

        } catch (Exception e) {
            Logger2.printWarning(LogTags.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 248) + ntpServer + Base64DecryptUtils.decrypt(new byte[]{}, 160) + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    // Reads an unsigned big-endian 32-bit value
    public final long readTimestamp(byte[] buffer, int offset) {
        long b0 = unsignedByteToInt(buffer[offset]);
        long b1 = unsignedByteToInt(buffer[offset + 1]);
        long b2 = unsignedByteToInt(buffer[offset + 2]);
        long b3 = unsignedByteToInt(buffer[offset + 3]);

        // Each byte is widened to long before shifting, so b0 << 24 cannot turn negative; the
        // result lies between 0 and 4294967295.
        return (b0 << 24) + (b1 << 16) + (b2 << 8) + b3;
    }

    /**
     * Writes a 64-bit NTP timestamp: 32 bits of seconds since 1900, then 32 bits of fraction. A
     * time of 0 writes all zeros, which readTimestampMillis reads back as 0.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long timeMillis) {
        if (timeMillis == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }

        long unixSeconds = timeMillis / 1000;
        // seconds between 1900-01-01 and 1970-01-01
        long seconds = unixSeconds + 2208988800L;

        int pointer = offset;

        buffer[pointer++] = (byte) (seconds >> 24);
        buffer[pointer++] = (byte) (seconds >> 16);
        buffer[pointer++] = (byte) (seconds >> 8);
        buffer[pointer++] = (byte) (seconds >> 0);

        // Milliseconds are scaled to a 2^32 fraction; 500 ms gives 500 * 2^32 / 1000 = 0x80000000.
        // The product stays far below the long range because the remainder is under 1000.
        long frac = ((timeMillis - unixSeconds * 1000) * 0x100000000L / 1000);
        buffer[pointer++] = (byte) (frac >> 24);
        buffer[pointer++] = (byte) (frac >> 16);
        buffer[pointer++] = (byte) (frac >> 8);
        // Only the top three fraction bytes carry the time. The last byte is random, which shifts
        // the value by less than 2^-24 of a second.
        buffer[pointer] = (byte) (Math.random() * 255.0);
    }

    /**
     * Reverses writeTimestamp into Unix milliseconds; a fraction of 0x80000000 adds 500 ms. An
     * all-zero field returns 0, so an unset transmit time reaches checkPacket as 0.
     */
    public final long readTimestampMillis(byte[] buffer, int offset) {
        long seconds = readTimestamp(buffer, offset);
        long fraction = readTimestamp(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private int unsignedByteToInt(byte b) {
        return b & 0xFF;
    }

    /**
     * Each failed check throws NtpException, which syncWithServer's catch turns into a false
     * result. Replies pass only with leap indicator 0 to 2, mode 4 or 5, stratum 1 to 15 and a
     * non-zero transmit time.
     */
    public static void checkPacket(byte leapIndicator, byte mode, int stratum, long transmitTimestamp) throws NtpException {
        if (leapIndicator == 3) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 205));
        }
        if (mode != 4 && mode != 5) {
            throw new NtpException(HexDecryptUtils.decrypt(new byte[]{}, 201) + mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 220) + stratum);
        }
        if (transmitTimestamp == 0) {
            throw new NtpException(Base64DecryptUtils.decrypt(new byte[]{}, 7));
        }
    }

    /**
     * Checked exception that carries the reason a reply was rejected.
     */
    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }
}
