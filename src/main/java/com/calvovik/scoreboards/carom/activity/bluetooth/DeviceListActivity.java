/*
 * Paired devices are listed first; then an ACTION_FOUND receiver adds each device that discovery
 * finds. A parallel address list keeps each row's address at the same index as its list position,
 * so a tap maps straight to an address. Discovery is stopped when a row is tapped and when the
 * activity is destroyed.
 */
package com.calvovik.scoreboards.carom.activity.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvovik.libs.mwlib.context.MWActivity;
import com.calvovik.scoreboards.carom.R;

import java.util.ArrayList;

/**
 * Lists the paired devices and those that discovery finds; the tapped one's address goes back to
 * the caller under EXTRA_DEVICE_ADDRESS with RESULT_OK.
 */
public class DeviceListActivity extends MWActivity implements AdapterView.OnItemClickListener
{
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private ListView lvDeviceList;
    private ArrayAdapter<String> arrayAdapterDevice;
    /**
     * Index i holds the address of list row i; addDevice appends to both in step.
     */
    private ArrayList<String> arrayListAddress = new ArrayList<String>();

    private BluetoothAdapter bluetoothAdapter;

    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_device_list);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The receiver registered in initValues is unregistered here.
        bluetoothAdapter.cancelDiscovery();
        unregisterReceiver(receiver);
    }

    @Override
    public void initLayouts()
    {
        lvDeviceList = (ListView) findViewById(R.id.lvDeviceList);
        lvDeviceList.setOnItemClickListener(this);

        // initValues sets the adapter on lvDeviceList, so the view must be found before then.
        super.initLayouts();
    }

    @Override
    public void initValues()
    {
        super.initValues();

        arrayAdapterDevice = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        lvDeviceList.setAdapter(arrayAdapterDevice);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices())
        {
            addDevice(device);
        }

        // The receiver is registered before discovery starts, so no found device is missed.
        registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        bluetoothAdapter.startDiscovery();
    }

    private void addDevice(BluetoothDevice device)
    {
        // Paired devices are also reported by discovery; the address check keeps each one to a
        // single row.
        if (device == null || arrayListAddress.contains(device.getAddress())) return;

        arrayListAddress.add(device.getAddress());
        // A device with no name shows as "null" because of string concatenation.
        arrayAdapterDevice.add(device.getName() + "\n" + device.getAddress());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Discovery is stopped before returning the result.
        bluetoothAdapter.cancelDiscovery();

        Intent intent = new Intent();
        intent.putExtra(EXTRA_DEVICE_ADDRESS, arrayListAddress.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
