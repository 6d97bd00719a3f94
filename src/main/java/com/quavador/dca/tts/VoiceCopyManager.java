/*
 * Declares the voice copy requests: fetching texts, uploading, deleting voices, starting training,
 * querying a task and updating custom info. Each returns a retrofit2 Call and reports through a
 * callback.
 */
package com.quavador.dca.tts;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.tts.bean.CustomInfo;
import com.quavador.dca.tts.bean.DeleteRequest;
import com.quavador.dca.tts.bean.TaskResult;
import com.quavador.dca.tts.bean.Text;
import com.quavador.dca.tts.bean.TrainRequest;
import com.quavador.dca.tts.bean.TrainResult;
import com.quavador.dca.tts.bean.UploadRequest;
import com.quavador.dca.tts.bean.UploadResult;
import java.util.List;
import retrofit2.Call;

/**
 * Voice copy (TTS) requests: texts to read, uploads, training and tasks.
 */
public interface VoiceCopyManager {

    Call getText(String productId, Callback<List<Text>> callback);

    Call upload(UploadRequest uploadRequest, Callback<UploadResult> callback);

    /**
     * delete and updateCustomInfo take a Callback2, which carries no type argument here, unlike
     * the Callback<T> of the other requests.
     */
    Call delete(String productId, DeleteRequest deleteRequest, Callback2 callback);

    Call training(TrainRequest trainRequest, Callback<TrainResult> callback);

    Call queryTask(String pid, Callback<TaskResult> callback);

    Call updateCustomInfo(String productId, String taskId, CustomInfo customInfo, Callback2 callback);
}
