package com.melsavia.android_melsavia_ble.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.melsavia.android_melsavia_ble.utils.LogUtil;
import com.melsavia.android_melsavia_ble.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * The wristband: BLE scan, GATT connection, command frames out, notified frames in.
 *
 * Frame format, both ways (one frame per write or notification):
 *   [0]     0xAB header (a type-0 NFC frame starts with 0x25 instead)
 *   [1]     command byte; a reply carries the command byte of its request
 *   [2..3]  payload length, big-endian
 *   [4..]   payload; multi-byte numbers are unsigned big-endian; no checksum
 * Dates in payloads: year - 2000, month from 0, day from 0. In replies the date sits at [6..8]
 * after a 2-byte record index at [4..5]; the date 0xFF 0xFF 0xFF marks the last record of a reply.
 *
 * Commands (payload) and the band's replies:
 *   0x02 set date (year, month, day, hour, minute, second)                        no reply
 *   0x0A sport goal (the bytes the app gives)                                     no reply
 *   0x0C apply settings (none)                                                    no reply
 *   0x28 segment data (days, with sleep 0/1, first index 2 bytes)   sport and sleep segments, end marker
 *   0x29 day totals (days)                        past days' totals, then today's totals as end marker
 *   0x53 heart rate per hour (days)                            one record per hour, then end marker
 * The reply layouts are those read by BluetoothDataParseBiz and the TB_v3_* / CurrData_0x29 models.
 * Callbacks reach the CallbackHandler on the main thread.
 */
public class WristBandDevice {
    /**
     * The MTU asked for after connecting. BLE takes 3 bytes of each packet for the ATT header, so
     * 247 leaves 244 bytes per write or notification. Discovery starts in onMtuChanged whatever
     * size the band grants.
     */
    private static final int MTU = 247;
    /**
     * One instance per process; getInstance keeps the first Context it is given.
     */
    private static WristBandDevice instance;

    private final Context context;
    /**
     * BluetoothGatt and scan callbacks arrive on binder threads; everything handed to the
     * CallbackHandler is posted here so it runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CallbackHandler callbackHandler;

    private BluetoothLeScanner scanner;
    private OnScanListener scanListener;
    /**
     * Addresses reported in the current scan. startLeScan clears it, so each scan reports a band
     * once however often it advertises.
     */
    private final Set<String> found = new HashSet<String>();

    /**
     * volatile: these three are written on the GATT callback thread and read by write() on the
     * caller's thread.
     */
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCharacteristic writeCharacteristic;
    private volatile boolean connected;
    private String connectedAddress;

    /** bands found by {@link #startLeScan(OnScanListener)} */
    public interface OnScanListener {
        void onWristBandFound(WristBand band);
    }

    private WristBandDevice(Context context) {
        // Only the application context is kept, so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized WristBandDevice getInstance(Context context) {
        if (instance == null) {
            instance = new WristBandDevice(context);
        }
        return instance;
    }

    public void setCallbackHandler(CallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public void startLeScan(OnScanListener listener) {
        // Stops a running scan first, so scanCallback is never registered twice and the old
        // listener hears nothing more.
        stopLeScan();
        found.clear();
        scanListener = listener;
        // Bluetooth must be on: getBluetoothLeScanner() gives null while it is off.
        scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // No filters: every advertiser is reported, and the name check in onScanResult does the
        // filtering.
        scanner.startScan(null, new ScanSettings.Builder().build(), scanCallback);
    }

    public void stopLeScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
        scanListener = null;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            ScanRecord record = result.getScanRecord();
            String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : device.getName();
            // a band always advertises its name; the app keeps it as the sign of a bound band
            if (name == null || !found.add(device.getAddress())) {
                return;
            }
            WristBand band = new WristBand(name, device.getAddress());
            band.setRssi(result.getRssi());
            if (record != null && record.getManufacturerSpecificData() != null
                    && record.getManufacturerSpecificData().size() > 0) {
                // The pair code is the first manufacturer-specific entry as text. It stays unset
                // when the band advertises none.
                band.setPairCode(Util.bytesToString(record.getManufacturerSpecificData().valueAt(0)));
            }
            if (scanListener != null) {
                scanListener.onWristBandFound(band);
            }
            if (callbackHandler != null) {
                callbackHandler.onWristBandFindNewAgreement(band);
            }
        }
    };

    /** connects to the band; the answer comes as connectStatue(true/false) */
    public void connect(WristBand band) {
        // The same band is already up: report success at once instead of reconnecting.
        if (connected && band.getAddress().equals(connectedAddress)) {
            postConnectStatue(true);
            return;
        }
        // Any previous connection is closed first. closeGatt clears gatt, so late callbacks from
        // the old connection fail the g != gatt checks.
        closeGatt();
        connectedAddress = band.getAddress();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(band.getAddress());
        // autoConnect false is a single direct attempt; when it fails, onConnectionStateChange
        // reports STATE_DISCONNECTED.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        closeGatt();
    }

    public boolean isConnected() {
        return connected;
    }

    /** writes one frame; false when no band is connected */
    public boolean write(byte[] data) {
        // Each volatile field is read once, so a closeGatt on another thread between the check and
        // the use cannot leave a null here.
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeCharacteristic;
        if (!connected || g == null || c == null) {
            return false;
        }
        c.setValue(data);
        // Android runs one GATT operation at a time, and writeCharacteristic returns false while
        // one is pending. Frames are paced through NewAgreementBackgroundThreadManager for that.
        return g.writeCharacteristic(c);
    }

    private void closeGatt() {
        BluetoothGatt g = gatt;
        // The field is cleared before disconnect and close, so callbacks still arriving for g are
        // ignored.
        gatt = null;
        writeCharacteristic = null;
        connected = false;
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Callbacks from a connection already replaced or closed are ignored.
            if (g != gatt) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // replies are up to 70 bytes long
                if (!g.requestMtu(MTU)) {
                    // requestMtu could not be started, so discover now; otherwise onMtuChanged
                    // does it.
                    g.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // closeGatt runs before the post, so isConnected() is already false when
                // connectStatue(false) arrives.
                closeGatt();
                postConnectStatue(false);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (g == gatt) {
                // Discovery follows the MTU exchange whether it succeeded or not.
                g.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            if (g != gatt) {
                return;
            }
            // Reported for every discovery, failed ones too, and before the connection result.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callbackHandler != null) {
                        callbackHandler.discoveredServices(status);
                    }
                }
            });
            BluetoothGattService service = g.getService(Constants.SERVICE_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                closeGatt();
                postConnectStatue(false);
                return;
            }
            // Order matters: notifications are enabled locally, then the CCC descriptor is
            // written. connected turns true only when that write succeeds, so write() refuses
            // frames until the band's replies can reach the app.
            writeCharacteristic = service.getCharacteristic(Constants.WRITE_UUID);
            BluetoothGattCharacteristic notify = service.getCharacteristic(Constants.NOTIFY_UUID);
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor ccc = notify.getDescriptor(Constants.CCC_UUID);
            ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(ccc);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (g != gatt) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The only place connected becomes true.
                connected = true;
                postConnectStatue(true);
            } else {
                closeGatt();
                postConnectStatue(false);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Not filtered by gatt or status: any write completion, failed ones too, moves the
            // write queue on.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callbackHandler != null) {
                        callbackHandler.onCharacteristicWriteData();
                    }
                    // Runs on the main thread, the thread of the queue's handler, so the queue's
                    // fields are only touched from there.
                    NewAgreementBackgroundThreadManager.getInstance().onWriteDone();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Android 13 and later call this overload; earlier versions call the one below.
            received(value.clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The characteristic's value is replaced by the next notification, so it is copied
            // before being posted to the main thread.
            received(characteristic.getValue().clone());
        }
    };

    private void received(final byte[] frame) {
        LogUtil.i("notify: " + Util.bytesToString(frame));
        // A frame shorter than the 4-byte header is logged above but not delivered.
        if (frame.length < 4) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callbackHandler != null) {
                    // & 0xff turns command bytes 0x80..0xFF into 128..255 instead of negative
                    // numbers.
                    callbackHandler.dataFromWristband(frame[1] & 0xff, frame);
                }
            }
        });
    }

    private void postConnectStatue(final boolean isConnect) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callbackHandler != null) {
                    callbackHandler.connectStatue(isConnect);
                }
            }
        });
    }

    /** a frame as described at the top of this class */
    private static byte[] frame(int command, byte[] payload) {
        // For example, updateDevice() gives AB 0C 00 00, and syncHeartRateHoursData(1) gives AB 53
        // 00 01 01.
        byte[] frame = new byte[4 + payload.length];
        frame[0] = Constants.HEAD;
        frame[1] = (byte) command;
        // The length is big-endian, and the byte casts keep the low 8 bits, so a 300-byte payload
        // gives 01 2C.
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }

    /** sets the band's clock to the phone's time */
    public byte[] writeWristBandDateNew() {
        // Builds the frame only; the band's clock changes once the frame is written to it.
        // Calendar.MONTH already counts from 0, while the day of month counts from 1, hence the -
        // 1.
        Calendar c = Calendar.getInstance();
        return frame(Constants.CMD_SET_DATE, new byte[]{(byte) (c.get(Calendar.YEAR) - 2000),
                (byte) c.get(Calendar.MONTH), (byte) (c.get(Calendar.DAY_OF_MONTH) - 1),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)});
    }

    public byte[] setSportGole(ArrayList<Byte> goal) {
        // The payload is the list's bytes in order; an empty list gives a frame with length 0.
        byte[] payload = new byte[goal.size()];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = goal.get(i);
        }
        return frame(Constants.CMD_SET_SPORT_GOAL, payload);
    }

    /** asks the band to apply the settings written before */
    public byte[] updateDevice() {
        return frame(Constants.CMD_UPDATE_DEVICE, new byte[0]);
    }

    /** heart rate per hour of the last days (1 = today) */
    public byte[] syncHeartRateHoursData(int days) {
        // days goes out as one byte, so only 0..255 are sent as given.
        return frame(Constants.CMD_HEARTRATE_DATA_HOUR, new byte[]{(byte) days});
    }

    /** sport (and sleep) segments of the last days (1 = today), from record startIndex on */
    public byte[] setWristBand_3BVersion_Dialydata(int days, boolean withSleep, int startIndex) {
        // For example, (2, true, 300) gives AB 28 00 04 02 01 01 2C. startIndex is sent big-endian
        // in 2 bytes, so it ranges over 0..65535.
        return frame(Constants.CMD_SEGMENT_DATA, new byte[]{(byte) days, (byte) (withSleep ? 1 : 0),
                (byte) (startIndex >> 8), (byte) startIndex});
    }

    /** day totals of the last days (1 = today only) */
    public byte[] setWristBand_3BVersion_DialydataCurr(int days) {
        return frame(Constants.CMD_DIALY_CURR_DATA, new byte[]{(byte) days});
    }
}
