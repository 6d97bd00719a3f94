/*
 * Fetches media catalogues, search results and reading records from a remote ResourceApi, and
 * reports each outcome to an SDK callback. Some methods are gated on DcaAuthState: they read the
 * shared static deviceId and userId, build a Retrofit call and pass it to DcaLogger.bindCallback.
 * Those methods fail synchronously with -2 or -4 when isLoggedIn() is false. The other methods
 * enqueue the call themselves and unwrap the HttpResult envelope in an anonymous
 * retrofit2.Callback. In that envelope, errcode 0 yields the data, any other errcode yields
 * errmsg, a null body yields the HTTP status, and a transport error yields -1 unless the call was
 * canceled. The Leting endpoints nest a second HttpResult inside the first, and the picture-book
 * endpoints return bare bodies with their own status fields.
 */
package com.quavador.dca.resource;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaAuthState;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.child.ChildBatchDetail;
import com.quavador.dca.entity.kidsistudy.PicBookInfo;
import com.quavador.dca.entity.kidsistudy.PicBookInfoRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;
import com.quavador.dca.entity.kidsistudy.PicBookRecommendRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.dca.entity.kidsistudy.PicBookRecordResponse;
import com.quavador.dca.entity.kidsistudy.ReadRecordDataRequest;
import com.quavador.dca.entity.kidsistudy.ReadStatistics;
import com.quavador.dca.entity.kidsistudy.ReadingRecordDetail;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.quavador.dca.entity.kidsistudy.RecommendDetailRequest;
import com.quavador.dca.entity.tvui.MeowBean;
import com.quavador.dca.entity.tvui.TVBatchBean;
import com.quavador.dca.entity.tvui.TVMoreBatchBean;
import com.quavador.dca.resource.bean.comm.Category;
import com.quavador.dca.resource.bean.comm.CategoryResult;
import com.quavador.dca.resource.bean.comm.CommAlbum;
import com.quavador.dca.resource.bean.comm.CommAlbumResult;
import com.quavador.dca.resource.bean.comm.ResCommType;
import com.quavador.dca.resource.bean.comm.Track;
import com.quavador.dca.resource.bean.comm.TrackResult;
import com.quavador.dca.resource.bean.idaddy.IDaddyAlbumRequest;
import com.quavador.dca.resource.bean.idaddy.IDaddySearchAlbumRequest;
import com.quavador.dca.resource.bean.idaddy.IDaddySearchTrackRequest;
import com.quavador.dca.resource.bean.idaddy.IDaddyTrackRequest;
import com.quavador.dca.resource.bean.leting.Catalog;
import com.quavador.dca.resource.bean.leting.Feedback;
import com.quavador.dca.resource.bean.leting.GetVideoRequest;
import com.quavador.dca.resource.bean.leting.SearchVideoRequest;
import com.quavador.dca.resource.bean.leting.VideoResult;
import com.quavador.dca.resource.bean.radio.Radio;
import com.quavador.dca.resource.bean.radio.RadioCategory;
import com.quavador.dca.resource.bean.search.Audio;
import com.quavador.dca.resource.bean.search.Hifi;
import com.quavador.dca.resource.bean.search.News;
import com.quavador.dca.resource.bean.search.SearchResult;
import com.quavador.dca.resource.bean.search.SearchType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import common.text.DcaLogger;
import retrofit2.Call;
import retrofit2.Response;

/**
 * ResourceManager backed by a ResourceApi. Methods that need login read the device and user ids
 * from DcaAuthState and hand their call to DcaLogger.bindCallback. The rest enqueue their own call and
 * map the response envelope onto the callback. Every method returns the Call, or null when the
 * login check fails, so the caller can cancel it.
 */
public class ResourceManagerImpl implements ResourceManager {
    /**
     * Retrofit service interface that builds every call issued here; it is public and not final,
     * so it can be replaced after construction, and each method reads it at call time.
     */
    public ResourceApi api;

    /**
     * The api is taken as given and is not checked for null, so a null api fails with a
     * NullPointerException on the first request, not here.
     */
    public ResourceManagerImpl(ResourceApi api) {
        this.api = api;
    }

    /**
     * Returns a paged album listing for the logged-in device and user. type, input, param and
     * method pass straight through to the endpoint, so their meaning is defined by the server, not
     * by this class.
     */
    @Override // com.quavador.dca.resource.ResourceManager
    public Call getAlbumList(String type, String input, String param, final String method, int pageNum, int page_size, final Callback<AlbumResult> callback) {
        // The login gate fails synchronously with code -2 before any request is built, so the
        // callback fires on the caller's thread and the caller receives null instead of a Call to
        // cancel.
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // deviceId and userId are read from static DcaAuthState at call time, so a login change
        // after this line does not affect a call that is already built.
        Call<HttpResult<AlbumResult>> call = api.getAlbumList(DcaAuthState.deviceId, DcaSdk.getDynamicAppId(), DcaAuthState.userId, type, input, param, method, pageNum, page_size);
        // This method does not enqueue the call itself; sending it and delivering the result are
        // left to DcaLogger.bindCallback.
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    /**
     * Login-gated page of one batch's contents, selected by tag and type; the result arrives
     * through bindCallback as a ChildBatchDetail.
     */
    @Override // com.quavador.dca.resource.ResourceManager
    public Call getBatchDetail(String tag, String type, int pageNum, int page_size, final Callback<ChildBatchDetail> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult<ChildBatchDetail>> call = api.getBatchDetail(DcaAuthState.deviceId, DcaSdk.getDynamicAppId(), tag, DcaAuthState.userId, type, pageNum, page_size);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    /**
     * Login-gated page of batches filtered by source; source is placed after userId in the api
     * call, not in the order of this method's own parameters.
     */
    @Override // com.quavador.dca.resource.ResourceManager
    public Call getBatchList(int pageNum, int page_size, String source, final Callback<List<ChildBatch>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult<List<ChildBatch>>> call = api.getBatchList(DcaAuthState.deviceId, DcaSdk.getDynamicAppId(), DcaAuthState.userId, source, pageNum, page_size);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    /**
     * Lists albums for one ResCommType and tags each returned album with that type, so the album
     * can later be passed to getCommResTracks without the caller tracking its origin. No login
     * check is made, and the plain app id is sent, not the dynamic one.
     */
    @Override // com.quavador.dca.resource.ResourceManager
    public Call getCommResAlbums(final ResCommType resCommType, int pageNumber, int pageSize, final Callback<List<CommAlbum>> callback) {
        String interests = null;
        // Only STORY and CHILD_SONG send an interests filter; for every other type interests stays
        // null and is passed to the api as null.
        if (resCommType == ResCommType.STORY || resCommType == ResCommType.CHILD_SONG) {
            interests = "[\"breeze\"]";
            try {
                // URL-encodes the JSON array text, for example ["breeze"] becomes
                // %5B%22breeze%22%5D. UTF-8 is a charset every Java runtime must support, so the
                // catch branch is not expected to run; if it did, the raw unencoded text would be
                // sent.
                interests = URLEncoder.encode(interests, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // XIANG_SHENG, XIAO_PIN and PING_SHU each map to a fixed subject string; any other type
        // leaves subject null. A type can therefore have both interests and subject null.
        String subject = null;
        if (resCommType == ResCommType.XIANG_SHENG) {
            subject = "相声";
        } else if (resCommType == ResCommType.XIAO_PIN) {
            subject = "小品";
        } else if (resCommType == ResCommType.PING_SHU) {
            subject = "评书";
        }

        DcaLogger logUtil = null;
        logUtil.debug("source is ", interests);
        // resCommType must be non-null here, because getType() is called on it; the null
        // comparisons above do not guard against this.
        Call<HttpResult<CommAlbumResult>> call = api.getCommResAlbums(resCommType.getType(), pageNumber, pageSize, subject, DcaSdk.getAppId(), interests);
        call.enqueue(new retrofit2.Callback<HttpResult<CommAlbumResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<CommAlbumResult>> call, Response<HttpResult<CommAlbumResult>> response) {
                // Checks run in a fixed order: body presence, then envelope errcode, then data. A
                // non-2xx reply, for which Retrofit leaves body() null, falls through to the HTTP
                // code path at the bottom.
                if (response.body() != null) {
                    // Only errcode 0 counts as success. Any other value is forwarded unchanged
                    // with the server's errmsg, so the callback can receive positive server codes
                    // as well as the negative local ones.
                    if (response.body().getErrcode() == 0) {
                        List<CommAlbum> albums = null;
                        if (response.body().getData() != null) {
                            albums = response.body().getData().getAlbums();
                            // Each album is mutated in place with the requesting type;
                            // getCommResTracks later reads feed.getResCommType() and would fail on
                            // an album whose type was never set.
                            if (albums != null) {
                                for (CommAlbum album : albums) {
                                    album.setResCommType(resCommType);
                                }
                            }
                        }
                        // Success can deliver null, when data or its album list is absent, so
                        // callers must treat null as an empty result and not as an error.
                        callback.onSuccess(albums);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                // Reached when Retrofit produced a response without a parsed body; the HTTP
                // status, for example 404 with its reason phrase, becomes the failure code and
                // message.
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<CommAlbumResult>> call, Throwable t) {
                // A call canceled through the returned Call also lands in onFailure; the check
                // suppresses that, so canceling produces no callback at all, while a real
                // transport error reports -1.
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getCommResTracks(CommAlbum feed, int offset, int num, final Callback<List<Track>> callback) {
        // feed must come from getCommResAlbums, or otherwise carry a non-null ResCommType, because
        // getType() is called on it. offset and num page the tracks, and interests is sent here as
        // plain text, not URL-encoded.
        Call<HttpResult<TrackResult>> call = api.getCommResTracks(feed.getResCommType().getType(), feed.getId(), offset, num, "breeze", DcaSdk.getAppId());
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Track> tracks = null;
                        if (response.body().getData() != null) {
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getIDaddyAlbum(IDaddyAlbumRequest params, final Callback<List<CommAlbum>> callback) {
        // Every request field comes from params, except the app id and the trailing literal 1,
        // which is sent on each iDaddy request in this class.
        Call<HttpResult<CommAlbumResult>> call = api.getIDaddyAlbum(params.getProductId(), DcaSdk.getAppId(), params.getDeviceId(), params.getCategoryId(), params.getOffset(), params.getLimit(), 1);
        call.enqueue(new retrofit2.Callback<HttpResult<CommAlbumResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<CommAlbumResult>> call, Response<HttpResult<CommAlbumResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<CommAlbum> albums = null;
                        if (response.body().getData() != null) {
                            albums = response.body().getData().getAlbums();
                        }
                        callback.onSuccess(albums);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<CommAlbumResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getIDaddyCategory(String productId, String deviceId, final Callback<List<Category>> callback) {
        // Category list for the given product and device; the caller supplies both ids directly,
        // so DcaAuthState is not consulted and no login check applies.
        Call<HttpResult<CategoryResult>> call = api.getIDaddyCategory(productId, deviceId, DcaSdk.getAppId(), 1);
        call.enqueue(new retrofit2.Callback<HttpResult<CategoryResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<CategoryResult>> call, Response<HttpResult<CategoryResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Category> categories = null;
                        if (response.body().getData() != null) {
                            categories = response.body().getData().getCats();
                        }
                        callback.onSuccess(categories);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<CategoryResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getIDaddyTrack(IDaddyTrackRequest params, final Callback<List<Track>> callback) {
        Call<HttpResult<TrackResult>> call = api.getIDaddyTrack(params.getProductId(), DcaSdk.getAppId(), params.getDeviceId(), params.getAlbumId(), params.getOffset(), params.getLimit(), 1);
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Track> tracks = null;
                        if (response.body().getData() != null) {
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getLetingCatalogs(String productId, String deviceId, final Callback<List<Catalog>> callback) {
        // The Leting endpoints wrap their payload in two HttpResult envelopes: the outer one from
        // this service and an inner one carrying the upstream status. Both layers must report
        // errcode 0 for success.
        Call<HttpResult<HttpResult<List<Catalog>>>> call = api.getLetingCatalogs(DcaSdk.getAppId(), productId, deviceId);
        call.enqueue(new retrofit2.Callback<HttpResult<HttpResult<List<Catalog>>>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<HttpResult<List<Catalog>>>> call, Response<HttpResult<HttpResult<List<Catalog>>>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        // A successful outer envelope with no inner envelope is treated as success
                        // with null data, not as a failure.
                        if (response.body().getData() == null) {
                            callback.onSuccess(null);
                            return;
                        } else if (response.body().getData().getErrcode() == 0) {
                            callback.onSuccess(response.body().getData().getData());
                            return;
                        } else {
                            callback.onFailure(response.body().getData().getErrcode(), response.body().getData().getErrmsg());
                            return;
                        }
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<HttpResult<List<Catalog>>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getLetingVideoByCatalogId(GetVideoRequest params, final Callback<VideoResult> callback) {
        // The request fields are copied from GetVideoRequest in the exact order the api method
        // declares them; adding a field means updating both places together.
        Call<HttpResult<HttpResult<VideoResult>>> call = api.getLetingVideoByCatalogId(DcaSdk.getAppId(), params.getCatalogId(), params.getUid(), params.getProductId(), params.getProvince(), params.getCity(), params.getKeyword(), params.getDistinct(), params.getSize());
        call.enqueue(new retrofit2.Callback<HttpResult<HttpResult<VideoResult>>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<HttpResult<VideoResult>>> call, Response<HttpResult<HttpResult<VideoResult>>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        if (response.body().getData() == null) {
                            callback.onSuccess(null);
                            return;
                        } else if (response.body().getData().getErrcode() == 0) {
                            callback.onSuccess(response.body().getData().getData());
                            return;
                        } else {
                            callback.onFailure(response.body().getData().getErrcode(), response.body().getData().getErrmsg());
                            return;
                        }
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<HttpResult<VideoResult>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getPicBookInfo(PicBookInfoRequest params, final Callback<PicBookInfo> callback) {
        // Picture-book endpoints take the request object whole and return an unwrapped body; there
        // is no HttpResult envelope here, so no errcode is checked.
        Call<PicBookInfo> call = api.getPicBookInfo(params);
        call.enqueue(new retrofit2.Callback<PicBookInfo>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<PicBookInfo> call, Response<PicBookInfo> response) {
                // Any HTTP response, including a non-2xx one whose body is null, is delivered as
                // success; only transport errors reach onFailure.
                callback.onSuccess(response.body());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<PicBookInfo> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getPicBookRecommend(PicBookRecommendRequest params, final Callback<PicBookRecommend> callback) {
        Call<PicBookRecommend> call = api.getPicBookRecommend(params);
        call.enqueue(new retrofit2.Callback<PicBookRecommend>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<PicBookRecommend> call, Response<PicBookRecommend> response) {
                callback.onSuccess(response.body());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<PicBookRecommend> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getPicBookRecommendDetail(RecommendDetailRequest params, final Callback<RecommendDetail> callback) {
        Call<RecommendDetail> call = api.getPicBookRecommendDetail(params);
        call.enqueue(new retrofit2.Callback<RecommendDetail>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<RecommendDetail> call, Response<RecommendDetail> response) {
                callback.onSuccess(response.body());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<RecommendDetail> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getRadio(String country, final Callback<List<Radio>> callback) {
        // Radio stations for the given country, with the plain app id and no login check; the data
        // list is handed over as parsed, including when it is null.
        Call<HttpResult<List<Radio>>> call = api.getRadio(DcaSdk.getAppId(), country);
        call.enqueue(new retrofit2.Callback<HttpResult<List<Radio>>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<List<Radio>>> call, Response<HttpResult<List<Radio>>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<List<Radio>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getRadioCategory(final Callback<List<RadioCategory>> callback) {
        // Radio categories need only the app id. The null check on data only ever passes null on
        // as null, so the result matches passing getData() through directly.
        Call<HttpResult<List<RadioCategory>>> call = api.getRadioCategory(DcaSdk.getAppId());
        call.enqueue(new retrofit2.Callback<HttpResult<List<RadioCategory>>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<List<RadioCategory>>> call, Response<HttpResult<List<RadioCategory>>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<RadioCategory> list = null;
                        if (response.body().getData() != null) {
                            list = response.body().getData();
                        }
                        callback.onSuccess(list);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<List<RadioCategory>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getSkillsHistoryList(final Callback<List<String>> callback) {
        // This gate reports -4, where the album and batch methods report -2 for the same
        // condition; callers that branch on the code must handle both.
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        // A null userId is replaced with an empty string in the shared static DcaAuthState, so
        // this write is visible to every later request that reads userId, not just this one.
        if (DcaAuthState.userId == null) {
            DcaAuthState.userId = "";
        }
        // Argument order here is app id, device id, user id, which differs from getAlbumList; this
        // follows the api method's declared order.
        Call<HttpResult<List<String>>> call = api.getSkillsHistoryList(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, DcaAuthState.userId);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getTVBatchDetailList(String tag, String type, int pageNum, int pageSize, final Callback<TVMoreBatchBean> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // Only the device id is sent for TV batch details; userId is not read even though login is
        // checked.
        Call<HttpResult<TVMoreBatchBean>> call = api.getTVBatchDetailList(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, tag, type, pageNum, pageSize);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getTVBatchList(String type, final Callback<ArrayList<TVBatchBean>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // TV batch list sends userId before deviceId; the result type is ArrayList rather than
        // List, so the callback type must match exactly.
        Call<HttpResult<ArrayList<TVBatchBean>>> call = api.getTVBatchList(DcaSdk.getDynamicAppId(), DcaAuthState.userId, DcaAuthState.deviceId, type);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getTVShowList(final Callback<List<MeowBean>> callback) {
        // No login check and no DcaAuthState or DcaSdk values are used; all three arguments are
        // fixed literals, so the request is the same for every caller.
        Call<HttpResult<List<MeowBean>>> call = api.getTVShowList("1", "APP_KEY_PLACEHOLDER", "1");
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getTracksBySearchAlbumId(String id, int offset, int num, final Callback<List<Track>> callback) {
        // Tracks of an album found by search, paged by offset and num; unlike searchTracks, the id
        // follows the app id in the same position but uses offset paging.
        Call<HttpResult<TrackResult>> call = api.getTracksBySearchAlbumId(DcaSdk.getAppId(), id, offset, num);
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Track> tracks = null;
                        if (response.body().getData() != null) {
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getUserReadRecordData(ReadRecordDataRequest params, final Callback<ReadingRecordDetail> callback) {
        // Reading records use a StatusCode field inside the bare body instead of an HttpResult
        // envelope, so success and failure are decided from the body itself.
        Call<ReadingRecordDetail> call = api.getUserReadRecordData(params);
        call.enqueue(new retrofit2.Callback<ReadingRecordDetail>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<ReadingRecordDetail> call, Response<ReadingRecordDetail> response) {
                // A null body, as with a non-2xx reply, is reported with the HTTP status code and
                // message.
                ReadingRecordDetail data = response.body();
                if (data == null) {
                    callback.onFailure(response.code(), response.message());
                    return;
                }
                // A status code of 0 is success, and the whole record, status included, is passed
                // to the callback.
                if (data.getStatusCode() == 0) {
                    callback.onSuccess(response.body());
                    return;
                }
                // The failure text comes from the content's text when content exists and is an
                // empty string otherwise, so the message is never null from this path even when
                // the code is non-zero.
                String message = data.getContent() == null ? "" : data.getContent().getText();
                callback.onFailure(data.getStatusCode(), message);
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<ReadingRecordDetail> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call getUserReadRecordStatistics(final Callback<ReadStatistics> callback) {
        // Statistics take no parameters at all, and like the other picture-book reads, any HTTP
        // response is passed to onSuccess as the raw body.
        Call<ReadStatistics> call = api.getUserReadRecordStatistics();
        call.enqueue(new retrofit2.Callback<ReadStatistics>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<ReadStatistics> call, Response<ReadStatistics> response) {
                // A non-2xx reply delivers onSuccess(null), so callers must check for a null
                // result.
                callback.onSuccess(response.body());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<ReadStatistics> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call letingFeedback(String productId, String deviceId, Feedback params, final Callback2 callback) {
        // Feedback uses Callback2, which carries no payload; only the nested envelope status
        // decides success, and any inner data is discarded.
        Call<HttpResult<HttpResult>> call = api.letingFeedback(DcaSdk.getAppId(), productId, deviceId, params);
        call.enqueue(new retrofit2.Callback<HttpResult<HttpResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<HttpResult>> call, Response<HttpResult<HttpResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        // As with the Leting reads, a missing inner envelope still counts as
                        // success.
                        if (response.body().getData() == null) {
                            callback.onSuccess();
                            return;
                        } else if (response.body().getData().getErrcode() == 0) {
                            callback.onSuccess();
                            return;
                        } else {
                            callback.onFailure(response.body().getData().getErrcode(), response.body().getData().getErrmsg());
                            return;
                        }
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<HttpResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call saveReadRecordData(PicBookRecordRequest params, final Callback<PicBookRecordResponse> callback) {
        // Saves one reading record and applies the same StatusCode rules as getUserReadRecordData:
        // a null body reports the HTTP status, 0 is success, and otherwise the content text is the
        // message.
        Call<PicBookRecordResponse> call = api.saveReadRecordData(params);
        call.enqueue(new retrofit2.Callback<PicBookRecordResponse>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<PicBookRecordResponse> call, Response<PicBookRecordResponse> response) {
                PicBookRecordResponse data = response.body();
                if (data == null) {
                    callback.onFailure(response.code(), response.message());
                    return;
                }
                // The caller receives the full response object on success, so any server-assigned
                // fields in it are available.
                if (data.getStatusCode() == 0) {
                    callback.onSuccess(response.body());
                    return;
                }
                // Example: StatusCode 2 with null content reports onFailure(2, an empty message).
                String message = data.getContent() == null ? "" : data.getContent().getText();
                callback.onFailure(data.getStatusCode(), message);
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<PicBookRecordResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchAlbums(String keyword, int offset, int num, final Callback<List<CommAlbum>> callback) {
        // Album search by keyword with offset paging and no login check; an envelope without data
        // succeeds with null.
        Call<HttpResult<CommAlbumResult>> call = api.searchAlbums(DcaSdk.getAppId(), keyword, offset, num);
        call.enqueue(new retrofit2.Callback<HttpResult<CommAlbumResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<CommAlbumResult>> call, Response<HttpResult<CommAlbumResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<CommAlbum> albums = null;
                        if (response.body().getData() != null) {
                            albums = response.body().getData().getAlbums();
                        }
                        callback.onSuccess(albums);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<CommAlbumResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchErge(String info, final Callback<SearchResult<Audio>> callback) {
        // Every audio, Hifi and news search in this class uses this same gate, code -4 with a
        // message about user or device info, and fixed paging.
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The SearchType id is converted to text by string concatenation, and paging is fixed at
        // page 1 with 50 results, so later pages cannot be requested through this method.
        Call<HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, SearchType.ERGE.getId() + "", info, 1, 50);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchGuoxue(String info, final Callback<SearchResult<Audio>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call<HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, SearchType.GUOXUE.getId() + "", info, 1, 50);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchGushi(String info, final Callback<SearchResult<Audio>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call<HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, SearchType.GUSHI.getId() + "", info, 1, 50);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchHifiAlbum(String albumId, final Callback<SearchResult<Hifi>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The album id is sent in the same slot that the other searches use for free text, with
        // the HIFI_ALBUM type telling the endpoint how to read it.
        Call<HttpResult<SearchResult<Hifi>>> call = api.searchHifi(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, SearchType.HIFI_ALBUM.getId() + "", albumId, 1, 50);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchHifiSong(String info, final Callback<SearchResult<Hifi>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Song search uses the same searchHifi endpoint as album search and differs only in
        // SearchType.HIFI_SONG.
        Call<HttpResult<SearchResult<Hifi>>> call = api.searchHifi(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, SearchType.HIFI_SONG.getId() + "", info, 1, 50);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchIDaddyAlbum(IDaddySearchAlbumRequest params, final Callback<List<CommAlbum>> callback) {
        String message = "searchIDaddyAlbum request : " + params;
        // All values come from params except the app id and the literal 1; matching is passed as
        // supplied.
        Call<HttpResult<CommAlbumResult>> call = api.searchIDaddyAlbum(params.getProductId(), DcaSdk.getAppId(), params.getDeviceId(), params.getKeyword(), params.getOffset(), params.getLimit(), 1, params.getMatching());
        call.enqueue(new retrofit2.Callback<HttpResult<CommAlbumResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<CommAlbumResult>> call, Response<HttpResult<CommAlbumResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<CommAlbum> albums = null;
                        if (response.body().getData() != null) {
                            albums = response.body().getData().getAlbums();
                        }
                        callback.onSuccess(albums);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<CommAlbumResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchIDaddyTrack(IDaddySearchTrackRequest params, final Callback<List<Track>> callback) {
        String message = "searchIDaddyTrack request : " + params;
        // Track search adds category ids and a scoped flag to the album-search fields; all of them
        // are forwarded from params without checks.
        Call<HttpResult<TrackResult>> call = api.searchIDaddyTrack(params.getProductId(), DcaSdk.getAppId(), params.getDeviceId(), params.getKeyword(), params.getOffset(), params.getLimit(), 1, params.getMatching(), params.getCatIds(), params.getScoped());
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Track> tracks = null;
                        if (response.body().getData() != null) {
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchLetingVideo(SearchVideoRequest params, final Callback<VideoResult> callback) {
        // Search uses the same double-envelope unwrapping as getLetingVideoByCatalogId but takes a
        // catalog and a date in place of a catalog id.
        Call<HttpResult<HttpResult<VideoResult>>> call = api.searchLetingVideo(DcaSdk.getAppId(), params.getUid(), params.getProductId(), params.getCatalog(), params.getProvince(), params.getCity(), params.getKeyword(), params.getDistinct(), params.getSize(), params.getDate());
        call.enqueue(new retrofit2.Callback<HttpResult<HttpResult<VideoResult>>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<HttpResult<VideoResult>>> call, Response<HttpResult<HttpResult<VideoResult>>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        if (response.body().getData() == null) {
                            callback.onSuccess(null);
                            return;
                        } else if (response.body().getData().getErrcode() == 0) {
                            callback.onSuccess(response.body().getData().getData());
                            return;
                        } else {
                            callback.onFailure(response.body().getData().getErrcode(), response.body().getData().getErrmsg());
                            return;
                        }
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<HttpResult<VideoResult>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchMediaResource(String keyword, int pageNumber, int pageSize, final Callback<AlbumResult> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Unlike the fixed-size searches, this one takes the caller's page number and size and
        // includes the user id.
        Call<HttpResult<AlbumResult>> call = api.searchMediaResource(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, DcaAuthState.userId, keyword, pageNumber, pageSize);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchQuyi(String info, final Callback<SearchResult<Audio>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call<HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, SearchType.QUYI.getId() + "", info, 1, 50);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchShici(String info, final Callback<SearchResult<Audio>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call<HttpResult<SearchResult<Audio>>> call = api.searchAudio(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, SearchType.SHICI.getId() + "", info, 1, 50);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchStory(String keyword, String type, int pageNumber, int pageSize, final Callback<List<Track>> callback) {
        // The interests filter is always sent for story search, encoded the same way as in
        // getCommResAlbums; the type argument is placed after the paging values when the call is
        // built.
        String interests = "[\"breeze\"]";
        try {
            interests = URLEncoder.encode(interests, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // No login check is made; keyword, paging and type pass through unchanged.
        Call<HttpResult<TrackResult>> call = api.searchStory(keyword, pageNumber, pageSize, type, DcaSdk.getAppId(), interests);
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Track> tracks = null;
                        if (response.body().getData() != null) {
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchTracks(String albumId, int pageNumber, int pageSize, final Callback<List<Track>> callback) {
        // Tracks of an album by page number and size, with no login check; compare
        // getTracksBySearchAlbumId, which pages by offset.
        Call<HttpResult<TrackResult>> call = api.searchTracks(DcaSdk.getAppId(), albumId, pageNumber, pageSize);
        call.enqueue(new retrofit2.Callback<HttpResult<TrackResult>>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<HttpResult<TrackResult>> call, Response<HttpResult<TrackResult>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        List<Track> tracks = null;
                        if (response.body().getData() != null) {
                            tracks = response.body().getData().getTracks();
                        }
                        callback.onSuccess(tracks);
                        return;
                    }
                    callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    return;
                }
                callback.onFailure(response.code(), response.message());
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<HttpResult<TrackResult>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call searchXinwen(String info, final Callback<SearchResult<News>> callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // News search uses its own searchNews endpoint, but the same fixed page 1 with 50 results
        // as the audio searches.
        Call<HttpResult<SearchResult<News>>> call = api.searchNews(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, SearchType.XINWEN.getId() + "", info, 1, 50);
        DcaLogger.bindCallback(callback, call);
        return call;
    }

    @Override // com.quavador.dca.resource.ResourceManager
    public Call skillsHotListClean(final Callback2 callback) {
        if (!DcaAuthState.isLoggedIn()) {
            callback.onFailure(-4, "please check login info.");
            return null;
        }
        // Same static write as in getSkillsHistoryList: a null userId becomes an empty string for
        // all later requests.
        if (DcaAuthState.userId == null) {
            DcaAuthState.userId = "";
        }
        // Callback2 is passed to the same bindCallback as the typed callbacks, so that method must
        // accept both callback kinds; the HttpResult here carries no type argument.
        Call<HttpResult> call = api.cleanSkillsHotList(DcaSdk.getDynamicAppId(), DcaAuthState.deviceId, DcaAuthState.userId);
        DcaLogger.bindCallback(callback, call);
        return call;
    }
}
