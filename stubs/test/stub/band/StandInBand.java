// Stand-in for the wristband device: advertises under Robolectric's Bluetooth shadows and answers the app's command frames.
package stub.band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * A band in range: found by a BLE scan, accepts a GATT connection, and answers each frame written
 * to it with the reply frames of its own state (frame format: see WristBandDevice).
 */
public class StandInBand {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    public int battery = 80;
    /** sport segments today: {sport type, hour, minute, steps, meters, kcal} */
    public final List<int[]> sport = new ArrayList<int[]>();
    /** sleep segments today: {hour, minute, deep minutes, light minutes, awake minutes} */
    public final List<int[]> sleep = new ArrayList<int[]>();
    /** heart rate of each hour today, 0 = not measured */
    public final int[] heartRate = new int[24];
    /** the band's clock, set by the date command */
    public final Calendar clock = Calendar.getInstance();
    /** the sport goal bytes last written */
    public byte[] sportGoal;
    /** every frame the app wrote, in order */
    public final List<byte[]> received = new ArrayList<byte[]>();

    public StandInBand(String name, String address) {
        this.name = name;
        this.address = address;
        sport.add(new int[]{1, 8, 0, 3200, 2400, 120});
        sport.add(new int[]{1, 12, 30, 1800, 1350, 70});
        sleep.add(new int[]{0, 30, 150, 240, 20});
        heartRate[8] = 72;
        heartRate[9] = 85;
        heartRate[10] = 78;
    }

    /** the band advertises: a running scan and every later scan find it; connections to it are accepted */
    public StandInBand putInRange() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                accept(gatt);
            }
        });
        // The signal strength is fixed at -58 and the timestamp at 0, while a real scan result
        // carries the measured strength and the time it was received.
        ScanResult advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), -58, 0);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
        shadowScanner.addScanResult(advertisement);
        // Each scan already running gets this result exactly once, while a real scanner keeps
        // reporting an advertising device for as long as the scan lasts.
        for (ScanCallback callback : shadowScanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
        }
        return this;
    }

    private byte[] advertisingData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01); // flags
        out.write(0x06);
        out.write(name.length() + 1);
        out.write(0x09); // complete local name
        out.write(name.getBytes(), 0, name.length());
        out.write(5);
        out.write(0xFF); // manufacturer data: test company id, pair code
        out.write(0xFF);
        out.write(0xFF);
        out.write(0x12);
        out.write(0x34);
        return out.toByteArray();
    }

    /** serves one GATT connection the app opened to this band */
    private void accept(BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            boolean notifying;

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                List<byte[]> replies = answer(written.getValue());
                app.onCharacteristicWrite(g, written, status);
                for (byte[] reply : replies) {
                    if (notifying) {
                        notify.setValue(reply);
                        app.onCharacteristicChanged(g, notify, reply);
                    }
                }
            }
        });
        // the link comes up after connectGatt has returned, as on a phone
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shadowGatt.notifyConnection(address);
            }
        });
    }

    /** the reply frames to one command frame */
    List<byte[]> answer(byte[] command) {
        received.add(command);
        List<byte[]> replies = new ArrayList<byte[]>();
        int days = command.length > 4 ? command[4] : 0;
        switch (command[1] & 0xff) {
            case 0x01: // battery
                replies.add(frame(0x01, new byte[]{(byte) battery}));
                break;
            case 0x02: // date: year - 2000, month from 0, day from 0, hour, minute, second
                clock.set(2000 + command[4], command[5], command[6] + 1, command[7], command[8], command[9]);
                break;
            case 0x0A:
                sportGoal = Arrays.copyOfRange(command, 4, command.length);
                break;
            case 0x28: // segments: days, with sleep, first index
                List<byte[]> segments = new ArrayList<byte[]>();
                for (int i = 0; days > 0 && i < sport.size(); i++) {
                    int[] s = sport.get(i);
                    segments.add(record(0x28, segments.size(), true, bytes(s[0], 1, s[1], 1, s[2], 1, s[3], 2, s[4], 2, s[5], 2)));
                }
                for (int i = 0; days > 0 && command[5] == 1 && i < sleep.size(); i++) {
                    int[] s = sleep.get(i);
                    segments.add(record(0x28, segments.size(), true, bytes(0, 1, s[0], 1, s[1], 1, s[2], 2, s[3], 2, s[4], 2)));
                }
                int first = ((command[6] & 0xff) << 8) | (command[7] & 0xff);
                replies.addAll(segments.subList(Math.min(first, segments.size()), segments.size()));
                replies.add(record(0x28, segments.size(), false, new byte[9]));
                break;
            case 0x29: // day totals: the band keeps today only, sent with the end date
                int steps = 0, meters = 0, kcal = 0;
                for (int[] s : sport) {
                    steps += s[3];
                    meters += s[4];
                    kcal += s[5];
                }
                replies.add(record(0x29, 0, false, bytes(steps, 3, meters, 2, kcal, 2)));
                break;
            case 0x53: // heart rate per hour, 60 values an hour
                int index = 0;
                for (int hour = 0; days > 0 && hour < 24; hour++) {
                    if (heartRate[hour] > 0) {
                        byte[] values = new byte[61];
                        Arrays.fill(values, (byte) heartRate[hour]);
                        values[0] = (byte) hour;
                        replies.add(record(0x53, index++, true, values));
                    }
                }
                replies.add(record(0x53, index, false, new byte[61]));
                break;
            default:
                break;
        }
        return replies;
    }

    /** index, date (today by the band's clock, or the all-0xFF end date), then the rest */
    private byte[] record(int command, int index, boolean today, byte[] rest) {
        byte[] payload = new byte[5 + rest.length];
        payload[0] = (byte) (index >> 8);
        payload[1] = (byte) index;
        if (today) {
            payload[2] = (byte) (clock.get(Calendar.YEAR) - 2000);
            payload[3] = (byte) clock.get(Calendar.MONTH);
            payload[4] = (byte) (clock.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            payload[2] = payload[3] = payload[4] = (byte) 0xFF;
        }
        System.arraycopy(rest, 0, payload, 5, rest.length);
        return frame(command, payload);
    }

    /** value, size, value, size...: each value big-endian in size bytes */
    private static byte[] bytes(int... valueSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < valueSize.length; i += 2) {
            for (int b = valueSize[i + 1] - 1; b >= 0; b--) {
                out.write(valueSize[i] >> (8 * b));
            }
        }
        return out.toByteArray();
    }

    private static byte[] frame(int command, byte[] payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) 0xAB;
        frame[1] = (byte) command;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }
}
