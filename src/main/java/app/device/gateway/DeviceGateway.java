/*
 * Wraps asynchronous calls to TuyaHomeSdk and DcaSdk behind one reporting convention, covering
 * device data points, logs, timers, groups, sharing, messages and voice appliances. Each public
 * method takes a caller-chosen requestId, starts one SDK request and returns at once. When the SDK
 * answers, the result reaches presenterCallback as onItemBound(value, requestId), or as
 * onItemRemoved(requestId) on an error or rejected data, so the presenter matches replies by id
 * rather than by call order. DcaSdk requests that return an okhttp3 or Retrofit handle have it
 * appended to okHttpCalls or retrofitCalls. publishDp and publishGroupDp also write the confirmed
 * value into a DeviceBean's dps map.
 */
package app.device.gateway;

import app.home.model.HomeRepository;
import app.family.HomeManager;
import app.network.AdapterCallback;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceStatus;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.quavador.dca.smartHome.bean.ApplianceAliasSyncRequest;
import com.alibaba.fastjson.JSON;
import com.dradato.star.device.entity.SmartHomeAppliance;
import com.dradato.star.device.entity.VoiceQueryEntity;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.message.MessageListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class DeviceGateway {

    public HomeRepository homeRepository;
    /**
     * presentation 回调接口
     */
    public AdapterCallback presenterCallback;
    /**
     * 缓存网络请求
     */
    public List<Call> okHttpCalls = new ArrayList<>();
    /**
     * Holds Retrofit handles from queryDeviceStatus, queryDeviceBasicInfo, setBluetoothState2 and
     * setVolume2, while okHttpCalls holds handles from queryAppliances, unbindVoiceDevice and
     * bindVoiceDevice. Methods here only append non-null handles and never remove them.
     */
    public List<retrofit2.Call> retrofitCalls = new ArrayList<>();


    /**
     * The callback must be non-null, because every SDK reply dereferences presenterCallback with
     * no null check. Each gateway also gets its own HomeRepository.
     */
    public DeviceGateway(AdapterCallback callback) {
        this.presenterCallback = callback;
        this.homeRepository = new HomeRepository();
    }

    /**
     * 发布dp到设备
     *
     * @param deviceBean
     * @param propName
     * @param changeVal
     * @param requestId
     */
    public void publishDp(final DeviceBean deviceBean, final String propName, final Object changeVal, final int
            requestId) {

        // Sends one data point as a single-entry JSON object, for example propName "1" and
        // changeVal true give {"1":true}. The result comes back asynchronously; this method
        // returns before the device answers.
        final ITuyaDevice devices = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
        Map<String, Object> instructionMap = new HashMap<>();
        instructionMap.put(propName, changeVal);
        String instructionStr = JSON.toJSONString(instructionMap);
        devices.publishDps(instructionStr, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                // The cached dps map is updated only after the device confirms, so a failed
                // publish leaves the local value unchanged. The presenter then receives the new
                // value itself rather than null.
                deviceBean.getDps().put(propName, changeVal);
                presenterCallback.onItemBound(changeVal, requestId);
            }
        });
    }

    /**
     * 查询dp触发的日志
     *
     * @param devId
     * @param dpIds
     * @param offset
     * @param requestId
     */
    public void queryOperateLog(String devId, String dpIds, String offset, final int requestId) {

        // 请求参数
        Map<String, Object> requestMap = new HashMap<>();
        // Offset is passed through as a string for paging, with a fixed page size of 20
        // newest-first. A caller advances paging by sending the next offset.
        requestMap.put("devId", devId);
        requestMap.put("dpIds", dpIds);
        requestMap.put("offset", offset);
        requestMap.put("limit", 20);
        requestMap.put("sortType", "DESC");


        // 每页 20 条数据，降序排列
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.smart.operate.all.log",
                "1.0", requestMap, JSONObject.class, new ITuyaDataCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The raw JSONObject from the API is forwarded unparsed, so the presenter
                        // must read the log fields itself.
                        presenterCallback.onItemBound(result, requestId);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        presenterCallback.onItemRemoved(requestId);
                    }

                });
    }

    /**
     * 获取声控设备列表
     *
     * @param requestId
     */
    public void queryVoiceDevices(final int requestId) {
        // Takes no device id and reports the voice-controlled devices bound to the account.
        // Success needs status 200, a parsable body and errId equal to 0. Any other case,
        // including an IOException, reaches onItemRemoved.
        DcaSdk.getDeviceManager().queryDevice(new DcaListener() {
            @Override
            public void onFailure(IOException e) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onResult(int i, String s) {
                //返回定制设备列表
                if (i == 200) {
                    VoiceQueryEntity voiceQueryBean = JSON.parseObject(s, VoiceQueryEntity.class);
                    // errId is boxed, so it is checked for null before the comparison; otherwise
                    // unboxing a missing errId would throw inside the callback.
                    if (voiceQueryBean != null && voiceQueryBean.errId != null && voiceQueryBean.errId == 0) {
                        List<VoiceQueryEntity.ResultBean.DevicesBean> bindedDevList = voiceQueryBean.result.devices;
                        presenterCallback.onItemBound(bindedDevList, requestId);
                    } else {
                        presenterCallback.onItemRemoved(requestId);
                    }
                } else {
                    presenterCallback.onItemRemoved(requestId);
                }
            }
        });
    }

    /**
     * 根据设备id获取设备实体
     *
     * @param devId
     * @param requestId
     */
    public void queryDeviceInfo(String devId, final int requestId) {
        // Reads the device through the SDK's data instance and forwards the DeviceBean as
        // delivered, without a null check.
        TuyaHomeSdk.getDataInstance().queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                presenterCallback.onItemBound(result, requestId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                presenterCallback.onItemRemoved(requestId);
            }
        });
    }

    /**
     * 查询所有智能家居(语音)设备
     *
     * @param requestId
     */
    public void queryAppliances(String conditionJson, final int requestId) {
        // conditionJson is forwarded unchanged as the query filter. The reply passes only when the
        // status is 200 and the parsed SmartHomeAppliance has errId 0; the whole entity is then
        // sent to the presenter.
        Call call = DcaSdk.getSmartHomeManager().queryAllSmartHomeAppliance(conditionJson, new DcaListener() {
            @Override
            public void onFailure(IOException e) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onResult(int i, String s) {
                if (i == 200) {
                    SmartHomeAppliance smartHomeAppliance = JSON.parseObject(s, SmartHomeAppliance.class);
                    if (smartHomeAppliance != null && smartHomeAppliance.errId == 0) {
                        presenterCallback.onItemBound(smartHomeAppliance, requestId);
                    } else {
                        presenterCallback.onItemRemoved(requestId);
                    }
                } else {
                    presenterCallback.onItemRemoved(requestId);
                }
            }
        });

        // Only a non-null handle is stored, so a request that the SDK did not start leaves
        // okHttpCalls unchanged.
        if (call != null) {//记录下必要的请求
            okHttpCalls.add(call);
        }
    }

    /**
     * 查询设备分享用户列表
     *
     * @param devId
     * @param requestId
     */
    public void queryShareUsers(String devId, final int requestId) {
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new ITuyaResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to a raw List, so a reply of any other type would throw
                // ClassCastException here rather than reach onItemRemoved.
                List entityInfo = (List) result;
                presenterCallback.onItemBound(entityInfo, requestId);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                presenterCallback.onItemRemoved(requestId);
            }
        });
    }

    /**
     * 根据网关获取子设备列表
     *
     * @param devId
     * @param requestId
     */
    public void querySubDevices(String devId, final int requestId) {
        TuyaHomeSdk.newGatewayInstance(devId).getSubDevList(new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> subDevBeans) {
                // A null or empty child list is reported through onItemRemoved, the same as an SDK
                // error. A gateway with no sub-devices therefore looks to the presenter like a
                // failed query.
                if (subDevBeans != null && subDevBeans.size() > 0) {
                    // 处理子设备列表
                    presenterCallback.onItemBound(subDevBeans, requestId);
                } else {
                    // 子设备列表为空...
                    presenterCallback.onItemRemoved(requestId);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                presenterCallback.onItemRemoved(requestId);
            }
        });
    }

    /**
     * 解绑远程设备
     *
     * @param requestId
     */
    public void unbindVoiceDevice(final int requestId) {

        // Success and failure are reported by UnbindCallback: null through onItemBound, or
        // onItemRemoved.
        Call call = DcaSdk.getDeviceManager().unbindDevice(new UnbindCallback(this, requestId));

        if (call != null) {//记录下必要的请求
            okHttpCalls.add(call);
        }
    }

    /**
     * 发送推送到设备
     *
     * @param devId
     * @param data
     * @param requestId
     */
    public void publishDpsBatch(String devId, HashMap<String, Object> data, final int requestId) {
        // Serialises the whole map as one command, so {"1":true,"2":50} sets two points at once.
        // Unlike publishDp, no local DeviceBean is updated, and success reports null.
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(JSON.toJSONString(data), new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                presenterCallback.onItemBound(null, requestId);
            }
        });
    }

    /**
     * 获取设备wifi信号
     *
     * @param deviceBean
     * @param requestId
     */
    public void queryWifiSignal(final DeviceBean deviceBean, final int requestId) {
        ITuyaDevice mTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
        mTuyaDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String wifiSignal) {
                // The signal value arrives as the SDK's string and is forwarded without
                // conversion.
                presenterCallback.onItemBound(wifiSignal, requestId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                presenterCallback.onItemRemoved(requestId);
            }
        });
    }

    /**
     * 删除设备
     *
     * @param deviceBean
     * @param requestId
     */
    public void removeDevice3(final DeviceBean deviceBean, final int requestId) {
        // Only the device id is read from deviceBean. The bean itself is not changed on success,
        // so removing it from any cached list is left to the presenter.
        TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId()).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                presenterCallback.onItemBound(null, requestId);
            }
        });
    }

    /**
     * 设备重命名
     *
     * @param devId
     * @param customName
     * @param requestId
     */
    public void renameDevice2(String devId, String customName, final int requestId) {
        // customName is forwarded as given, and success reports null rather than the new name.
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(customName, new IResultCallback() {
            @Override
            public void onSuccess() {
                presenterCallback.onItemBound(null, requestId);
            }

            @Override
            public void onError(String code, String error) {
                presenterCallback.onItemRemoved(requestId);
            }
        });
    }

    /**
     * 向房间添加设备
     *
     * @param roomId
     * @param devId
     * @param requestId
     */
    public void addDeviceToRoom(long roomId, String devId, final int requestId) {
        // Moves the device into the room with the given id. Success carries null, so the presenter
        // keeps track of roomId and devId itself.
        TuyaHomeSdk.newRoomInstance(roomId).addDevice(
                devId,
                new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        presenterCallback.onItemRemoved(requestId);
                    }

                    @Override
                    public void onSuccess() {
                        presenterCallback.onItemBound(null, requestId);
                    }
                });
    }

    /**
     * 更新定时
     *
     * @param builder
     * @param requestId
     */
    public void updateTimer2(TuyaTimerBuilder builder, final int requestId) {
        // The builder must already describe the existing timer. This method only forwards it and
        // reports null on success.
        TuyaHomeSdk.getTimerInstance().updateTimer(builder, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                presenterCallback.onItemBound(null, requestId);
            }
        });
    }

    /**
     * 查询定时列表
     *
     * @param deviceId
     * @param requestId
     */
    public void queryTimerTask(String deviceId, final int requestId) {
        // deviceId is passed as both of the first two arguments, together with
        // TimerDeviceTypeEnum.DEVICE. The returned TimerTask goes to the presenter unchanged.
        TuyaHomeSdk.getTimerInstance().getTimerList(deviceId, deviceId, TimerDeviceTypeEnum.DEVICE, new
                ITuyaDataCallback<TimerTask>() {
                    @Override
                    public void onSuccess(TimerTask timerTask) {
                        // timerTask 返回结果
                        presenterCallback.onItemBound(timerTask, requestId);
                    }

                    @Override
                    public void onError(String s, String s1) {
                        presenterCallback.onItemRemoved(requestId);
                    }
                });
    }

    /**
     * 获取设备状态
     *
     * @param requestId
     */
    public void queryDeviceStatus(final int requestId) {
        // The Retrofit call is kept in retrofitCalls. A null DeviceStatus on success is reported
        // through onItemRemoved.
        retrofit2.Call call = DcaSdk.getDeviceManager().getDeviceStatus(new Callback<DeviceStatus>() {
            @Override
            public void onFailure(int i, String s) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess(DeviceStatus deviceStatus) {
                if (deviceStatus != null) {
                    presenterCallback.onItemBound(deviceStatus, requestId);
                } else {
                    presenterCallback.onItemRemoved(requestId);
                }
            }
        });

        if (call != null) {//记录下必要的请求
            retrofitCalls.add(call);
        }
    }

    /**
     * 添加定时
     *
     * @param tuyaTimerBuilder
     * @param requestId
     */
    public void addTimer2(TuyaTimerBuilder tuyaTimerBuilder, final int requestId) {
        String TAG = "addDeviceTimer:" + JSON.toJSONString(tuyaTimerBuilder);
        TuyaHomeSdk.getTimerInstance().addTimer(tuyaTimerBuilder, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                presenterCallback.onItemBound(null, requestId);
            }
        });
    }

    /**
     * 获取指令
     *
     * @param requestId
     */
    public void queryInstructions(String deviceId, final int requestId) {
        // This request returns no handle and is not tracked. A null or empty instruction list is
        // reported through onItemRemoved, so "no instructions" and failure look the same.
        DcaSdk.getDeviceManager().getInstructionV2(deviceId, new Callback<List<QuickListResultV2>>() {
            @Override
            public void onFailure(int i, String s) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess(List<QuickListResultV2> deviceInstructions) {
                if (deviceInstructions != null && deviceInstructions.size() > 0) {
                    presenterCallback.onItemBound(deviceInstructions, requestId);
                } else {
                    presenterCallback.onItemRemoved(requestId);
                }
            }
        });
    }

    /**
     * 更新定时状态
     *
     * @param requestId
     */
    public void changeTimerStatus(String devId, List<String> groupIds, TimerUpdateEnum timerUpdateEnum, final int
            requestId) {
        // Applies timerUpdateEnum to all timers listed in groupIds for this device in one request.
        // Success reports null.
        TuyaHomeSdk.getTimerInstance()
                .updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, groupIds, timerUpdateEnum, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        presenterCallback.onItemRemoved(requestId);
                    }

                    @Override
                    public void onSuccess() {
                        presenterCallback.onItemBound(null, requestId);
                    }
                });
    }

    /**
     * 向分组发送推送
     *
     * @param groupId
     * @param properties
     * @param requestId
     */
    public void publishGroupDps(long groupId, String properties, final int requestId) {
        // properties must already be a JSON string of data points. Success and failure are handled
        // by GroupPublishCallback, which is built with this gateway and requestId.
        TuyaHomeSdk.newGroupInstance(groupId).publishDps(properties, new GroupPublishCallback(this, requestId));
    }

    /**
     * 分享设备
     *
     * @param devId
     * @param requestId
     */
    public void shareDevice(String devId, List nameList, final int requestId) {
        // Shares within the home currently selected in HomeManager, together with the fixed string
        // "86" and the given name list. The result is cast to SharedUserInfoBean before it is
        // reported.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(HomeManager.getInstance().getCurrentHomeId(), "86",
                devId, nameList, new ITuyaResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        SharedUserInfoBean userInfo = (SharedUserInfoBean) result;
                        presenterCallback.onItemBound(userInfo, requestId);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        presenterCallback.onItemRemoved(requestId);
                    }
                });
    }

    /**
     * 解除分享
     *
     * @param devId
     * @param memberId
     * @param requestId
     */
    public void disableDeviceShare(String devId, long memberId, final int requestId) {
        // memberId identifies the share to revoke for devId. Success reports null.
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(devId, memberId, new IResultCallback() {
            @Override
            public void onSuccess() {
                presenterCallback.onItemBound(null, requestId);
            }

            @Override
            public void onError(String code, String error) {
                presenterCallback.onItemRemoved(requestId);
            }
        });
    }

    /**
     * 绑定声控设备到远程设备
     *
     * @param requestId
     */
    public void bindVoiceDevice(final int requestId, com.quavador.dca.device.bean.DeviceBean deviceBean) {

        // Success reports an empty string, not null as the other void operations do, so a
        // presenter testing for null would treat this success differently.
        Call call = DcaSdk.getDeviceManager().bindDevice(deviceBean, new Callback2() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                presenterCallback.onItemBound("", requestId);
            }
        });

        if (call != null) {//记录下必要的请求
            okHttpCalls.add(call);
        }
    }

    /**
     * 获取设备基础信息接口
     *
     * @param requestId
     */
    public void queryDeviceBasicInfo(final int requestId) {
        // A null DeviceBasicInfo on success is reported through onItemRemoved.
        retrofit2.Call call = DcaSdk.getDeviceManager().getDeviceBasicInfo(new Callback<DeviceBasicInfo>() {
            @Override
            public void onFailure(int i, String s) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess(DeviceBasicInfo deviceBasicInfo) {
                if (deviceBasicInfo != null) {
                    presenterCallback.onItemBound(deviceBasicInfo, requestId);
                } else {
                    presenterCallback.onItemRemoved(requestId);
                }
            }
        });

        if (call != null) {//记录下必要的请求
            retrofitCalls.add(call);
        }
    }

    /**
     * 是否启用蓝牙功能
     *
     * @param state
     * @param requestId
     */
    public void setBluetoothState2(boolean state, final int requestId) {
        // The state is forwarded as given. The Retrofit handle is kept so it can be reached later,
        // and success reports null.
        retrofit2.Call call = DcaSdk.getDeviceManager().setBluetoothState(state, new Callback2() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                presenterCallback.onItemBound(null, requestId);
            }
        });

        if (call != null) {//记录下必要的请求
            retrofitCalls.add(call);
        }
    }

    /**
     * 设置播放器音量
     *
     * @param volInt
     * @param requestId
     */
    public void setVolume2(int volInt, final int requestId) {
        // volInt is forwarded without a range check, so any limits are applied by DcaSdk or the
        // device.
        retrofit2.Call call = DcaSdk.getMediaCtrlManager().setVolume(volInt, new Callback2() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                // 操作成功
                presenterCallback.onItemBound(null, requestId);
            }
        });

        if (call != null) {//记录下必要的请求
            retrofitCalls.add(call);
        }
    }

    /**
     * 删除指令
     *
     * @param commandName
     * @param commandId
     * @param requestId
     */
    public void deleteInstruction(String commandName, String commandId, final int requestId) {
        // The parameters arrive as (commandName, commandId) but go to the SDK as (commandId,
        // commandName). Callers must still pass name first, and reordering either side would swap
        // the values.
        DcaSdk.getDeviceManager().deleteInstructionV2(commandId, commandName, new Callback2() {
            @Override
            public void onFailure(int i, String s) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                presenterCallback.onItemBound(null, requestId);
            }
        });
    }

    /**
     * 同步声控设备指令列表
     *
     * @param productId
     * @param skillId
     * @param skillVersion
     * @param requestId
     */
    public void syncApplianceAlias(String productId, String skillId, String skillVersion, final int requestId) {

        // Builds a sync request for one product carrying a single skill entry made from skillId
        // and skillVersion.
        ApplianceAliasSyncRequest aliasSyncRequest = new ApplianceAliasSyncRequest();
        aliasSyncRequest.setProductId(productId);

        ArrayList<ApplianceAliasSyncRequest.SkillListBean> skillListBeans = new ArrayList<>();
        ApplianceAliasSyncRequest.SkillListBean skillListBean = new ApplianceAliasSyncRequest.SkillListBean();
        skillListBean.setSkillId(skillId);
        skillListBean.setSkillVersion(skillVersion);
        skillListBeans.add(skillListBean);
        aliasSyncRequest.setSkillList(skillListBeans);

        DcaSdk.getSmartHomeManager().applianceAliasSync(aliasSyncRequest, new DcaListener() {
            @Override
            public void onFailure(IOException e) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onResult(int i, String s) {
                // Only the status code decides the outcome; the response body is not parsed, and
                // success reports null.
                if (i == 200) {
                    presenterCallback.onItemBound(null, requestId);
                } else {
                    presenterCallback.onItemRemoved(requestId);
                }
            }
        });
    }

    /**
     * 获取消息列表
     *
     * @param offset
     * @param limit
     * @param requestId
     */
    public void queryMessageList(int offset, int limit, final int requestId) {
        // offset and limit are forwarded unchanged for paging, and the MessageListBean is reported
        // as received.
        TuyaHomeSdk.getMessageInstance().getMessageList(offset, limit, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                presenterCallback.onItemBound(result, requestId);
            }

            @Override
            public void onError(String code, String error) {
                presenterCallback.onItemRemoved(requestId);
            }
        });
    }

    /**
     * 向分组发布数据
     *
     * @param groupId
     * @param dev
     * @param propName
     * @param changeVal
     * @param requestId
     */
    public void publishGroupDp(long groupId, DeviceBean dev, final String propName, final Object changeVal, final int
            requestId) {

        // Builds the same single-entry JSON as publishDp, but sends it to every device in the
        // group.
        Map<String, Object> instructionMap = new HashMap<>();
        instructionMap.put(propName, changeVal);
        String instructionStr = JSON.toJSONString(instructionMap);

        // A final copy lets the anonymous callback capture the bean. On success only that one
        // DeviceBean's dps map is updated, and null is reported rather than changeVal.
        final DeviceBean deviceBean = dev;
        TuyaHomeSdk.newGroupInstance(groupId).publishDps(instructionStr, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                presenterCallback.onItemRemoved(requestId);
            }

            @Override
            public void onSuccess() {
                deviceBean.getDps().put(propName, changeVal);
                presenterCallback.onItemBound(null, requestId);
            }
        });
    }
}
