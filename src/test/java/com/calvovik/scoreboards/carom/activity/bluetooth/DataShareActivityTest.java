/*
 * Robolectric tests for the Bluetooth data-sharing screen: choosing a peer in the device list,
 * receiving the peer's database into caromTemp.db, sending the local carom.db over the same
 * connection, and merging received players into the local player table once the screen is
 * destroyed. The shadow adapter, device and socket streams drive each step. idleUntil polls with
 * short real sleeps between main-looper idles, because idling the looper alone does not finish the
 * transfers. The other tests cover sharing with no connection, leaving an already-present temp
 * file unmerged, and closing on devices without Bluetooth.
 */
package com.calvovik.scoreboards.carom.activity.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DataShareActivityTest {

    private ActivityController<DataShareActivity> open() {
        // Bluetooth is enabled before the screen is built, so setup runs the normal create, start
        // and resume path.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return Robolectric.buildActivity(DataShareActivity.class).setup();
    }

    @Test
    public void receivedPlayersAreMergedAndShareSendsCaromDb() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The discovered device gets a name, which later appears in the toast shown once the
        // connection is made. A different bonded device is also registered, so the list holds more
        // than the discovered peer.
        BluetoothDevice far = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(far).setName("Far");
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:66")));
        ActivityController<DataShareActivity> controller = open();
        DataShareActivity activity = controller.get();
        SQLiteDatabase local = new DatabaseOpenHelper(activity).getWritableDatabase();
        // The local table starts with one name that the peer database also holds, so the merge can
        // be checked for both a shared name and a new one.
        local.delete("TD_PLAYER", null, null);
        insert(local, "Kim");
        byte[] farDb = farDb(activity, "Kim", "Lee");

        activity.findViewById(R.id.btDataSearch).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        // The data screen is paused while the device list is in front and resumed after the result
        // is delivered, as a real switch between screens would do.
        controller.pause();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, search).setup().get();
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, far));
        // Idling delivers the found broadcast before the click. The click at position 1 must pick
        // the discovered device, as the check on the returned address shows.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) list.findViewById(R.id.lvDeviceList)).performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(far.getAddress(), shadowOf(list).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        controller.resume();
        idleUntil(() -> "Far".equals(ShadowToast.getTextOfLatestToast()));

        BluetoothSocket socket = far.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The peer's database bytes are fed into the socket's input stream. The screen saves what
        // it reads as caromTemp.db, and the wait ends when that file reaches the full length.
        shadowOf(socket).getInputStreamFeeder().write(farDb);
        File temp = new File(Constants.PATH.APPLICATION, "caromTemp.db");
        idleUntil(() -> temp.length() == farDb.length);
        assertArrayEquals(farDb, Files.readAllBytes(temp.toPath()));

        byte[] caromDb = Files.readAllBytes(new File(Constants.PATH.APPLICATION, "carom.db").toPath());
        // readNBytes blocks until every byte of carom.db has arrived, so the reader runs on its
        // own thread, started before the share click. The 5 s limit keeps a stalled send from
        // hanging the test.
        FutureTask<byte[]> sent = new FutureTask<>(() -> shadowOf(socket).getOutputStreamSink().readNBytes(caromDb.length));
        new Thread(sent).start();
        activity.findViewById(R.id.btDataShare).performClick();
        assertArrayEquals(caromDb, sent.get(5, TimeUnit.SECONDS));

        activity.findViewById(R.id.btDataExit).performClick();
        // Destroying the screen triggers the merge. names() sorts by name, so the result lists the
        // shared name once and adds the peer's new one.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("Kim", "Lee"), names(local));
    }

    @Test
    public void aTempFileFromAnEarlierVisitIsNotMergedAgain() throws Exception {
        ActivityController<DataShareActivity> controller = open();
        DataShareActivity activity = controller.get();
        SQLiteDatabase local = new DatabaseOpenHelper(activity).getWritableDatabase();
        local.delete("TD_PLAYER", null, null);
        insert(local, "Kim");
        Files.write(new File(Constants.PATH.APPLICATION, "caromTemp.db").toPath(), farDb(activity, "Kim", "Lee"));
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("Kim"), names(local));
    }

    /**
     * Reads every PLAYER_NAME sorted alphabetically, then closes both the cursor and the passed
     * database, so it must be the last use of that handle.
     */
    private static List<String> names(SQLiteDatabase local) {
        Cursor cursor = local.query("TD_PLAYER", new String[]{"PLAYER_NAME"}, null, null, null, null, "PLAYER_NAME");
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) names.add(cursor.getString(0));
        cursor.close();
        local.close();
        return names;
    }

    @Test
    public void shareWithoutConnectionGivesToast() {
        // With no device chosen there is no connection, so sharing only shows the not-connected
        // toast.
        open().get().findViewById(R.id.btDataShare).performClick();
        assertEquals("블루투스가 연결 되지 않았습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noBluetoothGivesToastAndCloses() {
        // The adapter reports Bluetooth as unsupported for this test, and this is set before the
        // screen is created.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // finish() in onCreate: Android goes on to onDestroy, never onStart
        DataShareActivity activity = Robolectric.buildActivity(DataShareActivity.class).create().get();
        // The screen shows the unsupported-device toast and finishes itself from inside onCreate.
        assertEquals("블루투스를 지원하지 않는 기기입니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the peer database through the app's own helper at a cache path, so its tables match
     * the local schema. It inserts each name and closes the helper before reading the file bytes.
     */
    private static byte[] farDb(Activity context, String... names) throws Exception {
        File file = new File(context.getCacheDir(), "far.db");
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, file.getPath(), null, 6);
        for (String name : names) insert(helper.getWritableDatabase(), name);
        helper.close();
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Inserts a minimal player row: the name plus a fixed handicap of 20.
     */
    private static void insert(SQLiteDatabase db, String name) {
        ContentValues values = new ContentValues();
        values.put("PLAYER_NAME", name);
        values.put("PLAYER_HANDICAP", 20);
        db.insert("TD_PLAYER", null, values);
    }

    /**
     * Polls up to 300 times, each with a 10 ms sleep and a main-looper idle, about 3 s in all. It
     * then asserts, so a timeout fails the test instead of passing silently.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
