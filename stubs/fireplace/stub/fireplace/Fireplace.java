package stub.fireplace;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for a fireplace in pairing mode (a device is not rebuilt: a plain stand-in). A UDP peer
 * on 127.0.0.1 that the app reaches through drsh.device.host / drsh.device.port, set by start().
 * Frames: 68 | SN (12 bytes) | len1 | len2 | 68 | cmd | cmd | data | 16. To the Wi-Fi frame (cmd 01)
 * it first reports its serial (68 serial 00 16), then, like to the server (02) and commit (03)
 * frames, acknowledges with 68 SN 01 00 68 cmd cmd AA 16. It records the Wi-Fi name and password
 * it was given and whether the commit came.
 */
public class Fireplace implements AutoCloseable {
    public final byte[] serial;
    public volatile String ssid, password;
    public volatile boolean committed;
    private final DatagramSocket socket;

    /** Starts a fireplace with the serial (24 hex digits) and points the app at it. */
    public static Fireplace start(String serialHex) throws IOException {
        Fireplace f = new Fireplace(serialHex);
        System.setProperty("drsh.device.host", "127.0.0.1");
        System.setProperty("drsh.device.port", String.valueOf(f.socket.getLocalPort()));
        return f;
    }

    private Fireplace(String serialHex) throws IOException {
        serial = new byte[12];
        for (int i = 0; i < 12; i++) {
            serial[i] = (byte) Integer.parseInt(serialHex.substring(2 * i, 2 * i + 2), 16);
        }
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread t = new Thread(this::serve, "fireplace stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket in = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(in);
                byte[] f = Arrays.copyOf(in.getData(), in.getLength());
                if (f.length < 19 || f[0] != 0x68 || f[15] != 0x68 || f[f.length - 1] != 0x16 || f[16] != f[17]) {
                    continue;
                }
                byte[] sn = Arrays.copyOfRange(f, 1, 13);
                if (f[16] == 1) {
                    int len1 = f[13] & 0xff, len2 = f[14] & 0xff;
                    ssid = new String(f, 18, len1, StandardCharsets.UTF_8);
                    password = new String(f, 18 + len1, len2, StandardCharsets.UTF_8);
                    reply(in, frame(serial, (byte) 0, (byte) 0x16));
                    sn = serial;
                } else if (f[16] == 3) {
                    committed = true;
                }
                byte[] ack = frame(sn, (byte) 1, (byte) 0, (byte) 0x68, f[16], f[17], (byte) 0xAA, (byte) 0x16);
                reply(in, ack);
            } catch (IOException e) {
                return;
            }
        }
    }

    private static byte[] frame(byte[] sn, byte... tail) {
        byte[] out = new byte[1 + sn.length + tail.length];
        out[0] = 0x68;
        System.arraycopy(sn, 0, out, 1, sn.length);
        System.arraycopy(tail, 0, out, 1 + sn.length, tail.length);
        return out;
    }

    private void reply(DatagramPacket to, byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, to.getSocketAddress()));
    }

    @Override
    public void close() {
        socket.close();
        System.clearProperty("drsh.device.host");
        System.clearProperty("drsh.device.port");
    }
}
