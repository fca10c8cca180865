/*
 * Three worker threads share the service's monitor. A ConnectThread or an AcceptThread that
 * succeeds calls connected, which cancels every other thread and starts a ConnectedThread that
 * reads until the socket ends. A failed connect or a lost link posts a toast and calls start, so
 * the service falls back to listening. Each thread's canceled flag separates a deliberate close
 * from a failure, so cancelling reports nothing. Every state change is posted to the handler as
 * MESSAGE_STATE_CHANGE.
 */
package com.calvovik.libs.mwlib.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calvovik.libs.mwlib.Constants;
import com.calvovik.libs.mwlib.system.MWLog;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * One RFCOMM connection at a time: listens for a device (start), or connects to one (connect),
 * then reads and writes over the connected socket. Every event is posted to the handler with the
 * message types of Constants. States: 0 none, 1 listening, 2 connecting, 3 connected.
 */
public class MWBluetoothService {
	private static final String NAME = "MWBluetoothService";
	/**
	 * The same UUID is used both for listening and for connecting, so both ends must use this
	 * value.
	 */
	private static final UUID SERVICE_UUID = UUID.fromString("95c433ad-6106-4193-9188-bc7ac41749b7");

	private static final int STATE_NONE = 0;
	private static final int STATE_LISTEN = 1;
	private static final int STATE_CONNECTING = 2;
	private static final int STATE_CONNECTED = 3;

	private final BluetoothAdapter bluetoothAdapter;
	private final Handler handler;
	private AcceptThread acceptThread;
	private ConnectThread connectThread;
	private ConnectedThread connectedThread;
	/**
	 * Read and written only under the service's monitor.
	 */
	private int state;

	public MWBluetoothService(Handler handler) {
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		this.handler = handler;
		this.state = STATE_NONE;
	}

	/**
	 * False when the device has no Bluetooth.
	 */
	public boolean getDeviceState() {
		return bluetoothAdapter != null;
	}

	public BluetoothAdapter getBluetoothAdapter() {
		return bluetoothAdapter;
	}

	public synchronized int getState() {
		return state;
	}

	private synchronized void setState(int state) {
		MWLog.DEBUG("state : " + this.state + " > " + state);
		this.state = state;
		// arg1 carries the new state; arg2 is unused (-1).
		handler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	/**
	 * Drops any connection and listens for an incoming one.
	 */
	public synchronized void start() {
		// An existing accept thread is kept, so calling start repeatedly opens no second server
		// socket.
		cancelConnectThread();
		cancelConnectedThread();
		if (acceptThread == null) {
			acceptThread = new AcceptThread();
			acceptThread.start();
		}
		setState(STATE_LISTEN);
	}

	public synchronized void connect(BluetoothDevice device, boolean secure) {
		cancelConnectThread();
		cancelConnectedThread();
		// Listening is not cancelled here. Whichever of accept and connect succeeds first calls
		// connected, which then cancels the other.
		connectThread = new ConnectThread(device, secure);
		connectThread.start();
		setState(STATE_CONNECTING);
	}

	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		cancelConnectThread();
		cancelConnectedThread();
		// Cancelling the accept thread closes its server socket, so no second incoming connection
		// is taken.
		cancelAcceptThread();
		connectedThread = new ConnectedThread(socket);
		connectedThread.start();

		// The device name is posted before the CONNECTED state change.
		Message message = handler.obtainMessage(Constants.MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(Constants.DEVICE_NAME, device.getName());
		message.setData(bundle);
		handler.sendMessage(message);

		setState(STATE_CONNECTED);
	}

	public synchronized void stop() {
		cancelConnectThread();
		cancelConnectedThread();
		cancelAcceptThread();
		setState(STATE_NONE);
	}

	/**
	 * Sends the bytes over the connection; nothing is sent unless connected.
	 */
	public void write(byte[] out) {
		ConnectedThread thread;
		synchronized (this) {
			if (state != STATE_CONNECTED) {
				return;
			}
			thread = connectedThread;
		}
		// The write runs outside the lock, so a blocking write does not hold up start, stop or
		// connect.
		thread.write(out);
	}

	private void connectionFailed(String text) {
		Message message = handler.obtainMessage(Constants.MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString(Constants.TOAST, text);
		message.setData(bundle);
		handler.sendMessage(message);

		// After any failure the service returns to listening.
		start();
	}

	private void cancelAcceptThread() {
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
	}

	private void cancelConnectThread() {
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
	}

	private void cancelConnectedThread() {
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
	}

	private static void close(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			MWLog.DEBUG("close() failed : " + e.getMessage());
		}
	}

	private class AcceptThread extends Thread {
		private final BluetoothServerSocket serverSocket;
		/**
		 * volatile, so run on the worker thread sees a cancel made from another thread.
		 */
		private volatile boolean canceled = false;

		AcceptThread() {
			BluetoothServerSocket listening = null;
			try {
				listening = bluetoothAdapter.listenUsingRfcommWithServiceRecord(NAME, SERVICE_UUID);
			} catch (IOException e) {
				MWLog.DEBUG("listen() failed : " + e.getMessage());
			}
			serverSocket = listening;
		}

		public void run() {
			// A null server socket, from a failed listen, ends the thread at once.
			while (serverSocket != null && !canceled) {
				BluetoothSocket socket;
				try {
					// accept blocks until a device connects; cancel closes the socket, which makes
					// accept throw and ends the loop.
					socket = serverSocket.accept();
				} catch (IOException e) {
					MWLog.DEBUG("accept() ended : " + e.getMessage());
					break;
				}
				synchronized (MWBluetoothService.this) {
					// If a connection already exists, the extra incoming socket is closed.
					if (state == STATE_LISTEN || state == STATE_CONNECTING) {
						connected(socket, socket.getRemoteDevice());
					} else {
						close(socket);
					}
				}
			}
		}

		void cancel() {
			canceled = true;
			close(serverSocket);
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice device;
		private final BluetoothSocket socket;
		private volatile boolean canceled = false;

		ConnectThread(BluetoothDevice device, boolean secure) {
			this.device = device;
			BluetoothSocket created = null;
			try {
				created = secure
						? device.createRfcommSocketToServiceRecord(SERVICE_UUID)
						: device.createInsecureRfcommSocketToServiceRecord(SERVICE_UUID);
			} catch (IOException e) {
				MWLog.DEBUG("create() failed : " + e.getMessage());
			}
			socket = created;
		}

		public void run() {
			// Discovery is stopped first because it slows down connecting.
			bluetoothAdapter.cancelDiscovery();
			try {
				if (socket == null) {
					throw new IOException("no socket");
				}
				socket.connect();
			} catch (IOException e) {
				close(socket);
				// A cancel closes the socket, which makes connect throw. The flag keeps that case
				// from showing a toast and restarting.
				if (!canceled) {
					connectionFailed("기기에 연결할 수 없습니다.");
				}
				return;
			}
			synchronized (MWBluetoothService.this) {
				// A cancel may have arrived between connect returning and this lock being taken.
				if (canceled) {
					close(socket);
					return;
				}
				// The field is cleared first so that connected's cancelConnectThread does not
				// close the socket that just connected.
				connectThread = null;
				connected(socket, device);
			}
		}

		void cancel() {
			canceled = true;
			close(socket);
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket socket;
		private final InputStream inputStream;
		private final OutputStream outputStream;
		private volatile boolean canceled = false;

		ConnectedThread(BluetoothSocket socket) {
			this.socket = socket;
			InputStream in = null;
			OutputStream out = null;
			try {
				in = socket.getInputStream();
				out = socket.getOutputStream();
			} catch (IOException e) {
				MWLog.DEBUG("streams failed : " + e.getMessage());
			}
			inputStream = in;
			outputStream = out;
		}

		public void run() {
			try {
				while (true) {
					// A new buffer for each piece: the handler reads it after this loop goes on.
					byte[] buffer = new byte[Constants.BYTE_COUNT];
					// read blocks until data arrives; -1 means the stream ended.
					int bytes = inputStream.read(buffer, Constants.BYTE_OFFSET, Constants.BYTE_COUNT);
					if (bytes < 0) {
						break;
					}
					// arg1 is the number of valid bytes in buffer; the rest of the buffer is
					// unused.
					handler.obtainMessage(Constants.MESSAGE_READ, bytes, -1, buffer).sendToTarget();
				}
			} catch (IOException e) {
				MWLog.DEBUG("read() ended : " + e.getMessage());
			}
			// Only an unexpected end of the stream shows the toast and restarts listening.
			if (!canceled) {
				connectionFailed("기기와의 연결이 끊어졌습니다.");
			}
		}

		void write(byte[] buffer) {
			try {
				outputStream.write(buffer);
				outputStream.flush();
				// The sent bytes are echoed to the handler as MESSAGE_WRITE.
				handler.obtainMessage(Constants.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
			} catch (IOException e) {
				MWLog.DEBUG("write() failed : " + e.getMessage());
			}
		}

		void cancel() {
			canceled = true;
			close(socket);
		}
	}
}
