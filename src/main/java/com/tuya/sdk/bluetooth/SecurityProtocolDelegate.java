/*
 * Runs a secure Bluetooth LE command protocol with one device. Outgoing commands are packed into
 * byte payloads and passed to sendRequest, each encrypted with one of several derived keys.
 * Incoming notify bytes go through RetParser, and dealWithResponse routes each reply by its
 * command code. Several flows are chained replies: certificate authentication that alternates
 * between the cloud and the device, OTA upgrade, and bulk-data download with CRC checks and
 * batched cloud upload. fetchDeviceInfo must run first, because its reply fills keyInfo's srand
 * and authKey, without which the key variants numbered 2 and 5 are empty arrays.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import common.text.DcaLogger;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.sdk.ble.core.bean.WiFiDevInfo;
import com.tuya.sdk.ble.core.connect.bean.SecurityRandomEncrypt;
import com.tuya.sdk.ble.core.connect.bean.SecurityServerCert;
import com.tuya.sdk.ble.core.packet.bean.BigDataClearRep;
import com.tuya.sdk.ble.core.packet.bean.BigDataSummaryRep;
import com.tuya.sdk.ble.core.packet.bean.BulkDataRep;
import com.tuya.sdk.ble.core.packet.bean.BulkDataSummaryRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceNetStatusRep;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.DpsSendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.packet.bean.OTAOffsetRep;
import com.tuya.sdk.ble.core.packet.bean.OTAResultRep;
import com.tuya.sdk.ble.core.packet.bean.OTASendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAStartRep;
import com.tuya.sdk.ble.core.packet.bean.PairRep;
import com.tuya.sdk.ble.core.packet.bean.Reps;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth1Rep;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth2Rep;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth3Rep;
import com.tuya.sdk.ble.core.packet.bean.SendDevActivateInfoRep;
import com.tuya.sdk.ble.core.packet.bean.SendWiFiInfoRep;
import com.tuya.sdk.ble.core.packet.bean.SimpleRep;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.packet.bean.WiFiConfigResultRep;
import com.tuya.sdk.ble.core.packet.bean.WiFiDevInfoRep;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as both sender and receiver. buildConnectConfig registers this object as the connection
 * status listener and as the data listener, so notify bytes arrive in onDataReceived. Every
 * request built here passes setRetry the same number as the key variant it uses: 1, 2, 4 or 5.
 */
public class SecurityProtocolDelegate extends ProtocolDelegateBase implements ProtocolListener {
	public static final String TAG = "tyble_P4SecurityProtocolDelegate";
	/**
	 * Written by fetchDeviceInfo from the caller's params. The auth step senders and the
	 * device-info reply read it later to choose between key 2 with retry 2 and key 5 with retry 5.
	 */
	public boolean v4Mode = false;
	/**
	 * Passed as the MTU in the connect configuration.
	 */
	public static final int MAX_PACKET_SIZE = 246;
	/**
	 * A v4 pair payload pads the client key with zero bytes up to this length.
	 */
	public static final int AES_BLOCK_SIZE = 16;
	/**
	 * Holds the state of the current bulk download: summary, current bulk, saved CRCs and the
	 * device id for the upload.
	 */
	public BigDataManager bigDataManager;
	public RetParser retParser;

	/**
	 * Result of cloud auth step 3. It is kept so step 4 can send it back to the cloud, and is set
	 * to null once that call is issued.
	 */
	public String deviceCertResult;
	/**
	 * Reply to the device-info request. In the certificate path it is held until cloud step 4
	 * succeeds, then handed to onDeviceInfoReceived and dropped.
	 */
	public DeviceInfoRep deviceInfo;
	/**
	 * Created anew on each startOta. The OTA reply cases call methods on it, so startOta must have
	 * run before any of those replies arrive.
	 */
	public OtaSender otaSender;
	/**
	 * Pre-incremented by publishDps, so the first packet after a reset carries 1. It is reset to 0
	 * when a pair reply reports the device as bound.
	 */
	public int dpSeq = 0;
	/**
	 * Lets only one data channel run at a time. It is set by a successful openDataChannel and
	 * cleared by closeDataChannel, onDataError and onDataFailed.
	 */
	public AtomicBoolean channelBusy = new AtomicBoolean(false);

	public CloudBusiness cloudBusiness = new CloudBusiness();
	/**
	 * Set by sendDpsWithMap and read by sendDevActivateInfo, so a resend after a status-1 reply
	 * sends the same payload again.
	 */
	public PendingMapData pendingMapData;

	public SecurityProtocolDelegate(DelegateParams delegateParams) {
		super(delegateParams);
		// The parser gets this delegate. Its parse result comes back through onDataReceived.
		retParser = new RetParser(this);
		bigDataManager = new BigDataManager();
		// The manager is initialised from the same config the base class receives.
		bigDataManager.init(delegateParams.config);
	}

	@Override
	public ConnectConfig buildConnectConfig() {
		// Writes go to the write service and characteristic pair, and replies come from the notify
		// pair. The connect timeout is 40000 ms.
		return new ConnectConfig.Builder()
				.setDeviceId(deviceId)
				.setWriteUuids(new CharacteristicInfo.Uuids(BleUuids.WRITE_SERVICE_UUID, BleUuids.WRITE_CHAR_UUID))
				.setNotifyUuids(new CharacteristicInfo.Uuids(BleUuids.NOTIFY_SERVICE_UUID, BleUuids.NOTIFY_CHAR_UUID))
				.setConnectStatusListener(this)
				.setTimeoutMs(40000L) // 40s
				.setConnectOptions(ConnectOptions.DEFAULT)
				.setMtu(MAX_PACKET_SIZE)
				.setDataEventListener(this)
				.build();
	}

	/**
	 * auth相关
	 */
	private void fetchServerCert() {
		// First cloud step of certificate auth. On success the server's public key and CA
		// signature go to the device as command 21. On failure the flow ends with a step-1 server
		// error.
		L.d(TAG, "authIdentityAfterDeviceInfo.");
		cloudBusiness.requestServerCert(new Business.ResultListener<SecurityServerCert>() {
			@Override
			public void onFailure(BusinessResponse businessResponse, SecurityServerCert securityServerCert, String s) {
				L.e(TAG, " authIdentityAfterDeviceInfo onFailure() called with: " +
						"getErrorCode = [" + businessResponse.getErrorCode() + "], getErrorMsg = [" + businessResponse.getErrorMsg());
				notifyAuthError(205206, "AUTH_STEP1_SERVER_ERROR");
			}

			@Override
			public void onSuccess(BusinessResponse businessResponse, SecurityServerCert result, String s) {
				L.d(TAG, "authIdentityAfterDeviceInfo onSuccess: " +
						"getPublicKey = " + result.getPublicKey() +
						", getCaSignature = " + result.getCaSignature());
				// Passing false makes sendServerCert build the full certificate payload rather
				// than the single 0x00 byte.
				sendServerCert(false, result);
			}
		});
	}

	/**
	 * Second cloud step. The random taken from the device's command-21 reply is sent to the cloud,
	 * and the encrypted value the cloud returns becomes the command-22 payload.
	 */
	private void encryptRandomByServerCert(String random) {
		DcaLogger.debug("step2EncryptDataByServerCert random:", random, TAG);
		cloudBusiness.encryptRandomByServer(random, new Business.ResultListener<SecurityRandomEncrypt>() {
			@Override
			public void onFailure(BusinessResponse businessResponse, SecurityRandomEncrypt securityRandomEncrypt, String s) {
				L.e(TAG, " step2EncryptDataByServerCert onFailure() called with: " +
						"getErrorCode = [" + businessResponse.getErrorCode() +
						"], getErrorMsg = [" + businessResponse.getErrorMsg() + "]");
				notifyAuthError(205208, "AUTH_STEP2_SERVER_ERROR");
			}

			@Override
			public void onSuccess(BusinessResponse businessResponse, SecurityRandomEncrypt result, String s) {
				sendEncryptedRandom(result);
			}
		});
	}

	/**
	 * Third cloud step. The device certificate from the command-22 reply is checked by the cloud
	 * against keyInfo.deviceId, and a non-empty result is forwarded to the device as command 23.
	 */
	private void authDeviceCertByServer(String encryptRandomData) {
		DcaLogger.debug("step3AuthDeviceCertByServer random:", encryptRandomData, TAG);
		cloudBusiness.validateDeviceCert(
				encryptRandomData,
				keyInfo.deviceId,
				new Business.ResultListener<String>() {
					@Override
					public void onFailure(BusinessResponse businessResponse, String s, String s1) {
						L.e(TAG, "validateDeviceCertByServer onFailure() called with: " +
								"getErrorCode = [" + businessResponse.getErrorCode() + "], " +
								"getErrorMsg = [" + businessResponse.getErrorMsg() + "]");
						notifyAuthError(205210, "AUTH_STEP3_SERVER_ERROR");
					}

					@Override
					public void onSuccess(BusinessResponse businessResponse, String result, String s) {
						DcaLogger.debug("validateDeviceCertByServer bizResult:", result, TAG);
						// Stored before the empty check so that step 4 can send it back. An empty
						// result fails with the same code as a request failure.
						deviceCertResult = result;
						if (TextUtils.isEmpty(result)) {
							notifyAuthError(205210, "AUTH_STEP3_SERVER_ERROR");
							return;
						}
						sendServerRandom(result);
					}
				}
		);
	}

	/**
	 * Final cloud step. It sends the device's signature from the command-23 reply, along with the
	 * step-3 result. Only a true answer releases the held device info.
	 */
	private void authServerCertEncrypt(String encrypt) {
		DcaLogger.debug("step4AuthServerCertEncryptData serverEncryptRandom:", encrypt, TAG);
		cloudBusiness.checkServerCertEncrypt(
				keyInfo.deviceId,
				deviceCertResult,
				encrypt,
				new Business.ResultListener<Boolean>() {
					@Override
					public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
						L.e(TAG, "step4AuthServerCertEncryptData onFailure() called with: " +
								"getErrorCode = [" + businessResponse.getErrorCode() + "], " +
								"getErrorMsg = [" + businessResponse.getErrorMsg() + "]");
						notifyAuthError(205212, "AUTH_STEP4_SERVER_ERROR");
					}

					@Override
					public void onSuccess(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
						L.d(TAG, "onSuccess() called wit, bizResult = [" + bizResult + "], apiName = [" + apiName + "]");
						// Cancels the pending 10 s message 100 before either outcome is reported.
						handler.removeMessages(100);
						if (bizResult) {
							// Callers therefore receive device info only after all four steps have
							// passed, not when the device first replies.
							onDeviceInfoReceived(deviceInfo);
							deviceInfo = null;
						} else {
							notifyAuthError(205212, "AUTH_STEP4_SERVER_ERROR");
						}
					}
				}
		);
		// The field was already evaluated as an argument, so clearing it here does not change the
		// request just issued.
		deviceCertResult = null;
	}

	/**
	 * Sends auth command 21. With noCert the payload is just 0x00. Otherwise it is 0x01, then the
	 * hex-decoded public key, then the hex-decoded CA signature; for example key "0A0B" and
	 * signature "0C" give 01 0A 0B 0C.
	 */
	private void sendServerCert(boolean noCert, SecurityServerCert result) {
		L.d(TAG, "step1SendServerCert noCert:" + noCert);
		// Posts message 100 to fire after 10 s. The matching reply case removes it before moving
		// on, so the message only fires if the device stays silent.
		handler.sendEmptyMessageDelayed(100, 10000L);
		byte[] payloadData;
		if (noCert) {
			payloadData = new byte[]{0x00};
		} else {
			List<byte[]> certParts = new ArrayList<>(3);
			certParts.add(new byte[]{0x01});
			certParts.add(ByteListUtils.hexToBytes(result.getPublicKey()));
			certParts.add(ByteListUtils.hexToBytes(result.getCaSignature()));
			payloadData = ByteListUtils.concatAll(certParts);
		}
		L.d(TAG, "step1SendServerCert() called with: cert = [" + ByteListUtils.toHex(payloadData) + "]");
		// 发送AUTH_01
		byte[] sessionKey;
		int retry;
		// Outside v4 mode the auth steps use key 2 with retry 2, and in v4 mode key 5 with retry
		// 5. Both keys need the srand that the device-info reply stored.
		if(!v4Mode){//非4.0的产品使用2秘钥
			sessionKey = getSecretKey22();
			retry = 2;
		}else{
			sessionKey = getSecretKey52();
			retry = 5;
		}

		sendRequest(new SendRequest.Builder()
				.setCommand(21)
				.setSn(sn)
				.setPayload(payloadData)
				.setLength(payloadData.length)
				.setKey(sessionKey)
				.setRetry(retry)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						// Only a failure to send is handled here. The device's accept or reject
						// answer arrives as case 21 of dealWithResponse.
						notifyAuthError(205207, "AUTH_STEP1_DEVICE_ERROR");
					}

					@Override
					public void onSuccess() {
					}
				})
				.build());
	}

	/**
	 * Sends auth command 22: a 0x00 byte followed by the cloud's encrypted value decoded from hex.
	 */
	private void sendEncryptedRandom(SecurityRandomEncrypt result) {
		handler.sendEmptyMessageDelayed(100, 10000L);
		byte[] encryptedVal = ByteListUtils.hexToBytes(result.getEncryptedVal());
		byte[] payloadData = ByteListUtils.concat(new byte[]{0x00}, encryptedVal);
		L.d(TAG, "step2SendServerCertEncryptData() called with: input = [" + ByteListUtils.toHex(payloadData) + "]");
		// 发送AUTH_02
		byte[] sessionKey;
		int retry;
		if(!v4Mode){//非4.0的产品使用2秘钥
			sessionKey = getSecretKey22();
			retry = 2;
		}else{
			sessionKey = getSecretKey52();
			retry = 5;
		}
		sendRequest(new SendRequest.Builder()
				.setCommand(22)
				.setSn(sn)
				.setPayload(payloadData)
				.setLength(payloadData.length)
				.setKey(sessionKey)
				.setRetry(retry)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						notifyAuthError(205209, "AUTH_STEP2_DEVICE_ERROR");
					}

					@Override
					public void onSuccess() {
					}
				})
				.build());
	}

	/**
	 * Sends auth command 23: a 0x00 byte followed by the hex-decoded step-3 result from the cloud.
	 */
	private void sendServerRandom(String input) {
		handler.sendEmptyMessageDelayed(100, 10000L);
		byte[] payloadData = ByteListUtils.concat(new byte[]{0x00}, ByteListUtils.hexToBytes(input));
		L.d(TAG, "step3SendServerRandom() called with: input = [" + ByteListUtils.toHex(payloadData) + "]");
		// 发送AUTH_03
		byte[] sessionKey;
		int retry;
		if(!v4Mode){//非4.0的产品使用2秘钥
			sessionKey = getSecretKey22();
			retry = 2;
		}else{
			sessionKey = getSecretKey52();
			retry = 5;
		}
		sendRequest(new SendRequest.Builder()
				.setCommand(23)
				.setSn(sn)
				.setPayload(payloadData)
				.setLength(payloadData.length)
				.setKey(sessionKey)
				.setRetry(retry)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						notifyAuthError(205211, "AUTH_STEP3_DEVICE_ERROR");
					}

					@Override
					public void onSuccess() {
					}
				})
				.build());
	}

	@Override
	public void fetchDeviceInfo(DeviceInfoParams deviceInfoParams, final BleCallback<ConfigResponse> callback) {
		// The base call runs first, before this class builds and sends command 0.
		super.fetchDeviceInfo(deviceInfoParams, callback);
		final byte[] sessionKey, extraKey;
		int retry;
		// The assignment inside the condition both records the mode in v4Mode for later auth steps
		// and chooses the keys. The v4 path uses key 4 with no extra key. The other path uses key
		// 1 plus key 3 as the extra key. None of these depend on srand, which this request's own
		// reply supplies.
		if (v4Mode = deviceInfoParams.isV4) {
			sessionKey = getSecretKey42();
			extraKey = null;
			retry = 4;
		} else {
			sessionKey = getSecretKey12();
			extraKey = getSecretKey3();
			retry = 1;
		}
		// The payload is sn converted to bytes.
		byte[] seqData = ByteListUtils.snToBytes(sn);
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(0)
				.setPayload(seqData)
				.setLength(seqData.length)
				.setKey(sessionKey)
				.setExtraKey(extraKey)
				.setSn(sn)
				.setRetry(retry)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						notifyAuthError(205204, "FETCH_DEVICE_INFO_ERROR");
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
					}
				})
				.build());
	}

	/**
	 * Builds the command-1 payload in this order: product key, 6-byte address, device key, zero
	 * padding up to 22 bytes, one format byte, and for v4 a client key padded to 16 bytes. The
	 * pair result arrives as case 1 of dealWithResponse.
	 */
	@Override
	public void sendPairRequest(PairParams params, BleCallback<PairResult> callback) {
		super.sendPairRequest(params, callback);
		int retry;
		byte[] sessionKey;
		byte[] productKey = CodecUtils.decodeHex(keyInfo.deviceId);
		byte[] devKey;
		byte[] address;
		byte[] deviceKey;
		byte[] reserved5;
		// With zeroAddr the address and device key are all zeros at full length, so no padding is
		// added. Otherwise both come from keyInfo.
		if (params.zeroAddr) {
			address = new byte[6];
			deviceKey = new byte[22];
			Arrays.fill(address, (byte) 0x00);
			Arrays.fill(deviceKey, (byte) 0x00);
		} else {
			address = CodecUtils.decodeHex(keyInfo.localKey);
			deviceKey = CodecUtils.decodeHex(keyInfo.deviceKeyHex);
		}
		devKey = deviceKey;
		// Pads the device key to 22 bytes; a 16-byte key gives 6 zero bytes. A key longer than 22
		// bytes makes the size negative, so the array creation throws NegativeArraySizeException.
		reserved5 = new byte[22 - deviceKey.length];

		if (!params.secure) {
			retry = 2;
			sessionKey = getSecretKey22();
		} else {
			retry = 5;
			sessionKey = getSecretKey52();
		}
		byte[] devInfoData;
		byte[] devInfoFormat;
		byte[] clientKey;
		// The format byte is 0x10 for v4 and 0x00 otherwise.
		if (params.v4) {
			devInfoFormat = new byte[]{0x10};
		} else {
			devInfoFormat = new byte[]{0x00};
		}
		if (StringUtils.isNotBlank(params.clientKey)) {
			clientKey = CodecUtils.hexToBytes(params.clientKey);
		} else {
			clientKey = null;
		}
		Arrays.fill(reserved5, (byte) 0x00);
		List<byte[]> byteList = new ArrayList<>();
		byteList.add(productKey);
		byteList.add(address);
		byteList.add(devKey);
		byteList.add(reserved5);
		byteList.add(devInfoFormat);
		// The client key is only added for v4 with a non-blank key. A 10-byte key is followed by 6
		// zero bytes. A key of 16 bytes or more is added without padding.
		if (params.v4 && clientKey != null) {
			byteList.add(clientKey);
			if (AES_BLOCK_SIZE > clientKey.length) {
				byte[] clientReserved = new byte[AES_BLOCK_SIZE - clientKey.length];
				Arrays.fill(clientReserved, (byte) 0x00);
				byteList.add(clientReserved);
			}
		}

		devInfoData = ByteListUtils.concatAll(byteList);
		// PAIR
		XRequest request;
		if (!params.secure) {
			request = new SendRequest.Builder()
					.setVersion(0)
					.setCommand(1)
					.setSn(sn)
					.setPayload(devInfoData)
					.setLength(devInfoData.length)
					.setKey(sessionKey)
					.setRetry(retry)
					.setTagCallback(new TagCallback(TAG))
					.build();
		} else {
			request = new SendRequest.Builder()
					.setVersion(0)
					.setCommand(1)
					.setSn(sn)
					.setPayload(devInfoData)
					.setLength(devInfoData.length)
					.setKey(sessionKey)
					.setRetry(retry)
					.setTagCallback(new TagCallback(TAG))
					.build();
		}
		sendRequest(request);
	}

	@Override
	public void sendDpsRaw(DpRequest.DpRaw dpRaw, final BleCallback<Boolean> callback) {
		// A null list is replaced with an empty one, which sends a zero-length command 3.
		if (dpRaw.values == null) {
			dpRaw.values = new ArrayList<>();
		}
		List<Integer> data = dpRaw.values;
		int size = data.size();
		byte[] payload = new byte[size];
		for (int i = 0; i < data.size(); i++) {
			// Each value keeps only its low 8 bits and null becomes 0; for example 300 becomes 44.
			payload[i] = (byte) (data.get(i) == null ? 0 : data.get(i).intValue());
		}
		// No sn is set on this builder, but the sendRequest override stamps the current sn on
		// every SendRequest anyway.
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(3)
				.setPayload(payload)
				.setLength(size)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						if (callback != null) {
							callback.onError(205200, "SEND_COMMAND_ERROR");
						}
					}

					@Override
					public void onSuccess() {
						if (callback != null) {
							callback.onSuccess(true);
						}
					}
				})
				.build());
	}

	@Override
	public void sendDpsWithMap(Map<String, Object> data, int seq, final BleCallback<Boolean> callback) {
		super.sendDpsWithMap(data, seq, callback);
		// The seq argument becomes the type of the pending data. The stored object must exist
		// before sendDevActivateInfo reads it.
		pendingMapData = new PendingMapData.Builder().setType(seq).setData(data).build();
		sendDevActivateInfo();
	}

	@Override
	public void sendMapCommand(Map<String, String> data, final BleCallback<Boolean> callback) {
		super.sendMapCommand(data, callback);
		// The map is sent as JSON text with a trailing zero byte as terminator. The device's reply
		// to command 28 is handled in case 28, which calls onWiFiInfo2Result.
		String dat = JSON.toJSONString(data);
		byte[] temp = ByteArrayUtils.stringToBytes(dat);
		byte[] payload = ByteListUtils.concat(temp, new byte[]{0});
		// getSecretKey(5) returns the same bytes as getSecretKey52.
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(28)
				.setPayload(payload)
				.setLength(payload.length)
				.setKey(getSecretKey(5))
				.setRetry(5)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
						notifyMapError(205200, "SEND_COMMAND_ERROR");
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
					}
				})
				.build());
	}

	@Override
	public void sendZigBeeActivateInfo(Map<String, Object> data, final BleCallback<Boolean> callback) {
		super.sendZigBeeActivateInfo(data, callback);
		// Same JSON-plus-terminator layout as sendMapCommand, sent as command 64. The device's
		// reply goes through case 64 to onZigBeeActivateResult.
		String dat = JSON.toJSONString(data);
		byte[] temp = ByteArrayUtils.stringToBytes(dat);
		byte[] payload = ByteListUtils.concat(temp, new byte[]{0});
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(64)
				.setPayload(payload)
				.setLength(payload.length)
				.setKey(getSecretKey(2))
				.setRetry(2)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
						notifyZigBeeError(205200, "SEND_COMMAND_ERROR");
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
					}
				})
				.build());
	}

	@Override
	public void sendZigBeeOldActivate(final BleCallback<Boolean> callback) {
		super.sendZigBeeOldActivate(callback);
		// Command 65 carries a single zero byte. Its reply is handled in case 65.
		byte[] payload = new byte[]{0};
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(65)
				.setPayload(payload)
				.setLength(1)
				.setKey(getSecretKey(2))
				.setRetry(2)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
						notifyZigBeeOldError(205200, "SEND_COMMAND_ERROR");
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
					}
				})
				.build());
	}

	@Override
	public void queryWiFiDevInfo(final BleCallback<WiFiDevInfo> callback) {
		super.queryWiFiDevInfo(callback);
		// Command 26 carries an empty payload. The device's WiFi info comes back through case 26
		// to onWiFiInfoReport.
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(26)
				.setPayload(new byte[0])
				.setLength(0)
				.setKey(getSecretKey(2))
				.setRetry(2)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
						notifySendError(205221, "BLE_SEND_ERROR");
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
					}
				})
				.build());
	}

	public void sendDevActivateInfo() {
		// Removing message 107 before posting it again means each send or resend restarts a single
		// 10 s window instead of leaving an older message queued.
		handler.removeMessages(107);
		handler.sendEmptyMessageDelayed(107, 10000L);
		// pendingMapData must have been set by sendDpsWithMap before this runs. The device's
		// status reply is handled in case 27.
		byte[] wifiInfo = pendingMapData.getPayload();
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(27)
				.setPayload(wifiInfo)
				.setLength(wifiInfo.length)
				.setKey(getSecretKey(2))
				.setRetry(2)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
						notifyActivateError(205221, "BLE_SEND_ERROR");
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
					}
				})
				.build());
	}

	@Override
	public void sendWiFiInfo(Map<String, String> wifiMap, final BleCallback<Boolean> callback) {
		super.sendWiFiInfo(wifiMap, callback);
		// The credentials are sent as JSON with a zero terminator under command 33. The status
		// reply goes through case 33 to onWiFiInfoResult.
		String dat = JSON.toJSONString(wifiMap);
		byte[] temp = ByteArrayUtils.stringToBytes(dat);
		byte[] payload = ByteListUtils.concat(temp, new byte[]{0});
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(33)
				.setPayload(payload)
				.setLength(payload.length)
				.setKey(getSecretKey(2))
				.setRetry(2)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
						notifyCommandError(205200, "SEND_COMMAND_ERROR");
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
					}
				})
				.build());
	}

	@Override
	public void setWiFiConfigResult(boolean success) {
		int retry;
		// The flag only chooses key 5 with retry 5 for success, or key 2 with retry 2 for failure.
		// The payload is a single zero byte either way.
		if (!success) {
			retry = 2;
		} else {
			retry = 5;
		}
		byte[] payload = new byte[]{0};
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(34)
				.setPayload(payload)
				.setLength(1)
				.setKey(getSecretKey(success ? 5 : 2))
				.setRetry(retry)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						// Send errors are only logged; no callback is informed.
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
					}
				})
				.build());
	}

	@Override
	public void publishDps(DpRequest.DpPublish dps, final BleCallback<Boolean> callback) {
		L.d(TAG, "publishDps: ");
		// Any null list, or an empty id list, fails with code 205203 before anything is sent. The
		// sizes of the time and value lists are not compared with the id list here.
		if (dps.dpIds == null || dps.dpTimes == null || dps.dpValues == null ||
				dps.dpIds.size() == 0) {
			L.e(TAG, "sendDps dpIdList is empty");
			if (callback != null) {
				callback.onError(205203, "DPS_IS_INVALID");
			}
			return;
		}

		// dpSeq is pre-incremented, so the value sent is the new one.
		byte[] buf = PacketCodec.buildDpPacket(true, ++dpSeq, dps.dpIds, dps.dpTimes, dps.dpValues);
		// The device's command-39 reply is only logged in dealWithResponse. The callback reports
		// success from the request's own onSuccess.
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(39)
				.setPayload(buf)
				.setSn(sn)
				.setLength(buf.length)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
						if (callback != null) {
							callback.onError(205200, "SEND_COMMAND_ERROR");
						}
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
						if (callback != null) {
							callback.onSuccess(true);
						}
					}
				})
				.build());
	}

	@Override
	public void queryDeviceString(final BleCallback<String> callback) {
		// Sends command 3 with an empty payload. dealWithResponse has no case for code 3, and the
		// callback only ever gets an empty string.
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(3)
				.setPayload(new byte[0])
				.setLength(0)
				.setSn(sn)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						if (callback != null) {
							callback.onError(205200, "SEND_COMMAND_ERROR");
						}
					}

					@Override
					public void onSuccess() {
						if (callback != null) {
							callback.onSuccess("");
						}
					}
				})
				.build());
	}

	@Override
	public void sendRawData(byte[] data, final IResultCallback callback) {
		// Null or empty data sends nothing and reports 205202 PARAM_ERROR. The numeric error codes
		// are passed to this callback as strings.
		if (data != null && data.length != 0) {
			sendRequest(new SendRequest.Builder()
					.setVersion(0)
					.setCommand(35)
					.setSn(sn)
					.setPayload(data)
					.setLength(data.length)
					.setKey(getSecretKey52())
					.setRetry(5)
					.setCallback(new RequestCallback() {
						@Override
						public void onError(Exception e) {
							DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
							if (callback != null) {
								callback.onError(String.valueOf(205200), "SEND_COMMAND_ERROR");
							}
						}

						@Override
						public void onSuccess() {
							if (callback != null) {
								callback.onSuccess();
							}
						}
					})
					.build());
			return;
		}
		if (callback != null) {
			callback.onError(String.valueOf(205202), "PARAM_ERROR");
		}
	}

	/**
	 * The parameter sn shadows the field. The device's request sn goes into the version slot,
	 * while this.sn goes into the sn slot.
	 */
	private void sendTime1Response(long timestamp, int sn) {
		String s = String.valueOf(timestamp);
		StringBuilder sb = new StringBuilder(s);
		// Left-pads the decimal millisecond value to 13 digits; 1234567890 becomes
		// "0001234567890". A value of 13 or more digits is left unchanged.
		for (int i = s.length(); i < 13; ++i) {
			sb.insert(0, "0");
		}
		// The payload is the BCD form of that digit string followed by the hex-decoded IV from
		// CipherConsts.
		byte[] payload = ByteListUtils.concat(
				BcdUtils.toBcd(sb.toString()),
				CodecUtils.hexToBytes(CipherConsts.getIv())
		);
		// Command 32785 matches the device's own time request code, which dealWithResponse turns
		// into a type-0 event.
		sendRequest(new SendRequest.Builder()
				.setVersion(sn)
				.setCommand(32785)
				.setSn(this.sn)
				.setPayload(payload)
				.setLength(payload.length)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setTagCallback(new TagCallback(TAG))
				.build());
	}

	/**
	 * Answers the device's type-1 time request, command 32786, with seven calendar bytes followed
	 * by the IV bytes.
	 */
	private void sendTime2Response(long timestamp, int sn) {
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(timestamp);
		int offset = TimeZone.getDefault().getOffset(timestamp);
		// Subtracting the default zone's offset makes the local-zone fields read as UTC. In a
		// UTC+8 zone, an instant at 08:00 local time is encoded as 00:00.
		instance.add(Calendar.MILLISECOND, -offset);
		byte[] timeBytes = new byte[7];
		// The year is stored as an offset from 2000 in one byte. The month is shifted to 1-12. The
		// weekday runs from Sunday = 0 to Saturday = 6.
		int year = instance.get(Calendar.YEAR) - 2000;
		timeBytes[0] = (byte) year;
		timeBytes[1] = (byte) (instance.get(Calendar.MONTH) + 1);
		timeBytes[2] = (byte) instance.get(Calendar.DAY_OF_MONTH);
		timeBytes[3] = (byte) instance.get(Calendar.HOUR_OF_DAY);
		timeBytes[4] = (byte) instance.get(Calendar.MINUTE);
		timeBytes[5] = (byte) instance.get(Calendar.SECOND);
		timeBytes[6] = (byte) (instance.get(Calendar.DAY_OF_WEEK) - 1);

		byte[] payload = ByteListUtils.concat(
				timeBytes,
				CodecUtils.hexToBytes(CipherConsts.getIv())
		);

		sendRequest(new SendRequest.Builder()
				.setVersion(sn)
				.setCommand(32786)
				.setSn(this.sn)
				.setPayload(payload)
				.setLength(payload.length)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setTagCallback(new TagCallback(TAG))
				.build());
	}

	/**
	 * Acknowledges a command-30 net-status report. The type argument is placed in the version
	 * slot. connect=true sends 0x00 and false sends 0x01.
	 */
	private void sendDeviceNetStatus(int type, boolean connect) {
		byte data = connect ? (byte) 0x00 : (byte) 0x01;
		byte[] payload = new byte[]{data};
		sendRequest(new SendRequest.Builder()
				.setVersion(type)
				.setCommand(30)
				.setPayload(payload)
				.setLength(1)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
					}
				})
				.build());
	}

	@Override
	public void openDataChannel(String devId, int type, DataChannelListener listener) {
		// compareAndSet lets only one opener through. On success it records the device id and
		// listener, sends command 7 with the type, and posts the 10 s message 103. A second caller
		// gets 205108 and its listener is not stored.
		if (channelBusy.compareAndSet(false, true)) {
			bigDataManager.setDeviceId(devId);
			setDataChannelListener(listener);
			sendSimpleCommand(type, 7);
			handler.sendEmptyMessageDelayed(103, 10000L);
		} else {
			DataChannelListener currentListener = listener;
			if (currentListener != null) {
				currentListener.onFail(205108, "CHANNEL_ON_USING");
			}
		}
	}

	@Override
	public void closeDataChannel() {
		// Only the busy flag is cleared. bigDataManager's state and any pending message 103 stay
		// as they are.
		channelBusy.set(false);
	}


	/**
	 * Maps the numbers 1, 2, 4 and 5 to the matching key variants and returns null for any other
	 * number. Key 3 cannot be reached through this method.
	 */
	@Override
	public byte[] getSecretKey(int type) {
		byte[] secretKey;
		if (type == 1) {
			secretKey = getSecretKey12();
		} else if (type == 2) {
			secretKey = getSecretKey22();
		} else if (type == 4) {
			secretKey = getSecretKey42();
		} else if (type == 5) {
			secretKey = getSecretKey52();
		} else {
			secretKey = null;
		}
		return secretKey;
	}

	/**
	 * Hex-decodes sessionKeyHex, or returns an empty array when it is empty.
	 */
	private byte[] getSecretKey12() {
		L.i(TAG, "getSecretKey1() called");
		byte[] secretKey;
		if (!TextUtils.isEmpty(keyInfo.sessionKeyHex)) {
			secretKey = CodecUtils.hexToBytes(keyInfo.sessionKeyHex);
		} else {
			secretKey = new byte[]{};
		}
		return secretKey;
	}

	/**
	 * Used only as the extra key for the non-v4 device-info request.
	 */
	private byte[] getSecretKey3() {
		byte[] secretKey;
		if (!TextUtils.isEmpty(keyInfo.secretKeyHex)) {
			secretKey = CodecUtils.hexToBytes(keyInfo.secretKeyHex);
		} else {
			secretKey = new byte[]{};
		}
		return secretKey;
	}

	/**
	 * Needs both srand and authKey, which are set only from the device-info reply. The base bytes
	 * are key 1 when newAuthKey is set, otherwise the encrypted bytes of authKey. The base is
	 * followed by srand and the result is encrypted again. If either value is missing it returns
	 * an empty array.
	 */
	private byte[] getSecretKey22() {
		L.i(TAG, "getSecretKey2() called");
		byte[] secretKey;
		if (keyInfo.srand != null && keyInfo.authKey != null) {
			byte[] randAuth;
			if (keyInfo.newAuthKey) {
				randAuth = getSecretKey12();
			} else {
				randAuth = PacketCodec.encrypt(keyInfo.authKey.getBytes());
			}

			secretKey = ByteListUtils.concat(randAuth, keyInfo.srand);
			secretKey = PacketCodec.encrypt(secretKey);
		} else {
			secretKey = new byte[]{};
		}
		return secretKey;
	}

	/**
	 * Encrypts the hex-decoded localKey. It does not need srand, so it works before the
	 * device-info reply.
	 */
	private byte[] getSecretKey42() {
		L.i(TAG, "getSecretKey4() called");
		byte[] secretKey;
		if (!TextUtils.isEmpty(keyInfo.localKey)) {
			byte[] localKey = CodecUtils.decodeHex(keyInfo.localKey);
			secretKey = PacketCodec.encrypt(localKey);
		} else {
			secretKey = new byte[]{};
		}
		return secretKey;
	}

	/**
	 * Concatenates the decoded localKey and srand, then encrypts the result. If localKey is empty
	 * or srand is null it returns an empty array.
	 */
	private byte[] getSecretKey52() {
		L.i(TAG, "getSecretKey5() called");
		byte[] secretKey;
		if (!TextUtils.isEmpty(keyInfo.localKey) && keyInfo.srand != null) {
			byte[] localKey = CodecUtils.decodeHex(keyInfo.localKey);
			secretKey = ByteListUtils.concat(localKey, keyInfo.srand);
			secretKey = PacketCodec.encrypt(secretKey);
		} else {
			secretKey = new byte[]{};
		}
		return secretKey;
	}

	/**
	 * Checks a CRC16 over all reassembled bytes against the CRC the manager holds. A mismatch
	 * reports 205109. When the check passes but nothing parses, the device buffer is cleared with
	 * command 10 and the transfer fails. Otherwise the parsed batch is uploaded.
	 */
	private void parseBulkData(int type) {
		byte[] payload = bigDataManager.getRawData();

		int crc = ByteListUtils.crc16(payload);
		if (crc == bigDataManager.getCrc()) {
			DataParseBean dataParseBean = DataParser.parseBatch(bigDataManager.getDeviceId(), bigDataManager.getProductKey(), payload);
			if (dataParseBean == null || dataParseBean.batchDps == null || dataParseBean.batchDps.size() <= 0) {
				sendBigDataClear(type);
				onDataFailed("");
			} else {
				uploadBigDataToServer2(type, bigDataManager.getDeviceId(), dataParseBean.batchDps);
			}
		} else {
			onDataError(205109, "CRC_CHECK_ERROR");
		}
	}

	@Override
	public void resetDevice(final BleCallback<Boolean> callback) {
		// Command 6 with an empty payload. The callback reports from the request's outcome, while
		// the device's reply is only logged in case 6.
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(6)
				.setPayload(new byte[0])
				.setLength(0)
				.setSn(sn)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
						if (callback != null) {
							callback.onError(205200, "SEND_COMMAND_ERROR");
						}
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
						if (callback != null) {
							callback.onSuccess(true);
						}
					}
				})
				.build());
	}

	@Override
	public void unbind(final BleCallback<Boolean> callback) {
		// Command 5 with an empty payload. The device's unbind status is only logged in case 5.
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(5)
				.setPayload(new byte[0])
				.setLength(0)
				.setSn(sn)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setCallback(new RequestCallback() {
					@Override
					public void onError(Exception e) {
						DcaLogger.logError(e, new StringBuilder("onError: "), TAG);
						if (callback != null) {
							callback.onError(205200, "SEND_COMMAND_ERROR");
						}
					}

					@Override
					public void onSuccess() {
						L.d(TAG, "onCommandSuccess() called");
						if (callback != null) {
							callback.onSuccess(true);
						}
					}
				})
				.build());
	}

	@Override
	public void startOta(OtaParams otaParams, OtaCallback callback) {
		// The OTA chain runs through replies: command 12 start, 13 file info, 14 offset, a run of
		// 15 data chunks, then 16 finish. Each step is sent from the reply case of the one before.
		super.startOta(otaParams, callback);
		otaSender = new OtaSender(OtaConfig.OTA_TYPE, otaParams.otaVersion,
				otaParams.maxLimit);
		sendOtaStart();
	}

	private void sendOtaStart() {
		// The only payload byte is the OTA type taken from the sender.
		byte[] payload = new byte[]{(byte) otaSender.getOtaType()};
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(12)
				.setSn(sn)
				.setPayload(payload)
				.setLength(1)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setTagCallback(new TagCallback(TAG))
				.build());
	}

	private void sendOtaFileRequest() {
		byte[] fileBlock = otaSender.getFileBlock(OtaConfig.OTA_FILE_TYPE);
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(13)
				.setSn(sn)
				.setPayload(fileBlock)
				.setLength(fileBlock.length)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setTagCallback(new TagCallback(TAG))
				.build());
	}

	private void sendOtaFileChunk(int chunkSize) {
		// The payload is the OTA type byte followed by the chunk size computed from the device's
		// file reply.
		byte[] payload = ByteListUtils.concat(new byte[]{(byte) otaSender.getOtaType()},
				CodecUtils.intToBytes(chunkSize));
		sendRequest(new SendRequest.Builder()
				.setVersion(0)
				.setCommand(14)
				.setSn(sn)
				.setPayload(payload)
				.setLength(payload.length)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setTagCallback(new TagCallback(TAG))
				.build());
	}

	private void sendOtaData() {
		// Progress is reported before each chunk is sent, so the percentage reflects what was sent
		// before this chunk.
		setOffsetNotify(otaSender.getPercent());
		L.d(TAG, "[send] sendOTAData3 percent = " + otaSender.getPercent()
				+ "%, index = " + otaSender.getIndex());
		byte[] payload = otaSender.getChunk();
		XRequest request;
		// A null chunk means no data is left, and the finish command 16 is sent with the type
		// byte. Only data packets are marked as needing a response.
		if (payload != null) {
			request = new SendRequest.Builder()
					.setVersion(0)
					.setCommand(15)
					.setSn(sn)
					.setPayload(payload)
					.setLength(payload.length)
					.setKey(getSecretKey52())
					.setRetry(5)
					.setTagCallback(new TagCallback(TAG))
					.build();
			request.setNeedResponse(true);
		} else {
			payload = new byte[]{(byte) otaSender.getOtaType()};
			request = new SendRequest.Builder()
					.setVersion(0)
					.setCommand(16)
					.setSn(sn)
					.setPayload(payload)
					.setLength(1)
					.setKey(getSecretKey52())
					.setRetry(5)
					.setTagCallback(new TagCallback(TAG))
					.build();
		}
		sendRequest(request);
	}

	@Override
	public void sendDpTimeRsp(DeviceEvent timeContent, BleCallback<Boolean> tBleCallback) {
		// Type 0 selects the BCD time reply and type 1 the calendar-byte reply. A value that is
		// not a Long sends nothing.
		if (timeContent.getType() == 0) {
			if (timeContent.getValue() instanceof Long) {
				sendTime1Response(((Long) timeContent.getValue()).longValue(), timeContent.getSn());
			}
		} else if (timeContent.getType() == 1 && timeContent.getValue() instanceof Long) {
			sendTime2Response(((Long) timeContent.getValue()).longValue(), timeContent.getSn());
		}
	}

	@Override
	public void onDataReceived(UUID serviceId, UUID characteristicId, byte[] value) {
		// A null parse result is dropped without dispatch.
		Ret ret = retParser.parse(value);
		if (ret != null) {
			handleResponse(ret);
		}
	}

	public void handleResponse(Ret ret) {
		Reps response = ret.reps;
		// A failed reply keeps its code but gets a bare Reps. Every instanceof check against a
		// subclass then fails, so cases 7, 8 and 9 report their data errors and most other cases
		// do nothing.
		if (!response.success()) {
			L.e(TAG, "onReceiveData: not success  = " + response);
			ret.reps = new Reps();
		}
		dealWithResponse(ret);
	}

	private void dealWithResponse(Ret ret) {
		L.i(TAG, "dealWithResponse: ret" + ret);
		// Dispatches on the reply's command code. Codes with no case fall through to default and
		// are ignored.
		switch (ret.code) {
			case 0:// 设备信息
				if (ret.reps instanceof DeviceInfoRep) {
					DeviceInfoRep infoRep = (DeviceInfoRep) ret.reps;
					// Storing the device's key material here is what lets the key 2 and key 5
					// variants return real keys for every later request.
					keyInfo.newAuthKey = infoRep.newAuthKey;
					keyInfo.srand = infoRep.srand;
					keyInfo.authKey = infoRep.authKey;
					deviceInfo = infoRep;
					// Outside v4 mode, v4NeedAuth starts the cloud certificate path; otherwise the
					// info is delivered at once. In v4 mode, needing both auth and server auth
					// sends only the 0x00 no-cert byte, with no cloud fetch.
					if (!v4Mode) {
						if (infoRep.v4NeedAuth) {
							handler.removeMessages(100);
							fetchServerCert();
						} else {
							onDeviceInfoReceived(infoRep);
						}
					} else if (infoRep.v4NeedAuth && infoRep.v4NeedServerAuth) {
						sendServerCert(true, null);
					} else {
						onDeviceInfoReceived(infoRep);
					}
				}
				break;
			case 21:
				if (ret.reps instanceof SecurityAuth1Rep) {
					SecurityAuth1Rep auth1Rep = (SecurityAuth1Rep) ret.reps;
					// State 0 cancels the step timeout and passes the device random to cloud step
					// 2. Any other state ends the auth with a step-1 device error.
					if (auth1Rep.state == 0) {
						handler.removeMessages(100);
						encryptRandomByServerCert(auth1Rep.deviceRandom);
					} else {
						notifyAuthError(205207, "AUTH_STEP1_DEVICE_ERROR");
					}
				}
				break;
			case 22:
				if (ret.reps instanceof SecurityAuth2Rep) {
					SecurityAuth2Rep auth2Rep = (SecurityAuth2Rep) ret.reps;
					// On state 0 the device certificate goes to cloud step 3.
					if (auth2Rep.state == 0) {
						handler.removeMessages(100);
						authDeviceCertByServer(auth2Rep.deviceCert);
					} else {
						notifyAuthError(205209, "AUTH_STEP2_DEVICE_ERROR");
					}
				}
				break;
			case 23:
				if (ret.reps instanceof SecurityAuth3Rep) {
					SecurityAuth3Rep auth3Rep = (SecurityAuth3Rep) ret.reps;
					// On state 0 the server-random signature goes to cloud step 4, which finishes
					// the flow.
					if (auth3Rep.state == 0) {
						handler.removeMessages(100);
						authServerCertEncrypt(auth3Rep.serverRandomSign);
					} else {
						notifyAuthError(205211, "AUTH_STEP3_DEVICE_ERROR");
					}
				}
				break;
			case 39:// 发送DP数据4.0
				if (ret.reps instanceof DpsSendRep) {
					DpsSendRep dpsSendRep = (DpsSendRep) ret.reps;
					L.i(TAG,
							"dealWithResponse:FUN_SENDER_DPS2, sendDpsRet = "
									+ dpsSendRep.status);
				}
				break;
			case 1:// 配网命令发送
				if (ret.reps instanceof PairRep) {
					PairRep pairRet = (PairRep) ret.reps;
					PairResult result = new PairResult();
					result.bound = pairRet.bindStatus;
					// After a bound result the next publishDps sends packet number 1.
					if (result.bound) {
						dpSeq = 0;
					}
					onPairResult(result);
				}
				break;
			case 12:// 开始OTA4.0
				if (ret.reps instanceof OTAStartRep) {
					OTAStartRep otaStartRet = (OTAStartRep) ret.reps;
					// The device must allow the update and report OTA version 3. Its maxLimit then
					// replaces the value passed to startOta.
					if (otaStartRet.allowUpdate && otaStartRet.otaVersion == 0x03) {
						otaSender.setMaxLimit(otaStartRet.maxLimit);
						sendOtaFileRequest();
					} else {
						notifyOtaError(205214, "FUN_SENDER_OTA_START");
					}
				}
				break;
			case 13:// OTA检查
				if (ret.reps instanceof OTAFileRep) {
					OTAFileRep otaFileRet = (OTAFileRep) ret.reps;
					if (otaFileRet.state == 0x00) {
						// The sender computes the chunk size from the file reply, and that size is
						// sent as command 14.
						int chunkSize = otaSender.buildFileRequest(otaFileRet);
						sendOtaFileChunk(chunkSize);
					} else {
						notifyOtaError(205214, "FUN_SENDER_OTA_FILE");
					}
				}
				break;
			case 14:// OTA数据
				if (ret.reps instanceof OTAOffsetRep) {
					OTAOffsetRep otaOffsetRep = (OTAOffsetRep) ret.reps;
					// The device's offset sets where sending resumes before the first data chunk
					// goes out.
					otaSender.setOffset(otaOffsetRep.offset);
					sendOtaData();
				}
				break;
			case 15:
				if (ret.reps instanceof OTASendRep) {
					OTASendRep otaSendRet = (OTASendRep) ret.reps;
					// Each accepted chunk triggers the next one, until sendOtaData finds no chunk
					// left and sends command 16.
					if (otaSendRet.state == 0x00) {
						sendOtaData();
					} else {
						notifyOtaError(205214, "FUN_SENDER_OTA_UPGRADE");
					}
				}
				break;
			case 16:// OTA 完成
				if (ret.reps instanceof OTAResultRep) {
					OTAResultRep otaResultRet = (OTAResultRep) ret.reps;
					if (otaResultRet.state == 0x00) {
						onOtaFinished(OtaConfig.OTA_TYPE);
					} else {
						notifyOtaError(205214, "TY_LOG_MSG_RESULT_FAIL");
					}
				}
				break;
			case 5:// 解绑
				if (ret.reps instanceof UnbindRep) {
					UnbindRep unbindRet = (UnbindRep) ret.reps;
					L.i(TAG,
							"dealWithResponse:FUN_SENDER_UNBIND, unbindRet = "
									+ unbindRet.status);
				}
				break;
			case 6:// 恢复出厂
				if (ret.reps instanceof ResetRep) {
					ResetRep resetRet = (ResetRep) ret.reps;
					L.i(TAG,
							"dealWithResponse:FUN_SENDER_DEVICE_RESET, resetRet = "
									+ resetRet.status);
				}
				break;
			case 32774:// 接收DP数据上报通知
				// A failed parse is answered with a negative ack whose fields are zero, and its
				// last byte is 0x01.
				if (!ret.reps.success()) {
					L.d(TAG, "dealWithResponse:FUN_RECEIVE_DP2 parse error " + ret);
					sendCommandPacket(ret.code, ret.sn, 0, 0, 0, 0, false);
				} else if (ret.reps instanceof DpsReportRep) {
					DpsReportRep reportRet = (DpsReportRep) ret.reps;
					// Only when the report asks for an ack is its version, packet sn, type and
					// flag echoed, with the last byte 0x00. The report is passed on either way,
					// with time 0 because this code carries no timestamp.
					if (reportRet.needAck) {
						sendCommandPacket(ret.code, ret.sn, reportRet.version,
								reportRet.sn, reportRet.b_type, reportRet.flag, true);
					}
					int time = 0;
					onDpReport(reportRet.type, reportRet.flag, time, reportRet.bleDpResponseBean);
				}
				break;
			case 32775:// 接收DP数据上报通知
				if (!ret.reps.success()) {
					L.d(TAG, "dealWithResponse:FUN_RECEIVE_TIME_DP2 parse error " + ret);
					sendCommandPacket(ret.code, ret.sn, 0, 0, 0, 0, false);
				} else if (ret.reps instanceof TimeDpsReportRep) {
					TimeDpsReportRep timeRep = (TimeDpsReportRep) ret.reps;
					if (timeRep.needAck) {
						sendCommandPacket(ret.code, ret.sn, timeRep.version,
								timeRep.sn, timeRep.b_type, timeRep.flag, true);
					}
					// Same as the plain report, except the time passed on comes from the report's
					// dpTime.
					int time = timeRep.dpTime;
					onDpReport(timeRep.type, timeRep.flag, time, timeRep.bleDpResponseBean);
				}
				break;
			case 32785:
				// Only an event is raised here, type 0 for this code and type 1 for the next. The
				// answer is sent later through sendDpTimeRsp with the same type and sn.
				if (ret.reps instanceof Time1ReqRep && eventListener != null) {
					DeviceEvent event = new DeviceEvent(ret.sn, 0);
					eventListener.onEvent(event);
				}
				break;
			case 32786:
				if (ret.reps instanceof Time2ReqRep && eventListener != null) {
					DeviceEvent event = new DeviceEvent(ret.sn, 1);
					eventListener.onEvent(event);
				}
				break;
			case 7:
				// Each big-data reply restarts the 10 s message 103 whether or not it parses.
				startBigDataTimer();
				if (ret.reps instanceof BigDataSummaryRep) {
					bigDataManager.onSummary((BigDataSummaryRep) ret.reps);
					// When the summary CRC matches the saved one, the transfer resumes after the
					// bulk index the manager holds. With bulkNum 3 and index 0, bulk 1 is
					// requested next. When no bulk is left, a CRC already marked known clears the
					// device and fails; otherwise the data is parsed.
					if (bigDataManager.matchesCrc(((BigDataSummaryRep) ret.reps).totalPkgCRC32)) {
						int bulkIndex = bigDataManager.getBulkIndex();
						BigDataSummaryRep summary = (BigDataSummaryRep) ret.reps;
						int bulkNum = summary.bulkNum;
						if (bulkNum > bulkIndex + 1) {
							sendBigDataPacket(summary.type, bulkIndex + 1);
						} else {
							if (bigDataManager.isCrcKnown(summary.totalPkgCRC32)) {
								sendBigDataClear(((BigDataSummaryRep) ret.reps).type);
								onDataFailed("");
							} else {
								parseBulkData(((BigDataSummaryRep) ret.reps).type);
							}
						}
					} else {
						L.d(TAG, "not support break point reTrans");
						// A new CRC is saved and the transfer restarts from bulk 0.
						bigDataManager.saveCrc(((BigDataSummaryRep) ret.reps).totalPkgCRC32);
						sendBigDataPacket(((BigDataSummaryRep) ret.reps).type, 0);
					}
				} else {
					onDataError(205101, "BIG_DATA_SUMMARY_ERROR");
				}
				break;
			case 8:
				startBigDataTimer();
				if (ret.reps instanceof BulkDataSummaryRep) {
					if (ret.reps.success()) {
						bigDataManager.onBulkSummary((BulkDataSummaryRep) ret.reps);
					} else {
						onDataError(205102, "BULK_SUMMARY_ERROR");
					}
				} else {
					onDataError(205102, "BULK_SUMMARY_ERROR");
				}

				break;
			case 9:
				startBigDataTimer();
				if (ret.reps instanceof BulkDataRep && ret.reps.success()) {
					// The manager returns three results. null sends nothing and waits for more
					// packets. true requests the next bulk or parses. false requests the same bulk
					// again, but only while the channel is busy.
					Boolean success = bigDataManager.onPackage(
							((BulkDataRep) ret.reps).bulkIndex,
							((BulkDataRep) ret.reps).pkgIndex,
							((BulkDataRep) ret.reps).pkgValue);
					if (success != null) {
						if (success) {
							if (bigDataManager.getSummary() != null) {
								int bulkNum = bigDataManager.getSummary().bulkNum;
								if (bigDataManager.getCurrentBulk() != null) {
									short i = bigDataManager.getCurrentBulk().bulkIndex;
									// With bulkNum 3 and current bulk index 1, bulk 2 is
									// requested. With index 2 the download is complete. It is then
									// parsed only if the summary says needParseData, and reported
									// as 205106 otherwise.
									if (bulkNum - 1 > i) {
										sendBigDataPacket(bigDataManager.getSummary().type, i + 1);
									} else {
										if (bigDataManager.getSummary() != null &&
												bigDataManager.getSummary().needParseData) {
											parseBulkData(bigDataManager.getSummary().type);
										} else {
											onDataError(205106, "NOT SUPPORT PASS THROUGH");
										}
									}
								} else {
									onDataError(205105, "BULK_DATA_SUMMARY_IS_NULL");
								}
							} else {
								onDataError(205104, "BIG_DATA_SUMMARY_IS_NULL");
							}
						} else {
							if (channelBusy.get()) {//等待重发
								sendBigDataPacket(
										bigDataManager.getSummary().type,
										((BulkDataRep) ret.reps).bulkIndex
								);
							}
						}
					}
				} else {
					onDataError(205103, "PKG_DATA_ERROR");
				}
				break;
			case 10:
				if (ret.reps instanceof BigDataClearRep) {
					// A successful clear makes the manager reset the summary's CRC. A non-success
					// reply is ignored.
					if (ret.reps.success()) {
						if (bigDataManager.getSummary() != null) {
							bigDataManager.resetCrc(bigDataManager.getSummary().totalPkgCRC32);
						} else {
							onDataError(205104, "BIG_DATA_SUMMARY_IS_NULL");
						}
					}
				}
				break;
			case 64:
				if (ret.reps instanceof SimpleRep) {
					boolean sendStatus = ((SimpleRep) ret.reps).status;
					L.d(TAG, "dealWithResponse:FUN_SENDER_ZIG_BEE_ACTIVATE_INFO, sendStatus = " + sendStatus);
					onZigBeeActivateResult(sendStatus);
				}
				break;
			case 65:
				if (ret.reps instanceof SimpleRep) {
					boolean sendStatus = ((SimpleRep) ret.reps).status;
					L.d(TAG, "dealWithResponse:FUN_SENDER_ZIG_BEE_OLD_ACTIVATE, sendStatus = " + sendStatus);
					onZigBeeOldResult(sendStatus);
				}
				break;
			case 33:
				if (ret.reps instanceof SendWiFiInfoRep) {
					boolean sendStatus = ((SendWiFiInfoRep) ret.reps).status;
					L.d(TAG, "dealWithResponse:FUN_SENDER_WIFI_INFO, sendStatus = " + sendStatus);
					onWiFiInfoResult(sendStatus);
				}
				break;
			case 28:
				if (ret.reps instanceof SendWiFiInfoRep) {
					boolean sendStatus = ((SendWiFiInfoRep) ret.reps).status;
					L.d(TAG, "dealWithResponse:FUN_SENDER_WIFI_INFO_2, sendStatus = " + sendStatus);
					onWiFiInfo2Result(sendStatus);
				}
				break;
			case 27:
				if (ret.reps instanceof SendDevActivateInfoRep) {
					int sendStatus = ((SendDevActivateInfoRep) ret.reps).status;
					DcaLogger.debug("dealWithResponse:FUN_SENDER_DEVICE_ACTIVATE_INFO, status = ", sendStatus, TAG);
					// Status 0 completes activation and status 1 sends the stored payload again.
					// Each status-1 reply causes another send, with no count kept here. Statuses 2
					// and 3 report distinct errors, and other values are ignored.
					if (sendStatus == 0) {//数据下发成功
						onDevActivateSuccess();
					} else if (sendStatus == 1) {//待发送数据超时,重新发送一次
						sendDevActivateInfo();
					} else if (sendStatus == 2) {//子包发送出错
						notifyActivateError(205226, "SEND_DEV_ACTIVATE_INFO_SUBCONTRACT_ERROR");
					} else if (sendStatus == 3) {//未知错误
						notifyActivateError(205227, "SEND_DEV_ACTIVATE_INFO_UNKNOWN_ERROR");
					}
				}
				break;
			case 26:
				if (ret.reps instanceof WiFiDevInfoRep) {
					L.d(TAG, "dealWithResponse:FUN_SENDER_WIFI_INFO, WiFiDevInfoRep:" + JSON.toJSONString(ret.reps));
					onWiFiInfoReport((WiFiDevInfoRep) ret.reps);
				}
				break;
			case 34:
				if (ret.reps instanceof WiFiConfigResultRep) {
					// The config-result type is passed to statusListener when one is set.
					int type = ((WiFiConfigResultRep) ret.reps).type;
					if (statusListener != null) {
						statusListener.onStatusChanged(type);
					}
				}
				break;
			case 30:
				// The parse result is read before the branches because the ack below is always
				// sent: 0x00 when the report parsed and 0x01 when it did not, with the device's sn
				// in the version slot.
				boolean parseSuccess = ret.reps.success();
				if (!ret.reps.success()) {
					L.e(TAG, "dealWithResponse:FUN_RECEIVE_NET_STATUS parse error " + ret);
				} else if (ret.reps instanceof DeviceNetStatusRep) {
					DeviceNetStatusRep statusRep = (DeviceNetStatusRep) ret.reps;
					int status = statusRep.status;
					L.i(TAG, "handlerBusinessRet:FUN_RECEIVE_NET_STATUS = " + " status = " + " " + status);
					if (eventListener != null) {
						// The status reaches the listener as a type-2 event whose value is the
						// status code.
						DeviceEvent event = new DeviceEvent(ret.sn, 2);
						event.setValue(Integer.valueOf(status));
						eventListener.onEvent(event);
					}
				}
				sendDeviceNetStatus(ret.sn, parseSuccess);
				break;
			default:
				break;
		}
	}

	public void startBigDataTimer() {
		// Removing message 103 before posting it again keeps at most one of these messages
		// pending. Each restart pushes the deadline another 10 s ahead.
		handler.removeMessages(103);
		handler.sendEmptyMessageDelayed(103, 10000L);
	}

	/**
	 * Command 10 with the same two-byte payload as sendSimpleCommand. The device's acknowledgement
	 * is handled in case 10.
	 */
	private void sendBigDataClear(int type) {
		sendSimpleCommand(type, 10);
	}

	/**
	 * @param type 透传用
	 * @param cmd  发送给协议层
	 */
	private void sendSimpleCommand(int type, int cmd) {
		// The first payload byte is always 0x00 and the second is the type, truncated to one byte.
		byte[] payload = new byte[]{0x00, (byte) type};
		sendRequest(new SendRequest.Builder()
				.setCommand(cmd)
				.setSn(sn)
				.setPayload(payload)
				.setLength(2)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setTagCallback(new TagCallback(TAG))
				.build());
	}

	@Override
	public void sendRequest(XRequest request) {
		// 未指定通道时使用写特征
		if (request.getServiceUuid() == null) {
			request.setServiceUuid(BleUuids.WRITE_SERVICE_UUID);
			request.setCharacteristicUuid(BleUuids.WRITE_CHAR_UUID);
		}
		// Every SendRequest gets the current sn here, which replaces any value set on its builder.
		if (request instanceof SendRequest) {
			((SendRequest) request).setSn(sn);
		}
		super.sendRequest(request);
	}

	@Override
	public boolean supportsBigData() {
		// Reports big-data support unconditionally.
		return true;
	}

	@Override
	public void onDataError(int code, String reason) {
		super.onDataError(code, reason);
		// Releasing the busy flag after the base handling lets a later openDataChannel succeed.
		channelBusy.set(false);
	}

	@Override
	public void onDataFailed(String value) {
		super.onDataFailed(value);
		// Same release of the busy flag as onDataError.
		channelBusy.set(false);
	}

	private void uploadBigDataToServer2(final int type, final String deviceId,
								final List<DataParseBean.BatchDps> dpList) {
		L.d(TAG, "uploadBigDataToServer() called with: deviceId = [" + deviceId
				+ "], dpsList = [" + dpList.size() + "]");
		// Each pass filters the full list again. A successful upload calls this method again with
		// the same dpList, so the loop only ends when filterDps returns an empty list.
		final List<DataParseBean.BatchDps> filtered = bigDataManager.filterDps(dpList);
		// Nothing left to send ends the transfer. The failure callback frees the channel, the
		// manager records the summary CRC as finished, and the device buffer is cleared with
		// command 10.
		if (filtered.size() == 0) {
			onDataFailed("");
			if (bigDataManager.getSummary() != null) {
				bigDataManager.finishUpload(bigDataManager.getSummary().totalPkgCRC32, true);
			} else {
				onDataError(205104, "BIG_DATA_SUMMARY_IS_NULL");
			}
			sendBigDataClear(type);
			L.d(TAG, "[upload] data upload over");

		} else {
			L.d(TAG, "[upload] uploadToServer size = " + filtered.size()
					+ ", data = " + JSON.toJSONString(filtered));
			// The device id is passed as both of the first two arguments. A failed upload reports
			// error 263 with the server's code and message joined by two spaces.
			cloudBusiness.uploadBigData(deviceId, deviceId, JSON.toJSONString(filtered),
					new Business.ResultListener<Boolean>() {
						@Override
						public void onFailure(BusinessResponse businessResponse,
											  Boolean s, String s1) {
							L.d(TAG, "uploadBigDataToServer:[upload][ERROR] size = "
									+ filtered.size() + ", "
									+ " msg = " + businessResponse.getErrorCode() + "  "
									+ businessResponse.getErrorMsg()
							);
							onDataError(263,
									businessResponse.getErrorCode()
											+ "  " + businessResponse.getErrorMsg());
						}

						@Override
						public void onSuccess(BusinessResponse businessResponse,
											  Boolean aBoolean, String s) {
							// Restarting the timer before the next pass stops message 103 from
							// firing during a long run of uploads.
							startBigDataTimer();
							uploadBigDataToServer2(type, deviceId, dpList);
							L.d(TAG, "[upload][SUCCESS] upload size = " + filtered.size()
									+ "： upload result " + aBoolean);
						}
					}
			);
		}
	}

	private void sendBigDataPacket(int type, int bulkIndex) {
		// The payload is 0x00, the type byte, then the bulk index as bytes, sent as command 8.
		byte[] payload = ByteListUtils.concat(new byte[]{0x00, (byte) type}, ByteListUtils.intToBytes(bulkIndex));
		sendRequest(new SendRequest.Builder()
				.setCommand(8)
				.setSn(sn)
				.setPayload(payload)
				.setLength(payload.length)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setTagCallback(new TagCallback(TAG))
				.build());
	}

	/**
	 * Echoes a device report's command code with an ack payload: the version byte, the packet id
	 * bytes, then type, status and a flag byte. The sn parameter shadows the field and fills the
	 * version slot.
	 */
	private void sendCommandPacket(int command, int sn, int dpVersion, int id, int type, int status, boolean resend) {
		List<byte[]> list = new ArrayList<>();
		byte[] version = new byte[]{(byte) dpVersion};
		list.add(version);
		byte[] packetId = ByteArrayUtils.intToBytes(id);
		list.add(packetId);
		// The last byte is inverted from resend: true gives 0x00 and false gives 0x01.
		byte[] dpParams = new byte[]{(byte) type, (byte) status, !resend ? (byte) 0x01 : (byte) 0x00};
		list.add(dpParams);
		byte[] payload = ByteListUtils.concatAll(list);
		sendRequest(new SendRequest.Builder()
				.setVersion(sn)
				.setCommand(command)
				.setSn(this.sn)
				.setPayload(payload)
				.setLength(payload.length)
				.setKey(getSecretKey52())
				.setRetry(5)
				.setTagCallback(new TagCallback(TAG))
				.build());
	}
}
