/*
 * Parses the byte frames a wristband reports and turns each into a model object for the rest of
 * the app. The class registers itself with the WristBandDevice singleton, which calls
 * dataFromWristband(type, datas) for every frame. A switch on the type reads fixed byte offsets,
 * builds the matching model and passes it to getData, or passes NFC payloads to getNFCData. Both
 * hooks are empty here, so results only reach other code through an override. Any exception during
 * parsing becomes getData(0xff, null), and in debug builds the raw frame and stack trace go to a
 * log file.
 */
package com.melsavia.android_melsavia_ble.bluetooth;

import android.content.Context;

import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.Alerm;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.DeviceSetting;
import com.melsavia.android_melsavia_ble.model.FMdeviceInfo;
import com.melsavia.android_melsavia_ble.model.HeartRateDetial;
import com.melsavia.android_melsavia_ble.model.HeartRateParams;
import com.melsavia.android_melsavia_ble.model.KeyModel;
import com.melsavia.android_melsavia_ble.model.Power;
import com.melsavia.android_melsavia_ble.model.QuietModeInfo;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.ScheduleResult;
import com.melsavia.android_melsavia_ble.model.SedentaryInfo;
import com.melsavia.android_melsavia_ble.model.SportType;
import com.melsavia.android_melsavia_ble.model.StoredDataInfoTotal;
import com.melsavia.android_melsavia_ble.model.TB_v3_heartRate_data_hours;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.TB_v3_sport_data;
import com.melsavia.android_melsavia_ble.model.UserInfo;
import com.melsavia.android_melsavia_ble.utils.ByteUtil;
import com.melsavia.android_melsavia_ble.utils.LogUtil;
import com.melsavia.android_melsavia_ble.utils.Util;

import java.util.Arrays;
import java.util.Calendar;

public class BluetoothDataParseBiz extends CallbackHandler {
	/**
	 * Directory and file names passed to LogUtil.file; only ERROR_FILE and LOG_FILE_DIR are used
	 * in this class.
	 */
	private final String LOG_FILE_DIR = "Melsavia/";
	private final String ERROR_FILE = "error.txt";
	private final String WRITE_FILE = "write.txt";
	private final String NOTIFY_FILE = "notify.txt";
	private final String BLE_FILE = "ble.txt";

	private Context context;
	private static BluetoothDataParseBiz instance;
	/**
	 * Lazily creates one shared instance on first call; later calls ignore their context and
	 * return that first instance.
	 */
	public static BluetoothDataParseBiz getInstance(Context context){
		if(instance == null){
			instance = new BluetoothDataParseBiz(context);
		}
		return instance;
	}
	/**
	 * Registering with WristBandDevice here means that simply constructing the object is enough
	 * for it to start receiving frames, with no separate start call.
	 */
	public BluetoothDataParseBiz(Context context){
		this.context = context;
		WristBandDevice.getInstance(context).setCallbackHandler(this);
	}

	/**
	 * Both hooks do nothing in this class; a parsed result is lost unless a subclass overrides
	 * them. The result can be null when a frame did not match any layout.
	 */
	public void getData(int type, Result result) {}
	public void getNFCData(int type, byte[] datas){}

	@Override
	public void discoveredServices(int status) {
		super.discoveredServices(status);
	}

	@Override
	public void dataFromWristband(int type, byte[] datas) {
		try{
			switch(type){
			// Type 0 carries two layouts: frames whose first byte is 0x25 are sent on as a payload
			// starting at byte 5, and all others are read as device information.
			case 0:/**解析get0x00*/

				if(datas[0] == (byte)0x25){
					byte[] nfc = Arrays.copyOfRange(datas, 5, datas.length);
					getNFCData(type,nfc);
				}else {
					FMdeviceInfo FMdeviceInfo = new FMdeviceInfo();
					// Fixed offsets: model name in bytes 6-9, two bytes of OAD mode in 10-11,
					// version in 12-15, and a six-byte address in 16-21.
					byte[] name = Arrays.copyOfRange(datas, 6, 10);
					FMdeviceInfo.setModel(Util.ascii2String(name));
					FMdeviceInfo.setOadmode(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 12)));
					FMdeviceInfo.setSwversion(datas[12]+"."+ datas[13]+"."+ datas[14]+"."+ datas[15]);
					FMdeviceInfo.setIntSwversion(ByteUtil.bytesToIntForVersion(Arrays.copyOfRange(datas, 12, 16)));
					FMdeviceInfo.setBleAddr(ByteUtil.byteArrayToString(Arrays.copyOfRange(datas, 16, 22)));
					getData(type, FMdeviceInfo);
				}
				break;
			case Constants.CMD_DEVICE_POWER:/**解析get0x01*/
				
				// The battery value is the single byte at offset 4.
				int power =  ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
				Power p = new Power(power);
				getData(type, p);
				break;
			case 6: /**解析get0x06*/
	// [0xab, 0x06, 0x00, 0x06, 0x01, 0x16, 0x02, 0x23, 0x00, 0x00]
				QuietModeInfo q = null;
				// When the length check fails, q stays null and getData still receives that null.
				// For the sample frame above, opened reads 1 and the start hour reads 0x16, which
				// is 22.
				if(4 <= datas.length && 8 <= datas.length){
					q = new QuietModeInfo();
					q.setOpened(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
					q.setStartHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
					q.setStartMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
					q.setEndHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
					q.setEndMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)));
				}else{
					LogUtil.i("06数据："+datas.length);
				}
				
				getData(type, q);
				break;
			case 8: /**解析get0x08*/

				// StoredDataInfoTotal does all the parsing for this type; this method only
				// forwards what parse08Data returns.
				StoredDataInfoTotal storeDataTotal = new StoredDataInfoTotal();
				getData(type, storeDataTotal.parse08Data(datas));
				break;
			case 21:/**解析get0x15*/

				Alerm alerm = new Alerm(); 
				// Byte 3 decides the alarm layout: when it is 4 there is no id byte, every field
				// sits one byte earlier, and the id is forced to 0; for any other value the id is
				// read from byte 4.
				if(datas[3] != 4){
					alerm.setId(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
					alerm.setFlag(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
					alerm.setRepeat(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
					alerm.setHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
					alerm.setMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9))); 
				}else if( datas[3] == 4){
					alerm.setId(0);
					alerm.setFlag(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
					alerm.setRepeat(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
					alerm.setHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
					alerm.setMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8))); 
				}
				getData(type, alerm);
				break;
			case 23:/**解析get0x17*/
				SedentaryInfo se_info = new SedentaryInfo();
				// Each item takes 6 bytes starting at offset 4: repeat, start hour, end hour,
				// duration, then a two-byte count. For example, item 1 reads repeat at byte 10 and
				// the count from bytes 14-15.
				for (int i = 0; i < SedentaryInfo.CALLBACK_ITEM_COUNT; i++) {
					SedentaryInfo.Sedentary sde = se_info.new Sedentary();

					sde.setRepeat(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4+i*6, 5+i*6)));
					sde.setStart_hour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5+i*6, 6+i*6)));
					sde.setEnd_hour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6+i*6, 7+i*6)));
					// The duration byte is multiplied by 5, so a raw value of 6 is stored as 30.
					sde.setDuration(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7+i*6, 8+i*6)) * 5);
					sde.setWork_counts(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8+i*6, 10+i*6)));

					se_info.getList().add(sde);
				}

				getData(type, se_info);
				break;
			case 25:/**解析get0x19*/
			    // The layout is chosen by total frame length. Lengths 15, 16, 18, 19 and 20 each
			    // add fields to the previous layout. Any other length of 15 or more, such as 17,
			    // leaves info null and delivers null.
			    DeviceSetting info = null;

                // Bytes 9 and 14 are skipped by every layout below, so the start and end values
                // always come from bytes 10 and 11.
                if( datas.length < 15){    //15
                    int isBrighten = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    int isTurnWrist = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6));
                    int meters = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
                    int hour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8));
                    int autoSleep = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9));
                    int startTime = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11));
                    int endTime = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12));
                    info = new DeviceSetting(isBrighten,isTurnWrist,meters,hour,autoSleep,startTime,endTime);
			    }else if(datas.length == 15){      //十五字节
                    int isBrighten = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    int isTurnWrist = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6));
                    int meters = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
                    int hour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8));
                    int autoSleep = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9));
                    int startTime = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11));
                    int endTime = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12));
                    int isScreenModle = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 13));
                    int isUseEN = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 14));

                    info = new DeviceSetting(isBrighten,isTurnWrist,meters,hour,autoSleep,startTime,endTime ,isScreenModle,isUseEN);
                }else if(datas.length == 16){    //十六字节
                    int isBrighten = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    int isTurnWrist = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6));
                    int meters = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
                    int hour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8));
                    int autoSleep = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9));
                    int startTime = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11));
                    int endTime = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12));
                    int isScreenModle = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 13));
                    int isUseEN = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 14));
                    // The date-format flag comes from byte 15, not 14, so a 16-byte frame still
                    // reads bytes 12 and 13 exactly as the 15-byte layout does.
                    int isYY_MMormat = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 15, 16));

                    info = new DeviceSetting(isBrighten,isTurnWrist,meters,hour,autoSleep,startTime,endTime ,isScreenModle,isUseEN,isYY_MMormat);
                }else if(datas.length == 18){
                    int isBrighten = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    int turnWrist = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6));
                    int meters = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
                    int hour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8));
                    int autoSleep = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9));
                    int backLighttSt = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11));
                    int backLighttEt = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12));
                    int isScreenModle = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 13));
                    int isUseEN = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 14));
                    int isYY_MMormat = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 15, 16));

                    // The 18-byte layout adds bytes 16 and 17; the 19- and 20-byte layouts add
                    // bytes 18 and 19 one at a time after them.
                    int reverse_st = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 17));

                    int reverse_et = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 17, 18));

                    info = new DeviceSetting(isBrighten,turnWrist,meters,hour,autoSleep,backLighttSt,backLighttEt ,isScreenModle,isUseEN,isYY_MMormat,reverse_st, reverse_et);
                }else if(datas.length == 19){
                    int isBrighten = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    int turnWrist = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6));
                    int meters = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
                    int hour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8));
                    int autoSleep = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9));
                    int backLighttSt = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11));
                    int backLighttEt = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12));
                    int isScreenModle = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 13));
                    int isUseEN = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 14));
                    int isYY_MMormat = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 15, 16));
                    int reverse_st = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 17));
                    int reverse_et = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 17, 18));
                    int setHrWave = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 18, 19));

                    info = new DeviceSetting(isBrighten,turnWrist,meters,hour,autoSleep,backLighttSt,backLighttEt ,isScreenModle,isUseEN,isYY_MMormat,reverse_st, reverse_et, setHrWave);
                }else if(datas.length == 20){
                    int isBrighten = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    int turnWrist = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6));
                    int meters = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
                    int hour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8));
                    int autoSleep = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9));
                    int backLighttSt = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11));
                    int backLighttEt = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12));
                    int isScreenModle = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 13));
                    int isUseEN = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 14));
                    int isYY_MMormat = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 15, 16));
                    int reverse_st = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 17));
                    int reverse_et = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 17, 18));
                    int setHrWave = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 18, 19));
                    int isFindPhoneOpen = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 19, 20));

                    info = new DeviceSetting(isBrighten,turnWrist,meters,hour,autoSleep,backLighttSt,backLighttEt,isScreenModle,isUseEN,isYY_MMormat,reverse_st, reverse_et,setHrWave,isFindPhoneOpen);
                }
                getData(type, info);

				break;
			case 26:/**解析get0x1A*/
				// SportType does the whole parse and also receives the context.
				SportType sportTypeBean = SportType.parse(datas,context);
				getData(type, sportTypeBean);
				break;
			case 29: /**解析get0x1D*/
				// Only byte 4 is read, and it becomes the schedule result code.
				int scTime = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
				ScheduleResult result = new ScheduleResult();
				result.setResult(scTime);
				getData(type, result);
				break;
			case 30: /**解析get0x1E*/
				// Three consecutive bytes from offset 4 give the total, the remaining count and
				// the starting day, in that order.
				int ScheduleTotal = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
				int remainingSchedule = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6));
				int ScheduleFromWhatDay = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
				ScheduleResult SR = new ScheduleResult(ScheduleTotal, remainingSchedule, ScheduleFromWhatDay);
				getData(type, SR);
				break;
			case 33:/**解析get0x21*/
				UserInfo user = new UserInfo();
				user.setHeight(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
				user.setWeight(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
				user.setGender(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
				user.setAge(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
				// Height, weight, gender and age take one byte each at offsets 4-7; the target is
				// the only two-byte field, in bytes 8-9.
				user.setTarget(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 10)));
				getData(type,user);
				break;
			case Constants.CMD_SEGMENT_DATA:
	        /*解析get0x28*/
				if (datas[9] == 0) {
					TB_v3_sleep_data sleepEntity = TB_v3_sleep_data.parse(datas,context);
					getData(type, sleepEntity);
				} else {
					if (datas[9] == (byte) 0xff) {
					} else {
						// Dates are stored as offsets: the year byte is added to 2000, and the
						// month and day bytes are zero-based, so raw month 0 and day 0 become
						// month 1, day 1.
						int year = ByteUtil.bytesToInt(Arrays
								.copyOfRange(datas, 6, 7)) + 2000;
						int month = ByteUtil.bytesToInt(Arrays
								.copyOfRange(datas, 7, 8)) + 1;
						int day = ByteUtil.bytesToInt(Arrays
								.copyOfRange(datas, 8, 9)) + 1;
						Calendar localTime = Calendar.getInstance();
						// Calendar months count from zero, so the one-based month is converted
						// back by subtracting 1 before set is called.
						localTime.set(year, month - 1, day);
						int week = localTime.get(Calendar.DAY_OF_WEEK);
						// A fixed goal of 10*1000 = 10000 is passed to the sport parser; nothing
						// in the frame changes it.
						int goal = 10*1000;
						TB_v3_sport_data entity = TB_v3_sport_data.parse(datas,context,goal);
						getData(type, entity);
					}
				}
				break;
            case Constants.CMD_DIALY_CURR_DATA:/**解析get0x29*/
                // CurrData_0x29 parses the whole frame; this case only forwards the result.
                CurrData_0x29 data = CurrData_0x29.parse(datas, context);
                getData(type, data);
                break;
			case 64: /**解析get0x40*/
				// The key state is the single byte at offset 4.
				int keys = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
				KeyModel keyInfo = new KeyModel(keys);
				getData(type, keyInfo);
				break;
			case 80: /**解析get0x50*/
				HeartRateParams hrp = new HeartRateParams();
				hrp.setHeartrateExist(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
				hrp.setStrong(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
				hrp.setTime(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
				hrp.setStatue(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
				// The version uses the same version-specific conversion as the device firmware
				// version, applied here to the two bytes 8-9.
				hrp.setVersion(ByteUtil.bytesToIntForVersion(Arrays.copyOfRange(datas, 8, 10)));
				getData(type, hrp);
				break;
			case 81: /**解析get0x51*/
				// HeartRateDetial.parse runs first; the date and index set below then overwrite
				// whatever it set for those fields, taking them straight from bytes 4-8.
				HeartRateDetial hrd = HeartRateDetial.parse(datas,context);
				LogUtil.i("心率数据"+hrd.toString());
				int year = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)) + 2000;
				int month = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)) + 1;
				int day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)) + 1;

				hrd.setYear(year);
				hrd.setMonth(month);
				hrd.setDay(day);
				hrd.setIndex(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 6)));

				Calendar localTime = Calendar.getInstance();
				localTime.set(year, month - 1, day);
				int week = localTime.get(Calendar.WEEK_OF_YEAR);

				// A record whose year, month and day bytes all read 255 is dropped, so getData is
				// not called for it. Because of the offsets added above, this compares against
				// 2255, 256 and 256.
				if (year - 2000 == 255 && month - 1 == 255 && day - 1 == 255) {

				}else {
					getData(type, hrd);
				}
				break;
			case Constants.CMD_HEARTRATE_DATA_HOUR: /**解析get0x53*/
				TB_v3_heartRate_data_hours heartRateData_hours = new TB_v3_heartRate_data_hours();
				// Only frames of at least 10 bytes are parsed; shorter ones are logged and
				// delivered as a null record.
				if (datas.length >= 6 && datas.length >=10){
					heartRateData_hours.setIndex(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 6)));
					int year1 = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)) + 2000;
					int month1 = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)) + 1;
					int day1 = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)) + 1;
					int hour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 10));
					Calendar localTime1 = Calendar.getInstance();
					localTime1.set(year1, month1 - 1, day1);
					int week1 = localTime1.get(Calendar.WEEK_OF_YEAR);
					// When all three date bytes read 255, the stored year, month and day are set
					// to the raw 255 rather than the offset values. Week and time stamp are still
					// computed from the offset values.
					if (year1 - 2000 == 255 && month1 - 1 == 255 && day1 - 1 == 255 ) {
						heartRateData_hours.setYear(255);
						heartRateData_hours.setMonth(255);
						heartRateData_hours.setDay(255);
					}else {
						heartRateData_hours.setYear(year1);
						heartRateData_hours.setMonth(month1);
						heartRateData_hours.setDay(day1);
					}

					heartRateData_hours.setWeek(week1);
					heartRateData_hours.setHours(hour);
					heartRateData_hours.set_uploaded(0);
					// The time stamp is year × month + day × 25 + hour + uid, using the offset
					// values. For month 1, day 1 and hour 3 it is year + 25 + 3 + uid.
					heartRateData_hours.setTime_stamp(year1 * month1 + day1 * 25 + hour + heartRateData_hours.getUid());

					// There are 60 one-byte readings, one per slot, starting at offset 10. Reading
					// i comes from byte 10 + i, so a full record runs through byte 69.
					Integer[] detail_data = new Integer[60];
					for (int i = 0; i < 60; i++) {
						detail_data[i] = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10 + i, 11 + i));
					}
					heartRateData_hours.setDetail_data(detail_data);
				}else {
					LogUtil.i("53"+"datas.length"+datas.length);
					heartRateData_hours = null ;
				}
				getData(type, heartRateData_hours);
				break;
			// Type 255 is passed straight through with a null result, which matches the value used
			// by the error path below.
			case 255:
				getData(type, null);
				break;
			// Unknown types are ignored, so no callback is made.
			default:
				break;
			} 

		}catch(Exception ex){
			// Any exception thrown while parsing, including a short frame read past its end, is
			// reported as type 0xff with a null result before any logging happens.
			getData(0xff, null);
			if (Constants.Debug.DEBUG) {
				try{

					// Each failure appends the frame length, its bytes and the current thread name
					// to the error file, then one line for each stack frame.
					LogUtil.file("---"+datas.length+"---"+Util.bytesToString(datas)+"    Thread:"+Thread.currentThread().getName(), ERROR_FILE, LOG_FILE_DIR);

					StackTraceElement stackTrace[] = ex.getStackTrace();
					for (StackTraceElement element : stackTrace) {
						LogUtil.file(element.toString(), ERROR_FILE, LOG_FILE_DIR);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

}
