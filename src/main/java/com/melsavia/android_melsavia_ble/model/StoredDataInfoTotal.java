/*
 * Splits a stored-data summary packet into a list of StoredDataInfoDetail entries, one per 7-byte
 * record after a 4-byte header, and keeps the entry count in dataTypeNum.
 */
package com.melsavia.android_melsavia_ble.model;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class StoredDataInfoTotal extends Result {
    private ArrayList infoList = new ArrayList();
    private int dataTypeNum;

    public ArrayList getInfoList() {
        return infoList;
    }

    public void setInfoList(ArrayList infoList) {
        this.infoList = infoList;
    }

    public int getDataTypeNum() {
        return dataTypeNum;
    }

    public void setDataTypeNum(int dataTypeNum) {
        this.dataTypeNum = dataTypeNum;
    }

    /**
     * Fills this instance in place and returns it, or returns null when there are fewer than 4
     * bytes. Earlier entries are cleared first, so a second call replaces the list rather than
     * appending to it. Integer division drops any trailing partial record: 19 bytes give (19-4)/7
     * = 2 entries and one ignored byte.
     */
    public StoredDataInfoTotal parse08Data(byte[] datas) {
        if (datas.length < 4) {
            return null;
        }
        dataTypeNum = (datas.length - 4)/7;

        infoList.clear();
        for (int i = 0; i < dataTypeNum; i++) {
            int startPos = (4+7*i);
            int endPos = (4+7*(i+1));
            byte[] subData = Arrays.copyOfRange(datas, startPos, endPos);
            StoredDataInfoDetail storedDataInfoDetail = new StoredDataInfoDetail();
            // Within a record, byte 0 is the type, passed on as a signed byte. Bytes 1-2, 3-4 and
            // 5-6 hold the max range, start index and end index.
            storedDataInfoDetail.setType(subData[0]);
            int max = ByteUtil.bytesToInt(Arrays.copyOfRange(subData, 1, 3));
            storedDataInfoDetail.setMax_range(max);
            int start = ByteUtil.bytesToInt(Arrays.copyOfRange(subData, 3, 5));
            storedDataInfoDetail.setStart_index(start);
            int end= ByteUtil.bytesToInt(Arrays.copyOfRange(subData, 5, 7));
            storedDataInfoDetail.setEnd_index(end);
            infoList.add(storedDataInfoDetail);
        }
        return this;
    }
}
