/*
 * Exposes the app-level requests as asynchronous operations: each method takes only the request's
 * own arguments plus a callback for the outcome, and returns a retrofit2 Call. None of the
 * parameters carry the appId or userId that the DcaApi queries include.
 */
package com.quavador.dca.app;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.entity.home.Carousel;
import com.quavador.dca.entity.others.Advertisement;
import com.quavador.dca.entity.user.AboutUsBean;
import com.quavador.dca.entity.user.ImageUploadBean;
import com.quavador.dca.entity.user.UpgradeDataBean;
import com.quavador.dca.entity.user.UserFeedbackRequest;
import java.io.File;
import java.util.List;
import retrofit2.Call;

/**
 * App-level requests of the DCA app server (versions, ads, carousel, about, feedback, uploads).
 */
public interface AppManager {

    Call checkAppVersion(String deviceId, Callback<UpgradeDataBean> callback);

    Call getAdvertisement(Callback<Advertisement> callback);

    Call getCarouselData(String position, Callback<List<Carousel>> callback);

    Call loadAboutUsMsgData(Callback<AboutUsBean> callback);

    Call postFeedback(UserFeedbackRequest request, Callback2 callback);

    /**
     * Takes a java.io.File, while DcaApi.uploadFile expects a ready multipart part, so the file
     * has to be wrapped before the request is made.
     */
    Call uploadFile(File file, Callback<ImageUploadBean> callback);
}
