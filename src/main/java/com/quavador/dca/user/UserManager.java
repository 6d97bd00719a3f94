/*
 * Declares the user requests that callers make. Each takes plain values or a request bean plus a
 * callback and returns a retrofit2 Call. Typed results go to Callback<T>, while the methods whose
 * UserApi endpoint returns a raw HttpResult report through Callback2.
 */
package com.quavador.dca.user;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.contacts.AcceptInviteRequest;
import com.quavador.dca.entity.contacts.ContactAddRequest;
import com.quavador.dca.entity.contacts.ContactDelRequest;
import com.quavador.dca.entity.contacts.ContactEditRequest;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.quavador.dca.entity.contacts.ContactsResult;
import com.quavador.dca.entity.contacts.ScanContactAddRequest;
import com.quavador.dca.entity.music.CollectionResponse;
import com.quavador.dca.entity.user.AddBabyInfoRequest;
import com.quavador.dca.entity.user.QueryDeviceByUserIdRequest;
import com.quavador.dca.entity.user.UserInfo;
import java.util.List;
import retrofit2.Call;

/**
 * User requests of the DCA app server: profile, contacts, baby info and collections.
 */
public interface UserManager {

    /**
     * register takes the profile values separately, while UserApi.registerUser expects a
     * UserRegisterRequest body, so an implementation has to build that bean.
     */
    Call register(String nickName, String phone, String sex, String head, Callback<UserInfo> callback);

    /**
     * queryUserInfo has one form with a userId and one without; UserApi.queryUserInfo itself takes
     * no userId parameter.
     */
    Call queryUserInfo(Callback<UserInfo> callback);

    Call queryUserInfo(String userId, Callback<UserInfo> callback);

    /**
     * updateHeadUrl, updateNickName and updateSex take bare strings, while the matching UserApi
     * endpoints take request beans.
     */
    Call updateHeadUrl(String headUrl, Callback2 callback);

    Call saveBabyInfo(AddBabyInfoRequest request, Callback2 callback);

    Call queryBabyInfo(Callback<AddBabyInfoRequest> callback);

    Call updateNickName(String nickName, Callback2 callback);

    Call updateSex(String sex, Callback2 callback);

    Call queryDeviceByUserId(String userId, Callback<List<QueryDeviceByUserIdRequest>> callback);

    Call updateImToken(Callback2 callback);

    Call addContacts(ContactAddRequest request, Callback2 callback);

    Call delContacts(ContactDelRequest request, Callback2 callback);

    Call queryContacts(Callback<ContactsResult> callback);

    Call editContacts(ContactEditRequest request, Callback2 callback);

    Call queryFriendsApply(Callback<List<ContactsBean>> callback);

    Call acceptFriendsApply(AcceptInviteRequest request, Callback2 callback);

    Call scanAddContact(ScanContactAddRequest request, Callback2 callback);

    /**
     * getUserQRCode delivers a String, matching the HttpResult<String> payload of
     * UserApi.getUserQrCode.
     */
    Call getUserQRCode(Callback<String> callback);

    Call getCollectionByPage(int pageNumber, int pageSize, Callback<CollectionResponse> callback);

    Call addCollection(List<MusicBean> musicBeanList, Callback2 callback);

    Call deleteCollection(List<MusicBean> musicBeanList, Callback2 callback);
}
