/*
 * Walks a batch of found mesh devices through a timed fast-provisioning sequence, driven by
 * delayed handler runnables and incoming mesh state reports. In step one, setItems starts a walk
 * in which setDeviceAddress sends each item its mesh address and arms a timeout. Either the
 * matching FastSetAddressModelState or that timeout calls setNextDeviceMacAddress, which retries
 * the item, moves on, or starts step two. Step two sends provision data and then confirm requests,
 * and FastConfirmProvisionState reports mark items provisioned while a confirm timeout re-asks one
 * unconfirmed item. completeBatch runs at most once: it registers each addressed and confirmed
 * device in the cloud and records all others as failed, and finishBatch is called once the count
 * of recorded devices reaches the item count.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.sigmesh.provisioner.fast.FastConfirmProvisionState;
import com.tuya.sdk.sigmesh.provisioner.fast.FastSetAddressModelState;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SigMeshBatchActivator extends BaseBatchActivator {
    public static final String TAG = "SigMeshBatchActivatorIm";

    /**
     * How long to wait for a confirm report; each report that still leaves items unconfirmed
     * re-arms the wait for this long again.
     */
    public static final int CONFIRM_TIMEOUT_MS = 6000;
    /**
     * How long setDeviceAddress waits for the address report before the timeout runnable retries
     * or skips the current item.
     */
    public static final int MAC_TIMEOUT_MS = 5000;

    /**
     * Items in walk order; each item's index equals its position here, which
     * setNextDeviceMacAddress relies on when it steps with index + 1.
     */
    public CopyOnWriteArrayList<BatchDeviceItem> items;
    /**
     * Null before the walk starts, then the item being addressed; after the walk it stays on the
     * last item.
     */
    public BatchDeviceItem currentItem = null;
    /**
     * Raised in setDeviceAddress and lowered by either the matching report or the timeout, so only
     * one of the two can advance the walk.
     */
    private volatile boolean awaitingMacReport = false;
    /**
     * Set once by completeBatch; afterwards completeBatch and onConfirmProvisionState return at
     * once.
     */
    private volatile boolean batchCompleted = false;
    /**
     * Devices whose outcome has been recorded, success or failure; its size is compared with
     * items.size() to decide when to call finishBatch.
     */
    public CopyOnWriteArrayList<SigMeshSearchDeviceBean> foundDevices = new CopyOnWriteArrayList<>();

    public SigMeshBatchActivator(SigMeshBean sigMeshBean, List<SigMeshSearchDeviceBean> searchDeviceBeans) {
        super(sigMeshBean, searchDeviceBeans);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void setItems(List<BatchDeviceItem> allItems) {
        // The copy holds the same item objects, so the index values set below are visible through
        // it.
        items = new CopyOnWriteArrayList<>(allItems);
        // Resetting all walk state lets a repeated setItems call start a fresh batch.
        this.currentItem = null;
        foundDevices.clear();
        batchCompleted = false;
        awaitingMacReport = false;

        int i = 0;
        // Assigns 0 to n-1 in list order; for three items the indices are 0, 1 and 2.
        for (BatchDeviceItem item : allItems) {
            item.index = i++;
        }

        L.d(TAG, "-------------step1----setDeviceMacAddress----start--------------");
        // currentItem is null here, so this call picks the first item.
        setNextDeviceMacAddress();
    }

    @Override
    public void onState(MeshState state) {
        // Only these two report types drive the sequence; any other state is ignored.
        if (state instanceof FastSetAddressModelState) {
            onSetAddressModelState((FastSetAddressModelState) state);
        } else if (state instanceof FastConfirmProvisionState) {
            onConfirmProvisionState((FastConfirmProvisionState) state);
        }
    }

    private void setNextDeviceMacAddress() {
        if (isStopped()) {
            return;
        }

        // Checked in order: the first item; the same item again if its report never came and it
        // can still retry; the next item by index; otherwise step one is over. For example, with
        // three items and item 1 timed out with no retries left, the walk moves to item 2.
        if (this.currentItem == null) {
            this.currentItem = this.items.get(0);
        } else if (!this.currentItem.macSet && this.currentItem.canRetry()) {
            this.currentItem.retry();
            L.w(TAG, "doSetNextDeviceMacAddress: try again tryIndexStep1 = " + this.currentItem.tryIndex);
        } else if (this.currentItem.index + 1 < this.items.size()) {
            this.currentItem = this.items.get(this.currentItem.index + 1);
        } else {
            L.d(TAG, "-------------step1----setDeviceMacAddress----end--------------");

            // Items that never reported keep macSet false and are recorded as failed later in
            // completeBatch.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendProvisionData();
                }
            }, 1000);
            return;
        }
        // Every address send, including a retry, waits one second before it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setDeviceAddress(currentItem);
            }
        }, 1000);

    }

    private void setDeviceAddress(BatchDeviceItem item) {
        final SigMeshSearchDeviceBean deviceBean = item.device;
        L.i(TAG, "step1SetDeviceAddress mac = " + deviceBean.getMacAdress() +
                ",NodeId" + MeshByteUtil.toHexString(MeshByteUtil.toBytes(deviceBean.getMeshAddress())) +
                ",defaultNodeId = " + MeshByteUtil.toHexString(MeshByteUtil.toBytes(item.defaultNodeId))
                + " index = " + (item.index + 1) + ", total = " + items.size());
        if (isStopped()) {
            return;
        }
        // The flag is raised before the action is sent, so a report that arrives quickly is still
        // accepted.
        awaitingMacReport = true;
        handler.postDelayed(setMacAddressTimeoutRunnable, MAC_TIMEOUT_MS);

        final String mac = deviceBean.getMacAdress();
        // The MAC text has its colons removed before it is parsed into the destination bytes.
        byte[] dstMac = HexUtil.hexStringToBytes(mac.replace(":", ""));
        byte[] address = MeshAddressUtil.addressToBytes(deviceBean.getMeshAddress());

        // The two address bytes are passed in swapped order, so [a0, a1] becomes [a1, a0]. The
        // action is sent to the item's defaultNodeId. Its callbacks only log, and the walk
        // advances only through the state report or the timeout.
        new AddAddressAction(dstMac, new byte[]{address[1], address[0]})
                .execute(sigMeshBean, PROVISION_MODE, meshId, BleMeshManager.getInstance().getMeshId(),
                        MeshAddressUtil.addressToBytes(item.defaultNodeId), new ActionCallbacks.ActionCallback() {
                            @Override
                            public void onSuccess() {
                                L.i(TAG, "step1fastAddAddressAction onSuccess: deviceBean mac= " + mac);
                            }

                            @Override
                            public void onFailure(String code, String error) {
                                L.d(TAG, "step1fastAddAddressAction onFailure() code = [" + code + "], error = [" + error + "]");
                            }
                        });
    }

    private void onSetAddressModelState(FastSetAddressModelState state) {
        final SigMeshSearchDeviceBean deviceBean = this.currentItem.device;

        // Reports for a different mesh address, repeated reports for an item already set, and late
        // reports after its wait has timed out are all ignored, so they cannot advance the walk
        // twice.
        if (deviceBean.getMeshAddress() != state.getMeshAddress() || currentItem.macSet || !awaitingMacReport) {
            L.e(TAG, "----step1---receiveDeviceMacAddress: wrong index mesh address = " + MeshByteUtil.toHexString(MeshByteUtil.toBytes(state.getMeshAddress())) + ", goal  Mac = " + deviceBean.getMacAdress() + ",mesh address = " + MeshByteUtil.toHexString(MeshByteUtil.toBytes(deviceBean.getMeshAddress())));
            return;
        }

        L.d(TAG, "----step1----receiveDeviceMacAddress mac = " + deviceBean.getMacAdress() +
                ",mesh = " + MeshByteUtil.toHexString(MeshByteUtil.toBytes(state.getMeshAddress())));

        // The timeout is cancelled first so that it cannot advance the walk a second time.
        handler.removeCallbacks(setMacAddressTimeoutRunnable);
        awaitingMacReport = false;
        currentItem.macSet = true;
        // registerToCloud later reads the product identifier, version and product id that are
        // copied here from the report.
        deviceBean.setProductIdentifier(state.getProductIdentifier());
        deviceBean.setVersionIdentifier(state.getVersion());
        deviceBean.setProductId(state.getProductKey());
        deviceBean.setCompanyIdentifier(0);

        setNextDeviceMacAddress();
    }

    private void sendProvisionData() {
        L.i(TAG, "-------------step2----sendProvisionData---------------");

        if (isStopped()) {
            return;
        }
        // The same 0xffff destination is also used for the first confirm and for the network
        // update.
        final byte[] address = new byte[]{(byte) 0xff, (byte) 0xff};
        new FastProvisionDataAction(MeshByteUtil.toBytes(meshBean.getNetWorkkey()), MeshByteUtil.toBytes(meshBean.getAppkey()))
                .execute(sigMeshBean, PROVISION_MODE, meshId, BleMeshManager.getInstance().getMeshId(), address, new ActionCallbacks.ActionCallback() {

                    @Override
                    public void onSuccess() {
                        L.i(TAG, "step2fastProvisionDataAction onSuccess: ");
                        // The first confirm goes to 0xffff three seconds after the provision data
                        // send succeeds.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                confirmProvisionData(new byte[]{(byte) 0xff, (byte) 0xff});
                            }
                        }, 3000);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        L.d(TAG, "step2fastProvisionDataAction onFailure() called with: code = [" + code + "], error = [" + error + "]");
                        // A failed send ends the batch at once, and every item not marked
                        // provisioned is recorded as failed.
                        completeBatch();
                    }
                });
    }

    /**
     * Synchronized so that concurrent reports cannot interleave the marking and the check for
     * unfinished items.
     */
    private synchronized void onConfirmProvisionState(FastConfirmProvisionState state) {
        if (batchCompleted) {
            return;
        }

        // The pending timeout is cancelled here and re-armed below only if items are still
        // unconfirmed.
        handler.removeCallbacks(confirmTimeoutRunnable);

        // Marks every addressed item whose mesh address equals the report's source; a report from
        // an unknown address marks nothing.
        for (BatchDeviceItem item : this.items) {
            if (!item.macSet || state.getSrcAddress() != item.device.getMeshAddress()) {
                continue;
            }
            item.provisioned = true;
        }

        // Only items that got an address can hold the batch open; an item that never got its
        // address does not count.
        boolean unfinished = false;
        for (BatchDeviceItem item : this.items) {
            if (item.macSet && !item.provisioned) {
                unfinished = true;
                break;
            }
        }

        // Example: items 0 and 1 are addressed but item 2 is not. A report from item 0 leaves item
        // 1 unfinished and re-arms the timer, and a later report from item 1 completes the batch.
        if (unfinished) {
            handler.postDelayed(confirmTimeoutRunnable, CONFIRM_TIMEOUT_MS);
        } else {
            completeBatch();
        }
    }

    /**
     * Kept as a single field so that removeCallbacks can cancel the exact instance that was
     * posted.
     */
    public Runnable confirmTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onConfirmTimeout();
        }
    };

    private void onConfirmTimeout() {
        L.e(TAG, "-------------step3----onProvisionDataConfirm----timeout-------------");

        // Picks the first item in list order that is addressed, unconfirmed and still retryable.
        BatchDeviceItem next = null;
        for (BatchDeviceItem item : this.items) {
            if (!item.macSet || item.provisioned || !item.isRetryable()) {
                continue;
            }
            next = item;
            break;
        }

        if (next != null) {
            // The item is marked before its confirm is re-sent, directly to its own mesh address
            // instead of 0xffff.
            next.markTimedOut();
            confirmProvisionData(MeshAddressUtil.addressToBytes(next.device.getMeshAddress()));
        } else {
            // With no candidate left, the batch finishes with whatever has been confirmed.
            completeBatch();
        }
    }


    private void confirmProvisionData(byte[] dst) {
        L.i(TAG, "-------------step3----ConfirmProvisionData---------------dst = 0x" + MeshByteUtil.toHexString(dst));

        // The timer is armed before the send so that a lost reply still reaches onConfirmTimeout,
        // since the action callbacks only log.
        handler.postDelayed(confirmTimeoutRunnable, CONFIRM_TIMEOUT_MS);

        new ConfirmProvisionAction().execute(sigMeshBean, PROVISION_MODE, meshId, BleMeshManager.getInstance().getMeshId(), dst, new ActionCallbacks.ActionCallback() {
            @Override
            public void onSuccess() {
                L.i(TAG, "step3confirmProvisionAction onSuccess: ");
            }

            @Override
            public void onFailure(String code, String error) {
                L.d(TAG, "step3confirmProvisionAction onFailure() called with: code = [" + code + "], error = [" + error + "]");
            }
        });
    }

    /**
     * Passes the cloud result to the matching record method, which counts it toward finishing the
     * batch.
     */
    private void addDeviceToMesh(final SigMeshSearchDeviceBean deviceBean) {
        this.registerToCloud(deviceBean, new IAddSubDevCallback() {
            @Override
            public void onSuccess(DeviceBean bean) {
                recordSuccessDevice(deviceBean, bean);
            }

            @Override
            public void onError(String code, String error) {
                recordFailedDevice(deviceBean, code, error);
            }
        });
    }

    private void completeBatch() {
        // Completion can be reached from a step-two failure, a confirm report or a confirm
        // timeout; this guard lets only the first of these run.
        if (isStopped() || batchCompleted) {
            return;
        }
        batchCompleted = true;

        // Drops every pending callback and message on the handler, including both timeouts and any
        // delayed step, so nothing runs after completion.
        handler.removeCallbacksAndMessages(null);

        // The network update result is only logged and does not change any item's outcome.
        updateNetworkParam();

        // Every item goes down one of two record paths, either directly or through the cloud
        // callback, so foundDevices can reach items.size().
        for (BatchDeviceItem item : this.items) {
            if (item.macSet && item.provisioned) {
                addDeviceToMesh(item.device);
            } else {
                recordFailedDevice(item.device, "error", "not accept device data or provision data");
            }
        }
    }

    private void updateNetworkParam() {
        L.i(TAG, "-------------step4----UpdateNetworkParam--------------");

        new UpdateNetworkAction()
                .execute(sigMeshBean, PROVISION_MODE, meshId, BleMeshManager.getInstance().getMeshId(), new byte[]{(byte) 0xff, (byte) 0xff}, new ActionCallbacks.ActionCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        L.e(TAG, "step4UpdateNetworkParam onFailure() called with: code = [" + code + "], error = [" + error + "]");
                    }
                });
    }

    // On timeout the current device is retried or skipped
    public Runnable setMacAddressTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            L.e(TAG, "run: setMacAddressTimeoutRunnable item.index = " + currentItem.index + ",mac = " + currentItem.device.getMacAdress());
            // Lowering the flag makes any later report for this item be ignored; macSet stays
            // false, so the next step retries the item if it can.
            awaitingMacReport = false;
            setNextDeviceMacAddress();
        }
    };

    private void registerToCloud(SigMeshSearchDeviceBean b, final IAddSubDevCallback callback) {

        final SigMeshSearchDeviceBean searchDeviceBean = b;
        // Formats the mesh address as four lowercase hex digits, so 0x1a2b gives "1a2b" and 5
        // gives "0005".
        String address = String.format("%04x", b.getMeshAddress());
        final String mac = MacAddressUtil.macToUuid(b.getMacAdress());

        int pid = b.getProductIdentifier();
        String productKey = MeshByteUtil.toDecimalString(b.getProductId());
        // A missing product key fails before any cloud call and reports code 210026.
        if (TextUtils.isEmpty(productKey)) {
            callback.onError("210026", "product is null");
            return;
        }

        // Only the first two version bytes are used, each written as a decimal string and joined
        // with a dot.
        byte[] version = MeshByteUtil.toBytes(b.getVersionIdentifier());
        String version1 = MeshByteUtil.toDecimalString(new byte[]{version[0]});
        String version2 = MeshByteUtil.toDecimalString(new byte[]{version[1]});
        String version3 = version1 + "." + version2;

        Map<String, Object> param = new HashMap<>();
        // isFK is true only when the product identifier equals 1.
        param.put("isFK", pid == 1);
        param.put("companyId", "07d0");
        param.put("vendorId", "07d0");
        param.put("meshCategory", MeshCategoryUtil.toMeshCategory(b.getCategory()));

        JSONObject jsonObject = new JSONObject(param);

        // The UUID derived from the MAC is passed as both the first and the sixth argument.
        deviceCloudService.addSubDev(mac, address, productKey, version3, "", mac, jsonObject.toJSONString(), new IAddSubDevCallback() {
            @Override
            public void onSuccess(DeviceBean bean) {
                L.d(TAG, "registerToCloud onSuccess devBean:name" + bean.getName() + "  mac:" + searchDeviceBean.getMacAdress());
                // The location update is requested before the caller is told about the success.
                LocationService locationService = new LocationService();
                locationService.gwLocationUpdate(bean.getDevId());
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String error) {
                L.e(TAG, "registerToCloud errorCode:" + errorCode + " , error : " + error);
                // Cloud errors are passed on under code 210026, with the cloud's own code as the
                // message.
                callback.onError("210026", errorCode);
            }
        });
    }

    private void recordFailedDevice(SigMeshSearchDeviceBean item, String code, String error) {
        foundDevices.add(item);
        recordFailure(item.getMacAdress(), code, error);

        // Uses >= against items.size(), so the record that brings the count up to the item total
        // triggers finishBatch.
        if (foundDevices.size() >= items.size()) {
            finishBatch();
        }
    }

    private void recordSuccessDevice(SigMeshSearchDeviceBean item, DeviceBean deviceBean) {
        foundDevices.add(item);
        recordSuccess(item.getMacAdress(), deviceBean);

        // Shares the same count as failures, so successes and failures together decide when the
        // batch ends.
        if (foundDevices.size() >= items.size()) {
            finishBatch();
        }
    }
}
