/*
 * Shares the local carom.db with another device over Bluetooth and collects a copy coming the
 * other way. onStart obtains Bluetooth, asking the user to enable it if needed, and creates one
 * MWBluetoothService bound to the handler below; onResume then starts it listening. The buttons
 * make this device discoverable, pick a peer through DeviceListActivity, or send carom.db once the
 * link is connected. Each incoming chunk is appended to the shared MWByteArrayList and rewritten
 * to caromTemp.db. onDestroy merges that copy into the main database if any chunk arrived, then
 * closes both helpers opened in initValues.
 */
package com.calvovik.scoreboards.carom.activity.bluetooth;

import android.app.ActionBar;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.io.MWByteArrayList;
import com.calvovik.libs.mwlib.io.MWFileIO;
import com.calvovik.libs.mwlib.service.MWBluetoothService;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelperTemp;

import static com.calvovik.libs.mwlib.Constants.MESSAGE_DEVICE_NAME;
import static com.calvovik.libs.mwlib.Constants.MESSAGE_READ;
import static com.calvovik.libs.mwlib.Constants.MESSAGE_STATE_CHANGE;
import static com.calvovik.libs.mwlib.Constants.MESSAGE_TOAST;
import static com.calvovik.libs.mwlib.Constants.MESSAGE_WRITE;

public class DataShareActivity extends MWActivityAdView implements View.OnClickListener
{
    // Layout Views
    private LinearLayout llTopMenuButton;
    private Button btDataEnable;
    private Button btDataSearch;
    private Button btDataShare;
    private Button btDataExit;
    private TextView tvBluetoothReceive;
    private TextView tvBluetoothSend;

    //Bluetooth
    private BluetoothAdapter bluetoothAdapter;
    private MWBluetoothService mwBluetoothService;
    private DatabaseOpenHelper databaseOpenHelper;
    private DatabaseOpenHelperTemp databaseOpenHelperTemp;

    /**
     * Number of MESSAGE_READ chunks received during this activity's life; onDestroy merges only
     * when it is above zero.
     */
    private int readCount = 0;

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    /**
     * The two connect codes differ only in the secure flag handed to connectDevice; onClick starts
     * DeviceListActivity only with the secure code.
     */
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;

    /**
     * Both overloads do nothing when the activity has no action bar, so status updates are dropped
     * rather than failing.
     */
    private void setStatus(CharSequence subTitle) {
        final ActionBar actionBar = this.getActionBar();
        if (null == actionBar) {
            return;
        }
        actionBar.setSubtitle(subTitle);
    }
    private void setStatus(int resId) {
        final ActionBar actionBar = this.getActionBar();
        if (null == actionBar) {
            return;
        }
        actionBar.setSubtitle(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_data_share, Enums.MW_SCREEN.FULL_SCREEN);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Runs only when the device has no adapter; the service is still null here, so
        // getIsEnableBluetooth takes its else branch, shows the unsupported toast and finishes.
        if (bluetoothAdapter == null) getIsEnableBluetooth();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // When Bluetooth is off, the service is not created yet; a RESULT_OK for REQUEST_ENABLE_BT
        // calls onStart again, which then reaches the else branch and creates it.
        if (!bluetoothAdapter.isEnabled())
        {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
        else if (mwBluetoothService == null)
        {
            // Created only once per activity, so later onStart calls keep the same service and its
            // connection.
            mwBluetoothService = new MWBluetoothService(handler);
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The service is stopped before the merge and before the database helpers are closed.
        if(mwBluetoothService != null) mwBluetoothService.stop();
        // Only what arrived during this visit is merged; an older caromTemp.db is left alone.
        if (readCount > 0) databaseOpenHelper.mergeLPlayer();
        // Both helpers were opened in initValues; closing them here pairs each DBOpen with one
        // DBClose.
        databaseOpenHelper.DBClose();
        databaseOpenHelperTemp.DBClose();
    }
    @Override
    public void onResume()
    {
        super.onResume();

        // On Android, onResume follows onStart and any onActivityResult, so a freshly created
        // service in state 0 is started here to wait for a connection; other states are left as
        // they are.
        if (mwBluetoothService != null)
        {
            // state 0: 연결 대기 전 상태
            if (mwBluetoothService.getState() == 0)
            {
                mwBluetoothService.start();
            }
        }
    }

    @Override
    public void initLayouts()
    {
        llTopMenuButton = (LinearLayout)findViewById(R.id.llTopMenuButton);
        final LayoutInflater inflater = (LayoutInflater) MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The top menu buttons live in the included layout, so it must be inflated into
        // llTopMenuButton before the findViewById calls below can find them.
        inflater.inflate(R.layout.include_top_menu_data, llTopMenuButton, true);
        btDataEnable = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btDataEnable);
        btDataSearch = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btDataSearch);
        btDataShare = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btDataShare);
        btDataExit = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btDataExit);
        btDataEnable.setOnClickListener(DataShareActivity.this);
        btDataSearch.setOnClickListener(DataShareActivity.this);
        btDataShare.setOnClickListener(DataShareActivity.this);
        btDataExit.setOnClickListener(DataShareActivity.this);

        tvBluetoothSend = (TextView)findViewById(R.id.tvBluetoothSend);
        tvBluetoothSend.setVerticalScrollBarEnabled(true);
        // Both logs cap at 200 lines and scroll, so a long received or sent text stays readable
        // inside the view.
        tvBluetoothSend.setMaxLines(200);
        tvBluetoothSend.setMovementMethod(new ScrollingMovementMethod());

        tvBluetoothReceive = (TextView)findViewById(R.id.tvBluetoothReceive);
        tvBluetoothReceive.setVerticalScrollBarEnabled(true);
        tvBluetoothReceive.setMaxLines(200);
        tvBluetoothReceive.setMovementMethod(new ScrollingMovementMethod());

        // The parent's initLayouts runs only after this activity's views are bound.
        super.initLayouts();
    }
    @Override
    public void initValues()
    {
        super.initValues();

        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();
        databaseOpenHelperTemp = new DatabaseOpenHelperTemp();
        databaseOpenHelperTemp.DBOpen();

        // Resets the singleton byte buffer so chunks left from an earlier use are not mixed into
        // this transfer.
        MWByteArrayList.getInstance().init();

        setAdView(R.id.adView);
    }

    /**
     * BluetoothService의 Data 유입 Handler
     */
    private final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Messages are posted by MWBluetoothService on this activity's main thread, so the
            // views can be updated directly.
            switch (msg.what)
            {
                case MESSAGE_STATE_CHANGE:
                    // 연결 상태 변경
                    switch (msg.arg1) {
                        // Per the service's states as used here: 0 and 1 are shown as not
                        // connected, 2 as connecting and 3 as connected with the peer's name from
                        // the message data.
                        case 0:
                        case 1:
                            setStatus(R.string.title_not_connected);
                            break;
                        case 2:
                            setStatus(R.string.title_connecting);
                            break;
                        case 3:
                            setStatus(getString(R.string.title_connected_to, msg.getData().getString("device_name")));
                            break;
                        default:
                            break;
                    }
                    break;
                case MESSAGE_READ:
                    // 데이터 수신
                    byte[] readBuf = (byte[]) msg.obj;
                    // construct a string from the valid bytes in the buffer
                    String readMessage = new String(readBuf, 0, msg.arg1);
                    // arg1 is the count of valid bytes in readBuf; with arg1 of 990, only bytes 0
                    // to 989 go into the text, the buffer and the file, and the rest of readBuf is
                    // ignored.
                    MWToast.showToast("데이터를 받았습니다. arg1 : " + msg.arg1);
                    MWByteArrayList.getInstance().add(readBuf, 0, msg.arg1);
                    tvBluetoothReceive.setText(readMessage);

                    readCount++;
                    MWLog.DEBUG("readCount : " + readCount);

                    // The whole accumulated array is saved after every chunk, so caromTemp.db
                    // always holds everything received so far; after chunks of 990 and 500 bytes
                    // the second save writes all 1490.
                    MWFileIO.saveFile(MWByteArrayList.getInstance().getArray(), Constants.PATH.APPLICATION, "caromTemp.db");
                    break;
                case MESSAGE_WRITE:
                    // 데이터 송신
                    byte[] writeBuf = (byte[]) msg.obj;
                    // construct a string from the buffer
                    String writeMessage = new String(writeBuf);
                    MWToast.showToast("데이터를 보냈습니다.");
                    tvBluetoothSend.setText(writeMessage);
                    break;
                case MESSAGE_DEVICE_NAME:
                    MWToast.showToast(msg.getData().getString("device_name"));
                    break;
                case MESSAGE_TOAST:
                    MWToast.showToast(msg.getData().getString("toast"));
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CONNECT_DEVICE_SECURE:
                if (resultCode == Activity.RESULT_OK) connectDevice(data, true);
                break;
            case REQUEST_CONNECT_DEVICE_INSECURE:
                if (resultCode == Activity.RESULT_OK) connectDevice(data, false);
                break;
            // Enabling Bluetooth succeeds into onStart to create the service; refusal closes the
            // screen, since nothing here works without Bluetooth.
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK)
                {
                    MWToast.showToast("블루투스가 활성화 되었습니다.");

                    onStart();
                }
                else
                {
                    MWToast.showToast("블루투스가 활성화 되어야 이용할 수 있는 서비스입니다.");

                    finish();
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getIsEnableBluetooth()
    {
        // The inner branch asks to enable Bluetooth only when a service exists and reports the
        // device as usable; otherwise the device is treated as unsupported and the activity
        // finishes.
        if(mwBluetoothService != null && mwBluetoothService.getDeviceState())
        {
            if(bluetoothAdapter.isEnabled())
            {
                MWLog.DEBUG("블루투스 활성화");
            }
            else
            {
                MWLog.DEBUG("블루투스 비활성화");

                Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(i, REQUEST_ENABLE_BT);
            }
        }
        else
        {
            MWToast.showToast("블루투스를 지원하지 않는 기기입니다.");

            finish();
        }
    }
    @Override
    public void onClick(View v)
    {
        // The intent is built on every click but used only by the search button.
        Intent intent = new Intent(this, DeviceListActivity.class);
        switch (v.getId())
        {
            case R.id.btDataEnable:
                MWLog.DEBUG("리스트");

                ensureDiscoverable();
                break;
            case R.id.btDataSearch:
                MWLog.DEBUG("활성화");

                startActivityForResult(intent, REQUEST_CONNECT_DEVICE_SECURE);
                break;
            case R.id.btDataShare:
                MWLog.DEBUG("데이터 공유");

                // Sharing starts from an empty receive buffer and cleared logs, so the views show
                // only this exchange.
                MWByteArrayList.getInstance().clear();

                tvBluetoothSend.setText("");
                tvBluetoothReceive.setText("");
                shareData();
                break;
            case R.id.btDataExit:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 블루투스 장치 접속하기
     *
     * @param data   결과 값으로 전달 된 Intent
     * @param secure 보안 접속 여부
     */
    private void connectDevice(Intent data, boolean secure)
    {
        // Get the device MAC address
        String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
        // Get the BluetoothDevice object
        BluetoothDevice device = mwBluetoothService.getBluetoothAdapter().getRemoteDevice(address);
        // Attempt to connect to the device
        mwBluetoothService.connect(device, secure);
    }
    /**
     * 블루투스 Discoverable on 하기
     */
    private void ensureDiscoverable()
    {
        // Asks for discoverability only when the adapter is not already connectable and
        // discoverable, avoiding a repeated system prompt; 300 is the requested duration in
        // seconds.
        if (mwBluetoothService.getBluetoothAdapter().getScanMode() !=
                BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);
        }
    }
    /**
     * 데이터 공유하기
     */
    private void shareData()
    {
        // state 3: 연결된 상태
        if (mwBluetoothService.getState() != 3)
        {
            // Nothing is sent unless the service reports state 3; the toast is the only feedback.
            MWToast.showToast("블루투스가 연결 되지 않았습니다.");

            return;
        }
        else
        {
            MWToast.showToast("데이터 공유를 시작합니다.");

            // The whole carom.db file is read and passed to the service in one write call; the
            // peer receives it as chunks that its handler appends to caromTemp.db.
            mwBluetoothService.write(MWFileIO.readFile(Constants.PATH.APPLICATION, "carom.db"));
        }
    }
}
