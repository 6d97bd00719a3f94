/*
 * Runs BLE scans on the adapter of a bound BluetoothLeService and republishes the outcomes on the
 * default EventBus. bindScanService binds the service and registers gattReceiver. setScanning
 * reads the adapter through the service field, so it may run only after onServiceConnected has
 * filled that field. A Handler stops each scan 4 seconds after the latest start and then posts
 * Integer 1001. The same Handler also performs the restarts that ScanResultCallback asks for.
 */
package app.bluetooth.scan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradato.star.SmarttyAPP;
import com.dradato.star.bluetooth.BluetoothLeService;
import com.dradato.star.dto.MsgDto;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans for BLE devices through the bound BluetoothLeService and forwards every device found and
 * every GATT connect or disconnect as an event. Use BleScanner.instance.
 */
public class BleScanner {

    /**
     * serviceConnection sets this once binding completes and clears it on disconnect; setScanning
     * dereferences it, so it must be non-null there.
     */
    public BluetoothLeService service;
    /**
     * Created on the first setScanning call and reused, so stopScan receives the same object that
     * startScan was given, since the scanner identifies a scan by its callback.
     */
    public ScanCallback scanCallback;

    /**
     * Message 115 starts a scan; message 1001 stops the scan and then posts Integer 1001.
     * Returning false lets the Handler's own handleMessage run afterwards.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            int what = message.what;
            if (what == 115) {
                setScanning(true);
            } else if (what == 1001) {
                setScanning(false);
                EventBus.getDefault().post(Integer.valueOf(1001));
            }
            return false;
        }
    });

    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bArr) {
            onDeviceFound(bluetoothDevice);
        }
    };

    public BleScanner() {
    }

    public static class SingletonHolder {
        public static final BleScanner INSTANCE = new BleScanner();
    }

    public static final BleScanner instance = SingletonHolder.INSTANCE;

    /**
     * 这个是 开启服务
     *
     * @param activity
     */
    public void bindScanService(Activity activity) {
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed; the service
        // field is filled later, asynchronously, by serviceConnection.
        activity.bindService(new Intent(activity, BluetoothLeService.class), serviceConnection, 1);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SmarttyAPP.appContext);
        BroadcastReceiver broadcastReceiver = gattReceiver;
        // Unregistering first means repeated calls leave exactly one registration; a second
        // registration would make every GATT broadcast be posted twice.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        localBroadcastManager.registerReceiver(broadcastReceiver, BluetoothLeService.getGattIntentFilter());
    }


    /**
     * Passing true starts a scan and replaces any pending timeout, so the timeout is counted from
     * the latest start. For example, starts at 0 s and 3 s lead to a stop and a 1001 event at 7 s.
     * Passing false cancels the timeout and stops the scan.
     */
    public void setScanning(boolean scanning) {
        if (scanCallback == null) {
            scanCallback = new ScanResultCallback(this);
        }

        if (scanning) {//开启
            // getBluetoothLeScanner returns null while Bluetooth is off, which selects the legacy
            // API; the stop branch repeats the same check to pick the matching stop call.
            if (service.getBluetoothAdapter().getBluetoothLeScanner() != null) {
                service.getBluetoothAdapter().getBluetoothLeScanner().startScan(scanCallback);
            } else {
                service.getBluetoothAdapter().startLeScan(leScanCallback);
            }
            //先删除，再发送
            handler.removeMessages(1001);
            handler.sendEmptyMessageDelayed(1001, 4000L);
        } else {//关闭
            // Cancels the timeout, so an explicit stop is not followed later by a 1001 event.
            handler.removeMessages(1001);
            if (service.getBluetoothAdapter().getBluetoothLeScanner() != null) {
                service.getBluetoothAdapter().getBluetoothLeScanner().stopScan(scanCallback);
            } else {
                service.getBluetoothAdapter().stopLeScan(leScanCallback);
            }

        }
    }

    /**
     * 服务连接
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            BluetoothLeService.LocalBinder binder = (BluetoothLeService.LocalBinder) service;
            BleScanner.this.service = binder.service;
            BleScanner.this.service = BleScanner.this.service;


        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            service = null;
        }
    };

    /**
     * 转发一遍扫到设备的结果
     *
     * @param device
     */
    public final void onDeviceFound(BluetoothDevice device) {
        // Both scan APIs call this for every hit and nothing removes repeats, so subscribers may
        // receive the same device many times.
        EventBus.getDefault().post(device);
    }


    public BroadcastReceiver gattReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Comparing from the literal keeps a null action from throwing. The MAC extra is sent
            // with code 1002 on connect and with code 1004 on disconnect.
            if ("bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                EventBus.getDefault().post(new MsgDto(intent.getStringExtra("bluetooth.le.EXTRA_MAC"), 1002));
            } else if ("bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                EventBus.getDefault().post(new MsgDto(intent.getStringExtra("bluetooth.le.EXTRA_MAC"), 1004));
            }
        }
    };
}
