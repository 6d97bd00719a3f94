/*
 * Runs a data transfer from a BLE device that arrives as notifications. openDataChannel writes a
 * start command and arms a timeout, and each notification is then dispatched by its first byte.
 * Code04 frames either announce a package index or add payload chunks to packageDataList. Code05
 * checks that package by index, length and CRC, acks it and moves it into dataList, and Code07
 * checks the whole transfer. The collected data becomes BatchDps records, parsed per package in
 * transfer mode 1 or in one pass at the end, and is reported in batches of up to 100; a failed
 * batch is saved to ChannelDataCache. The main-looper handler holds the timeout and upload tasks,
 * and the transforming flag refuses new channels until notifySuccess or notifyFail clears it.
 */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelController {

    /**
     * 收到 Code05 后等待后续数据的时间，超时则结束传输
     */
    public static final long ACK_DELAY_MILLIS = 10000L;
    /**
     * Inactivity limit for a transfer. It is armed when a channel opens and re-armed on every
     * non-empty notification. When it expires, timeoutTask reports failure 265.
     */
    public static final long TIMEOUT_MILLIS = 20000L;
    /**
     * Chunks of the current package, each a Code04 frame without its code byte. They are merged
     * and checked on Code05, then cleared.
     */
    public List<byte[]> packageDataList = new ArrayList<>();
    public String deviceId;
    /**
     * Packages that passed checkData, kept in arrival order. They are merged and checked against
     * the Code07 totals.
     */
    public List<byte[]> dataList = new ArrayList<>();
    public DataChannelListener channelListener;

    /**
     * 当前包 index
     */
    public int packageIndex;

    /**
     * Filled only in transfer mode 1. It is built from the first package and extended with each
     * later batch, and finishTransform uploads its batchDps.
     */
    public DataParseBean parseBean;
    public static final String TAG = "tyble_ChannelController";

    /**
     * Code01 中设备返回的传输模式
     */
    public int transformMode = 0;
    /**
     * 是否正在传输数据，避免重复提交传输命令
     */
    public AtomicBoolean transforming = new AtomicBoolean(false);

    /**
     * Timeouts, uploadTask and parse results all run on the main thread. notifyFail and
     * notifySuccess remove every pending callback from this handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            notifyFail(265, "time out");
        }
    };

    /**
     * Posted after each Code05 that passes checkData and pushed back by the next one. Ten seconds
     * without a new package therefore ends the transfer through finishTransform.
     */
    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            finishTransform();
        }
    };

    public DpReportService dpReportService = new DpReportService();
    public ChannelDataCache dataCache = new ChannelDataCache();

    /**
     * The controller keeps the uuid argument as its deviceId, which is the target for BLE writes
     * and log tags. The cache receives the deviceId argument as its storage and upload key.
     */
    public void initDevice(String uuid, String deviceId) {
        this.deviceId = uuid;
        dataCache.setDevice(deviceId, uuid);
    }

    public void onNotificationReceived2(byte[] value) {
        L.d(TAG, "onNotificationReceived() value = [" + HexUtils.toHex(value) + "]");
        // Null or empty notifications are ignored and do not re-arm the timeout.
        if (value == null || value.length == 0) {
            return;
        }
        int code = value[0] & 0xff;
        // Any non-empty notification, whatever its code, restarts the 20-second inactivity window.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
        if (code == 1) {
            parseCode01(value);
        } else if (code == 4) {
            parseCode042(value);
        } else if (code == 10) {
            //停止接收数据
            notifySuccess("stop success");
        } else if (code == 7) {
            // Code07 is the final summary, so the timeout and any pending uploadTask are cancelled
            // before the whole transfer is checked.
            handler.removeCallbacksAndMessages(null);
            parseCode07(value);
        } else if (code == 5) {
            parseCode05(value);
        }
    }

    /**
     * 检查数据完整性
     */
    private void parseCode07(byte[] data0) {
        // check starts at 1 (length error) and stays there when the frame is not 9 bytes or the
        // merged length differs. It becomes 2 on a CRC mismatch and 0 on success.
        int check = 1;
        byte[] crc2Data = ByteListUtils.merge(dataList);
        if (data0.length == 9) {
            // Bytes 1-4 hold the big-endian total length and bytes 5-8 the CRC. For example, 00 00
            // 01 2C gives a length of 300.
            int length = (toUnsigned(data0[1]) << 24 |
                    toUnsigned(data0[2]) << 16 |
                    toUnsigned(data0[3]) << 8 |
                    toUnsigned(data0[4]));
            int crc = (toUnsigned(data0[5]) << 24 |
                    toUnsigned(data0[6]) << 16 |
                    toUnsigned(data0[7]) << 8 |
                    toUnsigned(data0[8]));
            L.i(TAG, "parseCode07:  crc = " + crc + "" + CrcUtils.crc(crc2Data) + "， length= " + length);
            if (crc2Data.length == length) {
                if (crc == CrcUtils.crc(crc2Data)) {
                    check = 0;
                } else {
                    check = 2;
                }
            }
        }
        L.i(TAG, "parseCode07:  check = " + check);

        log("[Code07] all data " + " check = " + check + "（0x00->success 0x01->length error 0x02->crc error）");
        // The result goes to the device before any parse or upload, whatever its value.
        sendData(CommandFactory.resultCommand(check));

        // Mode 1 has already parsed each package, so finishTransform runs regardless of check.
        // Other modes parse the whole merged buffer only when check is 0.
        if (transformMode == 1) {
            finishTransform();
        } else {
            if (check == 0) {
                parseAsync(crc2Data);
            } else {
                notifyFail(264, "ERROR_DATA_CHECK");
            }
        }
    }


    private void parseCode05(byte[] value) {
        // The Code04 chunks of the current package are merged so their length and CRC can be
        // compared with this Code05 frame.
        byte[] data05 = ByteListUtils.merge(packageDataList);
        int check = checkData(data05, value);
        // A package that fails gets an ack carrying the checkData code. Nothing is added to
        // dataList and the upload timer is not re-armed.
        if (check != 0) {
            sendData(CommandFactory.ackCommand(check));
            return;
        }
        // 传输模式 1：每个数据包收到后立即解析
        if (transformMode == 1) {
            // An empty dataList marks the first package. parseFirstPackage turns it into
            // parseBean, whose timeDpId and dpDesList are used to parse every later package.
            if (dataList.size() == 0) {
                DataParseBean parse = DataParser.parseFirstPackage(deviceId, data05);
                if (parse != null) {
                    parseBean = parse;
                } else {
                    // A parse failure becomes ack code 3, but the package is still appended to
                    // dataList below.
                    check = 3;
                }
            } else {
                if (parseBean != null) {
                    List<DataParseBean.BatchDps> parse = DataParser.parseBatch(deviceId, data05,
                            parseBean.timeDpId, parseBean.dpDesList);
                    if (parse != null) {
                        if (parseBean.batchDps == null) {
                            parseBean.batchDps = new ArrayList<>();
                        }
                        parseBean.batchDps.addAll(parse);
                    } else {
                        check = 3;
                    }
                } else {
                    check = 3;
                }
            }
        }
        // This runs in every mode once checkData has passed, so dataList holds one entry per
        // accepted package.
        dataList.add(data05);
        packageDataList.clear();
        L.i(TAG, "parseCode05:  check = " + check);
        log("[Code05]  check = " + check + ";(0x00->success；0x01->index error；0x02->length error)");
        sendData(CommandFactory.ackCommand(check));
        handler.removeCallbacks(uploadTask);
        handler.postDelayed(uploadTask, ACK_DELAY_MILLIS);
    }

    private void sendData(byte[] commandData) {
        L.d(TAG, "sendData... " + HexUtils.toHex(commandData));
        log("sendData: " + HexUtils.toHex(commandData));
        // The write is asynchronous. Only a non-zero response code is acted on, and it fails the
        // whole transfer with 258.
        BleManager.getInstance().getConnection().write(deviceId, BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, commandData, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code != 0) {
                    notifyFail(258, "ERROR_BLE_ERROR");
                    log("[ERROR] command send FAIL code =  " + code);
                }
            }
        });
    }

    private void finishTransform() {
        // Cancels the timeout and upload tasks so they cannot fire again after this point.
        handler.removeCallbacksAndMessages(null);
        // With no records collected in parseBean there is nothing to upload, so the transfer fails
        // with 264.
        if (parseBean == null || parseBean.batchDps == null || parseBean.batchDps.size() <= 0) {
            notifyFail(264, "ERROR_DATA_CHECK");
            return;
        }
        // Uploads use the cache's device id, not this.deviceId, which holds the uuid.
        String deviceId = dataCache.getDeviceId();
        if (deviceId == null) {
            notifyFail(261, "ERROR_BLE_NO_DEV_ID");
            return;
        }
        uploadToServer2(deviceId, parseBean.batchDps);
    }


    /**
     * 解析设备回复命令 04
     */
    private void parseCode042(byte[] data) {
        // A 20-byte frame with the four marker bytes at positions 1-4 announces a new package.
        // Bytes 5-6 give its big-endian index (00 03 gives 3), and any leftover chunks are
        // dropped. Any other Code04 frame is payload.
        if (data.length == 20
                && toUnsigned(data[1]) == 0x55
                && toUnsigned(data[2]) == 0xaa
                && toUnsigned(data[3]) == 0x5a
                && toUnsigned(data[4]) == 0xa5) {
            int index = ((data[5] & 0xff) << 8) | (data[6] & 0xff);
            this.packageIndex = index;
            L.d(TAG, "parseCode04() called package index = [" + packageIndex + "]");
            log("[Code04] called package index = [" + packageIndex + "");
            packageDataList.clear();
        } else {
            packageDataList.add(ByteUtils.subArray(data, 1));
            L.d(TAG, "parseCode04() index = [" + packageIndex + "],dataList size  = [" + packageDataList.size() + "]");
        }
    }

    private void parseCode01(byte[] data1) {
        // Only 5-byte frames are read. Byte 1 sets transformMode and byte 2 is the status: 0 means
        // start, 1 ends with success and 2 fails with 260. Other statuses only keep the timeout
        // running.
        if (data1.length == 5) {
            transformMode = data1[1] & 0xff;
            int type = data1[2] & 0xff;
            if (type == 0) {
                //上行数据开始
                log("[Code01]receive: " + HexUtils.toHex(data1) + ", normal start transform data");
            } else if (type == 1) {
                //正常传输完成
                log("[Code01]receive: " + HexUtils.toHex(data1) + ", WARNING!!! no more data");
                notifySuccess("no more data");
            } else if (type == 2) {
                //出错
                log("[Code01]receive: " + HexUtils.toHex(data1) + "");
                notifyFail(260, "ERROR_BLE_BUSY");
            }
        }
    }

    /**
     * 异步解析数据，解析完成后在主线程上报
     */
    private int parseAsync(final byte[] data) {
        // Parsing runs through the executor, and its result is posted back to the main handler.
        // Listener calls and uploads therefore happen on the main thread.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                final DataParseBean bean = DataParser.parse(deviceId, data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bean != null) {
                            String deviceId = dataCache.getDeviceId();
                            if (deviceId == null) {
                                notifyFail(261, "ERROR_BLE_NO_DEV_ID");
                                return;
                            }
                            log("[parse][SUCCESS] parseBean.batchDps = " + bean.batchDps.size());
                            uploadToServer2(deviceId, bean.batchDps);
                        } else {
                            log("[parse][ERROR] Observer onError something wrong ");
                            notifyFail(262, "ERROR_DATA_PARSE");
                        }
                    }
                });

            }
        });
        // The value is constant, and the Code07 caller does not use it.
        return 0;
    }


    /**
     * Sends the list recursively. Each call takes up to 100 records out of batchDps, and on
     * success it calls itself with the shorter list. An empty remainder ends with
     * notifySuccess("true"). For example, 250 records go up as 100, 100 and 50, and a fourth call
     * succeeds.
     */
    private void uploadToServer2(final String deviceId, final List<DataParseBean.BatchDps> batchDps) {
        L.d(TAG, "uploadToServer() called with: deviceId = [" + deviceId + "" + batchDps.size() + "]");
        final List<DataParseBean.BatchDps> dataList = takeUploadBatch(batchDps);
        if(dataList.size() == 0){
            notifySuccess("true");
            log("[upload] data upload over");
            return;
        }
        log("[upload] uploadToServer size = " + dataList.size() + ", data = " + JSON.toJSONString(dataList));
        dpReportService.report(deviceId, deviceId, JSON.toJSONString(dataList), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Only the failed batch is cached; records still in batchDps are not. The transfer
                // then ends with 263.
                dataCache.saveToCache(dataList);
                log("[upload][ERROR] size = " + dataList.size() + ",  msg = " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                notifyFail(263, "ERROR_DATA_UPLOAD");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.d(TAG, "upload bleDeviceDpReport  onSuccess " + aBoolean);
                uploadToServer2(deviceId, batchDps);
                log("[upload][SUCCESS] upload size = " + dataList.size() + "： upload result " + aBoolean);
            }
        });
    }

    public void openDataChannel(DataChannelListener listener) {
        log("openDataChannel  =");
        // deviceId comes from initDevice. Without it there is no write target, so the listener
        // fails at once.
        if (TextUtils.isEmpty(deviceId)) {
            if (listener != null) {
                listener.onFail(258, "ERROR_BLE_ERROR");
            }
            log("check uuid error  ERROR_BLE_ERROR");
            return;
        }
        //正在传输数据，不允许重复命令
        if (transforming.get()) {
            L.d(TAG, "openDataChannel: already in transform data,please wait");
            if (listener != null) {
                listener.onFail(258, "already in transform data,please wait");
            }
            return;
        }
        // Stays set until notifySuccess or notifyFail. The timeout triggers notifyFail if the
        // device goes quiet.
        transforming.set(true);
        handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
        channelListener = listener;
        // Both buffers are emptied so the new transfer starts with no packages. parseBean is
        // replaced only when mode 1 parses a first package.
        dataList.clear();
        packageDataList.clear();
        sendData(CommandFactory.startCommand());
    }

    /**
     * 不管有没有传输数据，都永远可以停止DCA
     */
    public void stopTransform() {
        // Writes the stop command without touching transforming or the timers. The device's Code10
        // reply is what reports success.
        sendData(CommandFactory.stopCommand());
    }


    /**
     * @return 0:代表数据全部正常 1 代表index出错，2 代表数据长度错误 3 crc错误
     */
    private int checkData(byte[] crc2Data, byte[] value) {
        int check = 0;
        // Frames that are not 9 bytes return 0 and pass unchecked. Otherwise bytes 1-2 are the
        // index, bytes 3-4 the length (both big-endian 16-bit) and bytes 5-8 the CRC. Index is
        // checked first, then length, then CRC. For example, index bytes 00 02 must match
        // packageIndex 2 from the last Code04 header.
        if (value.length == 9) {
            int index = (toUnsigned(value[1]) << 8 | toUnsigned(value[2]));
            int length = (toUnsigned(value[3]) << 8 | toUnsigned(value[4]));
            if (index != packageIndex) {
                check = 1;
                //Index error
                L.e(TAG, "parseCode05 checkData: index error");
            } else if (length != crc2Data.length) {
                L.e(TAG, "parseCode05 checkData: lenght error");
                check = 2;
            } else {
                int crc = (toUnsigned(value[5]) << 24 |
                        toUnsigned(value[6]) << 16 |
                        toUnsigned(value[7]) << 8 |
                        toUnsigned(value[8]));
                L.i(TAG, "parseCode05: crc = " + crc + "" + CrcUtils.crc(crc2Data) + ",length = " + crc2Data.length + "" + ByteListUtils.toPrintable(crc2Data));
                if (crc == CrcUtils.crc(crc2Data)) {
                    check = 0;
                } else {
                    check = 3;
                }
            }
        }
        return check;
    }


    private int toUnsigned(byte data) {
        // Masking maps a negative byte into 0-255 before shifting, so (byte)0xAA, which is -86,
        // becomes 170.
        return data & 0xff;
    }


    private void notifyFail(int error, String msg) {
        // Frees transforming so a new channel can be opened.
        handler.removeCallbacksAndMessages(null);
        transforming.set(false);
        if (this.channelListener != null) {
            this.channelListener.onFail(error, msg);
        }
    }

    private void notifySuccess(String result) {
        handler.removeCallbacksAndMessages(null);
        transforming.set(false);
        if (this.channelListener != null) {
            this.channelListener.onSuccess(result);
        }
    }

    private void log(String msg) {
        ChannelLogger.INSTANCE.log(deviceId, msg);
    }

    /**
     * 从缓存的数据中,提取出一部分数据用来上报
     */
    private List<DataParseBean.BatchDps> takeUploadBatch(List<DataParseBean.BatchDps> dpsList) {
        // Removes up to 100 records from the head of dpsList itself, so the caller's list shrinks
        // with each call. For example, 230 records yield 100, then 100, then 30, then an empty
        // list.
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
}
