/*
 * Decodes one fixed-layout byte packet into a session record: a sport type, start and end values,
 * a total energy, and five groups r1 to r5, each holding a time, an energy and an Hr value. The
 * static parse method does all of the decoding. It slices fixed offsets 9 through 40 out of the
 * array, passes each 1- or 2-byte slice to ByteUtil.bytesToInt, and stores each result through its
 * setter. Energy fields are raw counts converted to one decimal place. Index, year, month and day
 * are never filled by parse and are left for the caller to set afterwards.
 */
package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

public class HeartRateDetial extends Result {
    private static final long serialVersionUID = 1L;
    private int sport_type;
    private int start_time;
    private int end_time;
    private float energy;
    private int r1Time;
    private int r2Time;
    private int r3Time;
    private int r4Time;
    private int r5Time;
    
    private float r1Energy;
    private float r2Energy;
    private float r3Energy;
    private float r4Energy;
    private float r5Energy;

    private int r1Hr;
    private int r2Hr;
    private int r3Hr;
    private int r4Hr;
    private int r5Hr;
    
    /**
     * Stays -1 until setIndex is called; parse never changes it.
     */
    int index =-1;
    public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Date fields start at 0 and change only through their setters; parse does not read them from
	 * the packet.
	 */
	int year;
    int month;
    int day;

    public int getYear() {
           return year;
    }

    public void setYear(int year){
           this.year = year;
    }

    public int getMonth() {
           return month;
    }

    public void setMonth(int month){
           this.month = month;
    }

    public int getDay() {
           return day;
    }

    public void setDay(int day){
           this.day = day;
    }
    /**
     * Offsets are absolute positions in datas, and bytes 0 to 8 are skipped. An array shorter than
     * 40 bytes makes Arrays.copyOfRange throw ArrayIndexOutOfBoundsException. An array of exactly
     * 40 bytes gets a zero-filled slice for the last Hr byte.
     */
    public static HeartRateDetial parse(byte[] datas, Context context){
        HeartRateDetial detial = new HeartRateDetial();
        // Byte 9 alone holds the sport type, read as a one-byte slice.
        int type = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 10));
        detial.setSport_type(type);
        int start_time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10,
        		12));
        detial.setStart_time(start_time);
        int end_time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 14));
        detial.setEnd_time(end_time);
        // The raw 2-byte count at 14..15 is multiplied by 0.1 and then by 10, rounded, and divided
        // by 10.0F, which gives the count in tenths as a float. For example, raw 1234 becomes
        // about 1234.0, rounds to 1234, and ends as 123.4. The rounding step absorbs the double
        // error that the 0.1 factor introduces.
        float calorie = Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(
        		datas, 14, 16))*0.1*10)/10.0F;
        detial.setEnergy(calorie);
        // Five 2-byte time values follow back to back at 16..25, in r1 to r5 order.
        int r1Time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 18));
        detial.setR1Time(r1Time);
        int r2Time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 18, 20));
        detial.setR2Time(r2Time);
        int r3Time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 20, 22));
        detial.setR3Time(r3Time);
        int r4Time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 22, 24));
        detial.setR4Time(r4Time);
        int r5Time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 24, 26));
        detial.setR5Time(r5Time);
        
        // Five 2-byte energy values at 26..35 use the same tenths conversion as the total energy.
        float  r1calorie = Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 26, 28))*0.1*10)/10.0F;
        detial.setR1Energy(r1calorie);
        float  r2calorie = Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 28, 30))*0.1*10)/10.0F;
        detial.setR2Energy(r2calorie);
        float  r3calorie = Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 30, 32))*0.1*10)/10.0F;
        detial.setR3Energy(r3calorie);
        float  r4calorie = Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 32, 34))*0.1*10)/10.0F;
        detial.setR4Energy(r4calorie);
        float  r5calorie = Math.round(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 34, 36))*0.1*10)/10.0F;
        detial.setR5Energy(r5calorie);
        
        // Five single-byte Hr values at 36..40 end the layout, so 41 bytes cover every field
        // without padding.
        int r1Hr = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 36,37));
        detial.setR1Hr(r1Hr);
        int r2Hr = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 37, 38));
        detial.setR2Hr(r2Hr);
        int r3Hr = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 38, 39));
        detial.setR3Hr(r3Hr);
        int r4Hr = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 39, 40));
        detial.setR4Hr(r4Hr);
        int r5Hr = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 40, 41));
        detial.setR5Hr(r5Hr);
        
        return detial;
    }

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public float getEnergy() {
        return energy;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public int getR1Time() {
        return r1Time;
    }

    public void setR1Time(int r1Time) {
        this.r1Time = r1Time;
    }

    public int getR2Time() {
        return r2Time;
    }

    public void setR2Time(int r2Time) {
        this.r2Time = r2Time;
    }

    public int getR3Time() {
        return r3Time;
    }

    public void setR3Time(int r3Time) {
        this.r3Time = r3Time;
    }

    public int getR4Time() {
        return r4Time;
    }

    public void setR4Time(int r4Time) {
        this.r4Time = r4Time;
    }

    public int getR5Time() {
        return r5Time;
    }

    public void setR5Time(int r5Time) {
        this.r5Time = r5Time;
    }

    public float getR1Energy() {
		return r1Energy;
	}

	public void setR1Energy(float r1Energy) {
		this.r1Energy = r1Energy;
	}

	public float getR2Energy() {
		return r2Energy;
	}

	public void setR2Energy(float r2Energy) {
		this.r2Energy = r2Energy;
	}

	public float getR3Energy() {
		return r3Energy;
	}

	public void setR3Energy(float r3Energy) {
		this.r3Energy = r3Energy;
	}

	public float getR4Energy() {
		return r4Energy;
	}

	public void setR4Energy(float r4Energy) {
		this.r4Energy = r4Energy;
	}

	public float getR5Energy() {
		return r5Energy;
	}

	public void setR5Energy(float r5Energy) {
		this.r5Energy = r5Energy;
	}

	public int getR1Hr() {
        return r1Hr;
    }

    public void setR1Hr(int r1Hr) {
        this.r1Hr = r1Hr;
    }

    public int getR2Hr() {
        return r2Hr;
    }

    public void setR2Hr(int r2Hr) {
        this.r2Hr = r2Hr;
    }

    public int getR3Hr() {
        return r3Hr;
    }

    public void setR3Hr(int r3Hr) {
        this.r3Hr = r3Hr;
    }

    public int getR4Hr() {
        return r4Hr;
    }

    public void setR4Hr(int r4Hr) {
        this.r4Hr = r4Hr;
    }

    public int getR5Hr() {
        return r5Hr;
    }

    public void setR5Hr(int r5Hr) {
        this.r5Hr = r5Hr;
    }

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Lists every field decoded from the packet but leaves out index, year, month and day.
	 */
	@Override
	public String toString() {
		return "HeartRateDetial [sport_type=" + sport_type + ", start_time="
				+ start_time + ", end_time=" + end_time + ", energy=" + energy
				+ ", r1Time=" + r1Time + ", r2Time=" + r2Time + ", r3Time="
				+ r3Time + ", r4Time=" + r4Time + ", r5Time=" + r5Time
				+ ", r1Energy=" + r1Energy + ", r2Energy=" + r2Energy
				+ ", r3Energy=" + r3Energy + ", r4Energy=" + r4Energy
				+ ", r5Energy=" + r5Energy + ", r1Hr=" + r1Hr + ", r2Hr="
				+ r2Hr + ", r3Hr=" + r3Hr + ", r4Hr=" + r4Hr + ", r5Hr="
				+ r5Hr + "]";
	}

}
