/*
 * Describes the device operations offered to the app: each takes its own arguments and a callback
 * and returns a call object. Most return a retrofit2 Call and have a DeviceApi counterpart, but
 * their parameters leave out the appId, userId and often the deviceName that those requests carry.
 * The bind, query and unbind methods return an okhttp3.Call instead and have no DeviceApi
 * counterpart. Where a counterpart exists, the methods taking Callback2 pair with calls whose
 * reply declares no payload type, and those taking Callback pair with typed replies.
 */
package com.quavador.dca.device;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaListener;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.contacts.ChatCreateRequest;
import com.quavador.dca.entity.contacts.ChatGroupMsgResult;
import com.quavador.dca.entity.contacts.ChatItem;
import com.quavador.dca.entity.device.AddQuickResult;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.AvRecordBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.DeviceStatus;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.QuickCreateRequest;
import com.quavador.dca.entity.device.QuickCreateRequestV2;
import com.quavador.dca.entity.device.QuickListResult;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.entity.device.UnreadCount;
import com.quavador.dca.entity.others.Advertisement;
import java.io.File;
import java.util.List;
import retrofit2.Call;

/**
 * Device requests of the DCA cloud: binding, status, settings, instructions, reminders and messages.
 */
public interface DeviceManager {

    Call deviceAuth(boolean isOpen, String code, String codeVerifier, Callback2 callback);

    Call getDeviceState(Callback2 callback);

    Call getDeviceBasicInfo(Callback<DeviceBasicInfo> callback);

    Call getDeviceStatus(Callback<DeviceStatus> callback);

    /**
     * Takes deviceName explicitly, while getDeviceBasicInfo and getDeviceStatus take none.
     */
    Call getDeviceNetWork(String deviceName, Callback<DeviceNetState> callback);

    Call setGroupChatMsgRead(long sessionId, long msgId, Callback2 callback);

    Call getUnReadMessageCount(String deviceName, Callback<UnreadCount> callback);

    Call createGroupChat(ChatCreateRequest request, Callback<ChatItem> callback);

    Call getGroupChats(Callback<List<ChatItem>> callback);

    Call getGroupChatMessage(long groupChatId, int page, int pageSize, Callback<ChatGroupMsgResult> callback);

    /**
     * Takes a File, while DeviceApi expects a multipart part, so the file has to be wrapped before
     * sending; sendVoiceMessage works the same way.
     */
    Call sendGroupChatMessage(long groupChatId, File file, Callback2 callback);

    Call sendVoiceMessage(File file, Callback2 callback);

    Call readVoiceMessage(String messageId, Callback2 callback);

    Call setBluetoothState(boolean isOpen, Callback2 callback);

    /**
     * DeviceApi sends this setting as a NearWakeupBean, whose state is an int, so the boolean has
     * to become 1 for supported or 0 for not.
     */
    Call setNearWakeupState(boolean support, Callback2 callback);

    Call getInstruction(String deviceId, Callback<List<QuickListResult>> callback);

    Call getInstructionV2(String deviceId, Callback<List<QuickListResultV2>> callback);

    Call addInstruction(String deviceId, QuickCreateRequest createRequest, Callback<AddQuickResult> callback);

    Call addInstructionV2(String deviceId, QuickCreateRequestV2 createRequest, Callback<AddQuickResult> callback);

    /**
     * Takes deviceId before quickId, while DeviceApi.updateInstruction lists instructionId before
     * deviceId; quickId is the value that fills the instructionId query. The delete methods below
     * follow the same order.
     */
    Call updateInstruction(String deviceId, String quickId, QuickCreateRequest createRequest, Callback2 callback);

    Call updateInstructionV2(String deviceId, String quickId, QuickCreateRequestV2 createRequest, Callback2 callback);

    Call deleteInstruction(String deviceId, String quickId, Callback2 callback);

    Call deleteInstructionV2(String deviceId, String quickId, Callback2 callback);

    /**
     * DeviceApi has one add path for reminders (addRemind, with a RemindRequestBean body).
     * ScheduleDateBean extends AlarmDateBean and presets its own label, so both kinds share one
     * field layout.
     */
    Call addAlarm(AlarmDateBean alarmDateBean, Callback2 callback);

    Call addAvRecord(AvRecordBean avRecordBean, Callback2 callback);

    Call queryAvRecord(String type, Callback<List<AvRecordBean>> callback);

    Call addSchedule(ScheduleDateBean scheduleDateBean, Callback2 callback);

    /**
     * Takes reminder ids as a list of Integer, the same shape as the body of
     * DeviceApi.deleteRemind; delSchedule takes the same shape.
     */
    Call delAlarm(List<Integer> idList, Callback2 callback);

    Call delSchedule(List<Integer> idList, Callback2 callback);

    Call getAlarmList(Callback<List<AlarmDateBean>> callback);

    Call getScheduleList(Callback<List<ScheduleDateBean>> callback);

    Call getVoiceMessage(int page, int pageSize, Callback<ChatMessageDataResult> callback);

    /**
     * Returns okhttp3.Call rather than retrofit2.Call; the two overloads report through either a
     * Callback2 or a DcaListener.
     */
    okhttp3.Call bindDevice(DeviceBean deviceBean, Callback2 callback);

    okhttp3.Call bindDevice(DeviceBean deviceBean, DcaListener listener);

    okhttp3.Call forceBindDevice(DeviceBean deviceBean, DcaListener listener);

    okhttp3.Call queryDevices(Callback<List<DeviceBean>> callback);

    okhttp3.Call queryDevice(DcaListener listener);

    okhttp3.Call unbindDevice(Callback2 callback);

    okhttp3.Call unbindDevice(String deviceId, DcaListener listener);

    Call getDeviceTypeList(Callback<List<DeviceTypeBean>> callback);

    /**
     * clientId and codeVerifier are the inputs, and the issued code comes back in
     * DcaAuthCodeResult.code.
     */
    Call getDcaAuthCode(String clientId, String codeVerifier, Callback<DcaAuthCodeResult> callback);

    Call getAdvertisement(Callback<Advertisement> callback);
}
