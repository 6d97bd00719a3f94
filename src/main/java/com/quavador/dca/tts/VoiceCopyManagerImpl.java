/*
 * Drives the voice-copy workflow against a remote service: fetch recording texts, upload recorded
 * audio, start training, then query tasks, update custom info or delete voices. Each method checks
 * DcaAuthState.isLoggedIn, reads the current access token from AccountManager, builds a Retrofit
 * call on the shared service, enqueues it and returns it so the caller can cancel it. Results
 * arrive asynchronously through the caller's callback. getText, upload and training unwrap the
 * HttpResult5 envelope inline, while delete, queryTask and updateCustomInfo pass the call to
 * DcaAuthState adapters. Failures use -2 for not logged in, -1 for transport errors, and otherwise
 * the server or HTTP code.
 */
package com.quavador.dca.tts;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaAuthState;
import com.quavador.dca.HttpResult5;
import com.quavador.dca.tts.bean.CustomInfo;
import com.quavador.dca.tts.bean.DeleteRequest;
import com.quavador.dca.tts.bean.TaskResult;
import com.quavador.dca.tts.bean.Text;
import com.quavador.dca.tts.bean.TrainRequest;
import com.quavador.dca.tts.bean.TrainResult;
import com.quavador.dca.tts.bean.UploadRequest;
import com.quavador.dca.tts.bean.UploadResult;
import com.quavador.dui.account.AccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class VoiceCopyManagerImpl implements VoiceCopyManager {

    /**
     * Retrofit interface shared by every method; it is public and non-final, so it can be replaced
     * after construction.
     */
    public VoiceCopyService service;

    public VoiceCopyManagerImpl(VoiceCopyService service) {
        this.service = service;
    }

    @Override
    public Call getText(String productId, final Callback<List<Text>> callback) {
        // When not logged in, the callback fires synchronously with code -2 and null is returned
        // instead of a Call, so callers must null-check before cancelling.
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // The token is read on each request, so a token refreshed between calls is used without
        // rebuilding this object.
        Call<HttpResult5<LinkedHashMap<String, String>>> result = service.getText(AccountManager.getInstance().getAccessToken(), productId);
        result.enqueue(new retrofit2.Callback<HttpResult5<LinkedHashMap<String, String>>>() {
            @Override
            public void onResponse(Call<HttpResult5<LinkedHashMap<String, String>>> call, Response<HttpResult5<LinkedHashMap<String, String>>> response) {
                if (response.body() != null) {
                    // Code 0 is the only success value; any other code is passed on together with
                    // the server message.
                    if (response.body().getCode() == 0) {
                        List<Text> texts = new ArrayList<>();
                        // The result is typed as LinkedHashMap, so iteration follows the key order
                        // of the response: {"t1":"hello","t2":"world"} becomes
                        // [Text("t1","hello"), Text("t2","world")].
                        HashMap<String, String> map = response.body().getResult();
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            Text text = new Text(key, value);
                            texts.add(text);
                        }
                        callback.onSuccess(texts);
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    // There is no parsed body, which Retrofit produces for a non-2xx status, so
                    // the HTTP status code and reason are reported instead.
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult5<LinkedHashMap<String, String>>> call, Throwable t) {
                // A cancelled call reports nothing, so a caller that cancels the returned Call
                // gets no callback at all.
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return result;
    }

    @Override
    public Call upload(UploadRequest uploadRequest, final Callback<UploadResult> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        File file = new File(uploadRequest.getFilePath());
        // OkHttp reads the file only when the body is written, so a missing or unreadable path
        // surfaces later through onFailure with -1 rather than here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part is named "file" and carries only the file's base name, so the directories in
        // filePath are not sent.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<HttpResult5<List<UploadResult>>> result = service.upload(AccountManager.getInstance().getAccessToken(), uploadRequest.getProductId(), uploadRequest.getTextId(),
                uploadRequest.getGender(), uploadRequest.getAge(), part);
        result.enqueue(new retrofit2.Callback<HttpResult5<List<UploadResult>>>() {
            @Override
            public void onResponse(Call<HttpResult5<List<UploadResult>>> call, Response<HttpResult5<List<UploadResult>>> response) {
                if (response.body() != null) {
                    List<UploadResult> result = response.body().getResult();
                    // Here success depends on a non-empty result list rather than on the code.
                    // Only the first element is delivered and any others are dropped. Code 0 with
                    // an empty or missing list goes to onFailure(0, message).
                    if (result != null && result.size() >= 1)
                        callback.onSuccess(result.get(0));
                    else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult5<List<UploadResult>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });

        return result;
    }

    @Override
    public Call delete(String productId, DeleteRequest deleteRequest, Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult5> call = service.deleteVoice(AccountManager.getInstance().getAccessToken(), productId, deleteRequest);
        call.enqueue(new DcaAuthState.Callback2Adapter(callback));
        return call;

    }

    @Override
    public Call training(TrainRequest trainRequest, final Callback<TrainResult> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // productId is sent both as its own argument and inside the serialized TrainRequest body.
        Call<HttpResult5<String>> call = service.training(AccountManager.getInstance().getAccessToken(), trainRequest.getProductId(), trainRequest);
        call.enqueue(new retrofit2.Callback<HttpResult5<String>>() {
            @Override
            public void onResponse(Call<HttpResult5<String>> call, Response<HttpResult5<String>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        // The server returns the new task as a bare string, which becomes the task
                        // id of a TrainResult; updateCustomInfo takes such a task id.
                        String result = response.body().getResult();
                        TrainResult tr = new TrainResult();
                        tr.setTaskId(result);
                        callback.onSuccess(tr);
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult5<String>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call queryTask(String pid, Callback<TaskResult> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // The query takes only the product id, and the callback is typed TaskResult, which holds a
        // list of tasks, so a caller looks up its own task id in that list.
        Call call = service.queryTask(AccountManager.getInstance().getAccessToken(), pid);
        call.enqueue(new DcaAuthState.CallbackAdapter<TaskResult>(callback));
        return call;
    }

    @Override
    public Call updateCustomInfo(String productId, String taskId, CustomInfo customInfo, Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult5> call = service.updateCustomInfo(AccountManager.getInstance().getAccessToken(), productId, taskId, customInfo);
        call.enqueue(new DcaAuthState.Callback2Adapter(callback));
        return call;
    }
}
