/*
 * A single shared client holds one connected DatagramSocket. connect, sendByteCmd and disconnect
 * only queue work on one executor thread, so the work runs in the order of the calls, and socket
 * is read and written only on that thread. Each successful connect starts its own reader thread
 * for its socket. Every outcome, from any thread, goes through post, which turns it into exactly
 * one listener call on the main thread.
 */
package com.dorrivik.drsh.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UDP to the fireplace in pairing mode. Sends and receives off the main thread; the listener is
 * called on the main thread with exactly the bytes of each datagram received. The system
 * properties drsh.device.host and drsh.device.port, when set, replace the address given to connect.
 */
public class UdpClient {
    private static UdpClient instance;

    public interface OnDataReceiveListener {
        void onConnectSuccess();

        void onConnectFail();

        void onDataReceive(byte[] data, int size, int requestCode);
    }

    /**
     * A single worker thread makes the close queued by disconnect finish before the open queued by
     * a later connect starts.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private OnDataReceiveListener listener;
    private DatagramSocket socket;
    /**
     * volatile because the caller's thread writes it and the reader thread reads it in post.
     */
    private volatile int requestCode;

    public static synchronized UdpClient getInstance() {
        if (instance == null) {
            instance = new UdpClient();
        }
        return instance;
    }

    public void setOnDataReceiveListener(OnDataReceiveListener listener) {
        this.listener = listener;
    }

    public void connect(final String ip, final int port) {
        // The old socket is closed before the new one opens. Its reader then sees a closed socket
        // and ends without reporting anything.
        disconnect();
        final String host = System.getProperty("drsh.device.host", ip);
        // Integer.getInteger falls back to port when the property is unset or is not a number.
        final int devicePort = Integer.getInteger("drsh.device.port", port);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                final DatagramSocket s;
                try {
                    s = new DatagramSocket();
                    s.connect(InetAddress.getByName(host), devicePort);
                } catch (IOException e) {
                    // If resolving the host or opening the socket fails, onConnectFail is called
                    // and socket stays null.
                    post(false, null);
                    return;
                }
                socket = s;
                post(true, null);
                // The reader uses its local s, not the field, so it stops with its own socket and
                // never starts reading from a socket opened later.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // One 1024-byte buffer is reused for each packet; a longer datagram is cut
                        // to 1024 bytes.
                        byte[] buffer = new byte[1024];
                        while (!s.isClosed()) {
                            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                            try {
                                s.receive(packet);
                            } catch (IOException e) {
                                // Closing the socket with disconnect makes receive throw while
                                // isClosed is true, so the loop ends quietly. Any other error
                                // reports onConnectFail and stops reading.
                                if (!s.isClosed()) {
                                    post(false, null);
                                }
                                return;
                            }
                            // The bytes must be copied, because the next receive overwrites the
                            // buffer before the main thread runs the listener.
                            post(true, Arrays.copyOf(packet.getData(), packet.getLength()));
                        }
                    }
                }).start();
            }
        });
    }

    public void sendByteCmd(final byte[] data, int requestCode) {
        // The code is not sent to the device; it only tags the next reply. If codes 5 and 7 are
        // sent before any reply arrives, that reply carries 7.
        this.requestCode = requestCode;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket == null) {
                        throw new IOException("not connected");
                    }
                    // The packet has no address, so it goes to the host and port the socket is
                    // connected to.
                    socket.send(new DatagramPacket(data, data.length));
                } catch (IOException e) {
                    // A failed send, including a send made before any connection, reaches the
                    // listener as onConnectFail, the same call used for a failed connect.
                    post(false, null);
                }
            }
        });
    }

    public void disconnect() {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            }
        });
    }

    /** On the main thread: data received, or the connection made (ok) or failed. */
    private void post(final boolean ok, final byte[] data) {
        // The code is captured when the event is posted, not when the listener runs.
        final int code = requestCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read on the main thread when the task runs; if it is null, the
                // event is dropped.
                if (listener == null) {
                    return;
                } else if (data != null) {
                    listener.onDataReceive(data, data.length, code);
                } else if (ok) {
                    listener.onConnectSuccess();
                } else {
                    listener.onConnectFail();
                }
            }
        });
    }
}
