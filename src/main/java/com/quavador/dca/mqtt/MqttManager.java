/*
 * Keeps one process-wide MQTT client for an IoT hub. It subscribes to up to three remembered
 * topics (device, user and end-to-end) and fans incoming JSON messages out to the copy-on-write
 * listener lists. initMqtt must run first, to set the context, the static connectOptions and the
 * static client. connect() builds credentials on a new thread, then sends message 1 to the
 * handler, which calls client.connect with connectListener. On success each non-empty topic is
 * subscribed at QoS 0, and the device topic also triggers a device-state query. A failed connect
 * retries after 3 seconds, and a lost connection retries at once. messageArrived routes each
 * message by topic and action.
 */
package com.quavador.dca.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.BluetoothState;
import com.quavador.dca.entity.device.DeviceInfo;
import com.quavador.dca.entity.device.MqttBean;
import com.quavador.dca.entity.device.MqttPlayMode;
import com.quavador.dca.entity.music.Volume;
import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import common.text.DcaLogger;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttManager {

    public final int mode = 1;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile com.quavador.dca.mqtt.MqttManager instance = null;

    /**
     * Shared and static: initMqtt rebuilds it, connect() writes fresh credentials into it before
     * each attempt, and the handler passes it to client.connect.
     */
    public static MqttConnectOptions connectOptions;

    public Context context;

    /**
     * Copy-on-write lists let listeners register or unregister while messageArrived is iterating,
     * without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<com.quavador.dca.mqtt.MqttListener> listeners = new CopyOnWriteArrayList<com.quavador.dca.mqtt.MqttListener>();
    public CopyOnWriteArrayList<com.quavador.dca.mqtt.ChatMqttListener> chatListeners = new CopyOnWriteArrayList<com.quavador.dca.mqtt.ChatMqttListener>();

    public CopyOnWriteArrayList<MiguMqttListener> miguListeners = new CopyOnWriteArrayList<>();

    /**
     * Static and created only on the first initMqtt; later calls keep the existing client and its
     * callback, and before initMqtt it is null.
     */
    public static MqttAndroidClient client;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * connect attempts, retries and unbind publishes run on that thread.
     */
    public Handler handler;

    public IMqttActionListener connectListener;
    public MqttCallback mqttCallback;
    /**
     * Remembered so connectListener.onSuccess can subscribe them again after every reconnect; an
     * empty string means no such topic.
     */
    public String topic = "";
    public String userTopic = "";
    public String endToEndTopic = "";

    public MqttManager() {
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // What 1 is sent only by connect(), after credentials are set; the connect is
                // skipped if the client already reports being connected.
                if (msg.what == 1) {
                    boolean IsConnected = client.isConnected();
                    if (!IsConnected) {
                        try {
                            // Asynchronous; the outcome arrives in connectListener, not here.
                            client.connect(connectOptions, null, connectListener);
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                }
                super.handleMessage(msg);
            }
        };
        this.connectListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {

                // Only the device topic triggers a device-state query, so device state is
                // requested again on each successful connect.
                if (!TextUtils.isEmpty(topic)) {
                    try {
                        client.subscribe(topic, 0);
                        // 查询设备状态
                        queryDeviceState();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(userTopic)) {
                    try {
                        client.subscribe(userTopic, 0);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(endToEndTopic)) {
                    try {
                        client.subscribe(endToEndTopic, 0);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                throwable.printStackTrace();
                // Schedules a retry 3000 ms later on the handler; connect() then starts its own
                // thread to build new credentials.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, 3000);

            }
        };
        this.mqttCallback = new MqttCallback() {
            @Override
            public void connectionLost(Throwable throwable) {
                // Reconnects right away with new credentials, with no delay, unlike onFailure.
                connect();
            }

            @Override
            public void messageArrived(String s, MqttMessage mqttMessage) throws JSONException {
                // The payload must be a JSON object; otherwise the JSONObject constructor throws
                // JSONException out of this callback.
                String message = mqttMessage.toString();
                JSONObject jsonObject = new JSONObject(message);
                // The action string selects the branch below; if it is absent, action is empty and
                // matches no case.
                String action = jsonObject.optString("", "");
                // Messages on the account's app topic ("app_" plus the user id) go only to chat
                // listeners; the early return keeps them from the player dispatch below.
                if (s.equals("app_" + AccountManager.getInstance().getUserId())) {
                    for (com.quavador.dca.mqtt.ChatMqttListener chatMqttListener : chatListeners) {
                        switch (action) {
                            case "app_chat_message_in":
                                chatMqttListener.onMsgIn();
                                break;
                        }
                    }
                    return;
                } else if (s.equals(endToEndTopic)) {
                    // End-to-end messages reach these listeners, then fall through to the player
                    // dispatch as well, because this branch does not return.
                    for (MiguMqttListener listener : miguListeners) {
                        JSONObject headerObj = jsonObject.optJSONObject("header");
                        if (null != headerObj) {
                            if (headerObj.optString("message", "").equals("miguInfo")) {
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                if (dataObj != null) {
                                    String chCode = dataObj.optString("chCode", "");
                                    // onExpire gets chCode and the third underscore-separated part
                                    // of the topic; for example, topic a_b_c gives c. Topics with
                                    // fewer than three parts notify nobody.
                                    if (!TextUtils.isEmpty(chCode) && endToEndTopic.split("_") != null
                                            && endToEndTopic.split("_").length > 2)
                                        listener.onExpire(chCode, endToEndTopic.split("_")[2]);
                                }
                            }
                        }
                    }
                }
                // Each listener is handled in turn with its own new Gson, so a message is parsed
                // once per listener.
                for (MqttListener listener : listeners) {
                    Gson gson;
                    MqttBean mqttBean;
                    MqttBean musicMap;
                    switch (action) {
						case "app_play":
                            gson = new Gson();
                            // Parsed through a TypeToken so the data field becomes a MusicBean;
                            // play events whose data has no title are not forwarded.
                            musicMap = gson.fromJson(message, new TypeToken<MqttBean<MusicBean>>(){}.getType());
                            DcaLogger.builder("title : ").append(((MusicBean) musicMap.getData()).getMusicTitle()).toString();
                            if (((MusicBean) musicMap.getData()).getMusicTitle() != null) {
                                listener.onPlayerPlay((MusicBean) musicMap.getData());
                            }
							break;
						case "app_prev":
							gson = new Gson();
							mqttBean = gson.fromJson(message, new TypeToken<MqttBean<MusicBean>>(){}.getType());
							listener.onPlayerPre((MusicBean) mqttBean.getData());
							break;
						case "app_next":
							gson = new Gson();
							mqttBean = gson.fromJson(message, new TypeToken<MqttBean<MusicBean>>(){}.getType());
							listener.onPlayerNext((MusicBean) mqttBean.getData());
							break;
						// The parsed bean is not passed on; pause and resume listeners get no
						// payload.
						case "app_suspend":
							gson = new Gson();
							mqttBean = gson.fromJson(message, new TypeToken<MqttBean<MusicBean>>(){}.getType());
							listener.onPlayerPause();
							break;
						case "app_continue_play":
							gson = new Gson();
                            mqttBean = gson.fromJson(message, new TypeToken<MqttBean<MusicBean>>(){}.getType());
							listener.onPlayerResume();
							break;
						case "app_state":
							gson = new Gson();
							mqttBean = gson.fromJson(message, new TypeToken<MqttBean<DeviceInfo>>(){}.getType());
							DcaLogger.builder("sisd : ").append(((DeviceInfo) mqttBean.getData()).getWifiSsid()).toString();
							DeviceInfo deviceInfo = (DeviceInfo) mqttBean.getData();
							// A state of "free" sends the device info with null music. Any other
							// state parses the same message again as MusicBean and calls back only
							// if that MusicBean has a title.
							if (deviceInfo.getState().equals("free")) {
								listener.onDeviceInfo(deviceInfo, null);
							} else {
                                musicMap = gson.fromJson(message, new TypeToken<MqttBean<MusicBean>>(){}.getType());
								DcaLogger.builder("title : ").append(((MusicBean) musicMap.getData()).getMusicTitle()).toString();
                                if (((MusicBean) musicMap.getData()).getMusicTitle() != null) {
                                    listener.onDeviceInfo(deviceInfo, (MusicBean) musicMap.getData());
                                }
							}
							break;
						// The volume int is forwarded exactly as it arrived in the data.
						case "app_sound":
							gson = new Gson();
							Volume volume = ((MqttBean<Volume>) gson.fromJson(message,
                                    new TypeToken<MqttBean<Volume>>(){}.getType())).getData();
							DcaLogger.builder("volume :").append(volume.getVolume()).toString();
							listener.onVolume(volume.getVolume());
							break;
						case "app_bluetooth":
							gson = new Gson();
							BluetoothState bluetoothState = ((MqttBean<BluetoothState>) gson.fromJson(message,
                                    new TypeToken<MqttBean<BluetoothState>>(){}.getType())).getData();
							// A Bluetooth state of 0 is reported as true; any other value is
							// reported as false.
							listener.onBlueToothState(bluetoothState.getState() == 0);
							break;
						case "app_play_mode":
							gson = new Gson();
							MqttPlayMode playMode = ((MqttBean<MqttPlayMode>) gson.fromJson(message,
                                    new TypeToken<MqttBean<MqttPlayMode>>(){}.getType())).getData();
							listener.onPlayerMode(playMode.getMode());
							break;
						// Online and offline notices carry no parsed data.
						case "app_online":
							listener.onAppOnline();
							break;
						case "app_offline":
							listener.onAppOffline();
							break;
						// These Bluetooth actions are recognised but reach no listener.
						case "app_bluetooth_next":
							break;
						case "app_bluetooth_prev":
							break;
						case "app_bluetooth_continue":
							break;
						case "app_bluetooth_suspend":
							break;
						case "app_unbind":
							listener.onUnbind();
							break;
						// Like and cancel-like both forward the parsed MusicBean after logging its
						// music id.
						case "app_cancel_like":
                            gson = new Gson();
                            MusicBean cancelLikeBean = ((MqttBean<MusicBean>) gson.fromJson(message,
                                    new TypeToken<MqttBean<MusicBean>>(){}.getType())).getData();
							DcaLogger.builder("getMusicId  onCancelLike : ").append(cancelLikeBean.getMusicId()).toString();
							listener.onCancelLike(cancelLikeBean);
							break;
						case "app_like":
                            gson = new Gson();
                            MusicBean likeBean = ((MqttBean<MusicBean>) gson.fromJson(message,
                                    new TypeToken<MqttBean<MusicBean>>(){}.getType())).getData();
							DcaLogger.builder("getMusicId onLike : ").append(likeBean.getMusicId()).toString();
							listener.onLike(likeBean);
							break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

            }
        };

    }

    /**
     * Asks the device manager for device state; both callback branches are empty, so the outcome
     * is ignored here.
     */
    private void queryDeviceState() {
        Callback2 callback2 = new Callback2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        };
        DcaSdk.getDeviceManager().getDeviceState(callback2);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check stops two threads from both creating one.
     */
    public static com.quavador.dca.mqtt.MqttManager getInstance() {
        if (instance == null) {
            synchronized (com.quavador.dca.mqtt.MqttManager.class) {
                if (instance == null) {
                    instance = new com.quavador.dca.mqtt.MqttManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化MQTT信息
     * @param applicationContext 应用上下文
     */
    public void initMqtt(final Context applicationContext) {
        // Options are rebuilt on every call, but the client is built only once, so a second call
        // changes options and context and keeps the old client.
        context = applicationContext;

        // new 一个mqtt连接配置实例
        connectOptions = new MqttConnectOptions();

        // 连接参数设置
        connectOptions.setCleanSession(false);
        // Paho reads both values in seconds: a 10-second connect timeout and a 20-second
        // keep-alive ping interval.
        connectOptions.setConnectionTimeout(10);
        connectOptions.setKeepAliveInterval(20);

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // The null arguments select the platform default key managers, trust managers and
            // random source for the socket factory below.
            sslContext.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        SSLSocketFactory ssf = sslContext.getSocketFactory();
        // Set Socketfactory
        connectOptions.setSocketFactory(ssf);

        // A random UUID with its dashes removed gives 32 hex characters; it is used only when the
        // client is first created.
        String clientId = UUID.randomUUID().toString().replaceAll("-", "");
        DcaLogger.debug("clientId is ",clientId);
        if (client != null) {
        } else {
            // client创建
            client = new MqttAndroidClient(applicationContext, MqttConstants.IOT_HUB_ADDR, clientId);
            // 设置mqtt监听，收到消息后在这里处理
            client.setCallback(mqttCallback);
        }


    }

    public void connect() {

        // The time fetch and encryption involve network and CPU work, so they run off the caller's
        // thread; the connect call itself is then handed to the handler.
        new Thread() {
            @Override
            public void run() {
                if (client != null) {
                    boolean IsConnected = client.isConnected();
                    if (!IsConnected) {
                        // The username is a six-character random string. The password is that
                        // string combined with the fetched time via DcaLogger.concat, encrypted
                        // with the public key, with line breaks removed.
                        String time = "" + MqttUtils.getWebsiteDatetime(MqttConstants.TIME_URL);
                        String random = MqttUtils.getRandomString(6);
                        String sign = DcaLogger.concat(random, "", time);
                        String encodePwd = MqttUtils.encryptDataByPublicKey(sign.getBytes());
                        // A null encryption result ends this attempt quietly; no retry is
                        // scheduled from here.
                        if (encodePwd == null) {
                            return;
                        }
                        encodePwd = encodePwd.replace("\n", "");
                        connectOptions.setUserName(random);
                        connectOptions.setPassword(encodePwd .toCharArray());
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }.start();

    }

    /**
     * When connected and the topic has changed, the old topic is unsubscribed and the new one is
     * subscribed at QoS 0. When not connected, the topic is only stored, and
     * connectListener.onSuccess subscribes it after connect. The field is updated in both
     * branches.
     */
    public void connectAndSubscribe(String topic) {
        DcaLogger.debug("connectAndSubscribe " ,topic);
        if (client != null && client.isConnected()) {
            if (!topic.equals(this.topic)) {
                try {
                    client.unsubscribe(this.topic);
                    client.subscribe(topic, 0);

                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            this.topic = topic;
        } else {
            this.topic = topic;
            connect();
        }
    }

    /**
     * Follows the same rule as connectAndSubscribe, applied to userTopic.
     */
    public void connectAndSubscribeUserTopic(String userTopic) {
        DcaLogger.debug("connectAndSubscribeUserTopic " ,userTopic);
        if (client != null && client.isConnected()) {
            if (!userTopic.equals(this.userTopic)) {
                try {
                    client.unsubscribe(this.userTopic);
                    client.subscribe(userTopic, 0);

                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            this.userTopic = userTopic;
        } else {
            this.userTopic = userTopic;
            connect();
        }
    }

    /**
     * Returns false while no client exists, that is, before initMqtt.
     */
    public boolean isConnected() {
        boolean is = false;
        if (client != null) {
            is = client.isConnected();
        }
        return is;
    }

    public void unSubscribeUserTopic() {
        if (TextUtils.isEmpty(userTopic))
            return;
        DcaLogger.builder("unSubscribeUserTopic").append(userTopic).toString();
        try {
            if (client != null && client.isConnected())
                client.unsubscribe(userTopic);

        } catch (MqttException e) {
            e.printStackTrace();
        }
        // Cleared even when the unsubscribe could not be sent, so later reconnects do not
        // subscribe it again.
        userTopic = "";
    }

    public void unbind(final String topicId) {
        // Runs on the handler thread. The message is published with QoS 1 and the retained flag,
        // so the broker keeps it for later subscribers of topicId until it is replaced.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MqttMessage message = new MqttMessage();
                com.quavador.dca.entity.device.MqttBean<String> bean = new MqttBean<>();
                bean.setAction("unbind");
                String unbind = new Gson().toJson(bean);
                message.setPayload(unbind.getBytes());
                message.setQos(1);
                message.setRetained(true);
                try {
                    client.publish(topicId, message);
                } catch (MqttException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * The message keeps MqttMessage's default QoS and retain settings; nothing is sent while the
     * client is null.
     */
    public void publishMessage(String topic, String messageStr) {
        try {
            MqttMessage message = new MqttMessage();
            message.setPayload(messageStr.getBytes());

            if (client != null) {
                client.publish(topic, message);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same rule as connectAndSubscribe, for the end-to-end topic whose third
     * underscore-separated part feeds onExpire.
     */
    public void subscribeEndToEndTopic(String userTopic) {
        DcaLogger.debug("subscribeEndToEndTopic " ,userTopic);
        if (client != null && client.isConnected()) {
            if (!userTopic.equals(this.endToEndTopic)) {
                try {
                    client.unsubscribe(this.endToEndTopic);
                    client.subscribe(userTopic, 0);

                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            this.endToEndTopic = userTopic;
        } else {
            this.endToEndTopic = userTopic;
            connect();
        }
    }

    public void registerChatListener(com.quavador.dca.mqtt.ChatMqttListener mqttListener) {
        // Null is ignored, but duplicates are not, so a listener added twice is notified twice.
        if (mqttListener != null)
            chatListeners.add(mqttListener);
    }

    /**
     * 解注册聊天相关监听
     * @param mqttListener 见{@link com.quavador.dca.mqtt.ChatMqttListener}
     */
    public void unRegisterChatListener(com.quavador.dca.mqtt.ChatMqttListener mqttListener) {
        if (mqttListener != null)
            chatListeners.remove(mqttListener);
    }


    public void registerListener(com.quavador.dca.mqtt.MqttListener mqttListener) {
        if (mqttListener != null)
            listeners.add(mqttListener);
    }

    public void registerMiguListener(MiguMqttListener mqttListener) {
        if (mqttListener != null)
            miguListeners.add(mqttListener);
    }

    public void unRegisterListener(com.quavador.dca.mqtt.MqttListener mqttListener) {
        if (mqttListener != null) {
            // remove drops only the first matching occurrence.
            listeners.remove(mqttListener);
        }
    }

    public void unRegisterMiguListener(MiguMqttListener mqttListener) {
        if (mqttListener != null) {
            miguListeners.remove(mqttListener);
        }
    }

    /**
     * Unsubscribes only while connected and leaves the stored topic fields unchanged, so a
     * matching remembered topic is subscribed again on the next reconnect.
     */
    public void unSubscribe(String topic) {
        DcaLogger.debug("", topic);
        try {
            if (client != null && client.isConnected())
                client.unsubscribe(topic);

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

}
