/*
 * Keeps BatchDps records that could not be uploaded in an MMKV store, as one set of JSON strings
 * per device id. setDeviceId reports them again through restoreCache. saveToCache merges new
 * records into the stored set. restoreCache reads and deletes the set, then reports it in batches
 * of up to 100, and failed batches are written back. restoreCache, setDeviceId and saveToCache are
 * synchronized on the instance.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChannelDataCache {
    /**
     * Keys are device ids, and each value is a set of BatchDps serialized as JSON.
     */
    public MMKVManager cacheStore = new MMKVManager(TuyaBaseSdk.getApplication(), "ble_channel_cache_data_V2");
    public String deviceId;
    /**
     * Used only to tag log lines.
     */
    public String uuid;
    public DpReportService dpReportService = new DpReportService();
    public static final String TAG = "tyble_ChannelData";

    public synchronized void restoreCache() {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (!this.cacheStore.contains(deviceId)) {
            return;
        }
        HashSet<String> stringSet = (HashSet<String>) this.cacheStore.getStringSet(this.deviceId, new HashSet<String>());
        // The entry is deleted before uploading. Records survive only if a failure path writes
        // them back through saveToCache.
        this.cacheStore.remove(this.deviceId);
        if (stringSet != null && stringSet.size() > 0) {
            List<DataParseBean.BatchDps> batchDpsList = new ArrayList<>(stringSet.size());
            for (String s : stringSet) {
                // Records come from a HashSet, so their order is not kept. Each string parses back
                // into one BatchDps.
                batchDpsList.add(JSON.parseObject(s, DataParseBean.BatchDps.class));
            }
            uploadToServer3(this.deviceId, batchDpsList);
        }
    }




    /**
     * Unlike setDeviceId, this only stores the ids and does not call restoreCache.
     */
    public void setDevice(String deviceId, String uuid) {
        this.deviceId = deviceId;
        this.uuid = uuid;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        this.restoreCache();
    }


    public void cacheDps(int timestamp, String dpsJson) {
        DataParseBean.BatchDps batchDps = new DataParseBean.BatchDps();
        // A zero timestamp is replaced by the current time in seconds; for example, 12,345 ms
        // becomes 12.
        String timeStr = String.valueOf(timestamp == 0 ? System.currentTimeMillis() / 1000 : timestamp);
        batchDps.setDpsTime(timeStr);
        batchDps.setDps(dpsJson);
        L.d(TAG, "saveDpsToCache: batchDps = " + batchDps);
        ArrayList<DataParseBean.BatchDps> batchDpsList = new ArrayList<>();
        batchDpsList.add(batchDps);
        saveToCache(batchDpsList);
    }

    /**
     * 从缓存的数据中,提取出一部分数据用来上报
     */
     private List<DataParseBean.BatchDps> takeBatch(List<DataParseBean.BatchDps> dpsList) {
         // Removes up to 100 records from the front of dpsList itself, so the recursive upload
         // sees a shorter list each time.
         if (dpsList != null && dpsList.size() != 0) {
             List<DataParseBean.BatchDps> batchDpsList = new ArrayList<>();
             int dpSize = dpsList.size();
             int batchSize = dpSize > 100 ? 100 : dpSize;

             for (int i = 0; i < batchSize; ++i) {
                 batchDpsList.add(dpsList.remove(0));
             }
             return batchDpsList;
         } else {
             return new ArrayList<>();
         }
     }


    public synchronized void saveToCache(List<DataParseBean.BatchDps> dpsList) {
        if (dpsList == null || dpsList.size() == 0) {
            return;
        }
        HashSet<String> cacheSet = null;
        try {
            // If the read throws, cacheSet stays null and a fresh set is used. The stored entry is
            // then overwritten with only the new records.
            cacheSet = (HashSet<String>) this.cacheStore.getStringSet(deviceId, new HashSet<String>());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cacheSet == null) {
            cacheSet = new HashSet<>();
        }
        for (DataParseBean.BatchDps batchDps : dpsList) {
            String jsonStr = JSON.toJSONString(batchDps);
            // The set holds JSON strings, so a record that serializes the same as a stored one is
            // kept only once.
            cacheSet.add(jsonStr);
        }
        this.cacheStore.putStringSet(deviceId, cacheSet);
    }

    private void log(String msg) {
        ChannelLogger.INSTANCE.log(uuid, msg);
    }

    /**
     * Uses the same recursive 100-record batching as the controller. Since there is no listener
     * here, the end is only logged.
     */
    private void uploadToServer3(final String deviceId, final List<DataParseBean.BatchDps> batchDps) {
        L.d(TAG, "uploadToServer() called with: deviceId = [" + deviceId + "" + batchDps.size() + "]");
        log("[cache] uploadToServer() called with: deviceId = [" + deviceId + "" + batchDps.size() + "]");
        final List<DataParseBean.BatchDps> dataList = takeBatch(batchDps);
        if(dataList.size() == 0){
            L.d(TAG, "[upload] data upload over");
            log("[upload] data upload over");
            return;
        }
        log("[upload] uploadToServer size = " + dataList.size() + ", data = " + JSON.toJSONString(dataList));
        dpReportService.report(deviceId, deviceId, JSON.toJSONString(dataList), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // On failure the batch is cached again unless the error code is ILLEGAL. The
                // records not yet sent are saved as well, for a later restoreCache.
                if(!TextUtils.equals(businessResponse.getErrorCode(), "ILLEGAL")){
                    saveToCache(dataList);
                }
                saveToCache(batchDps);
                log("[upload][ERROR] size = " + dataList.size() + ",  msg = " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.d(TAG, "upload bleDeviceDpReport  onSuccess " + aBoolean);
                // After a success, the next batch is taken from the list that takeBatch has
                // already shortened.
                uploadToServer3(deviceId, batchDps);
                log("[upload][SUCCESS] upload size = " + dataList.size() + "： upload result " + aBoolean);
                L.d(TAG, "[upload][SUCCESS] upload size = " + dataList.size() + "： upload result " + aBoolean);
            }
        });
    }
}
