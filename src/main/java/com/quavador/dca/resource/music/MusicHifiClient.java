/*
 * Adapts each HifiApi endpoint to the app's own Callback. Every public method builds a Retrofit
 * Call from the shared productId and uid plus its own arguments, enqueues it asynchronously and
 * returns that same Call at once. Each handler sorts the outcome into four cases: a transport
 * failure, an HTTP 200 whose envelope code is 0, an HTTP 200 with a non-zero envelope code, and
 * any other HTTP status. Only the envelope's data reaches onSuccess; the HifiResult wrapper is not
 * handed out. The fields are read each time a request is built, so changing them affects later
 * requests only.
 */
package com.quavador.dca.resource.music;

import com.quavador.dca.Callback;
import com.quavador.dca.resource.bean.hifi.AlbumBean;
import com.quavador.dca.resource.bean.hifi.AlbumDetail;
import com.quavador.dca.resource.bean.hifi.AlbumList;
import com.quavador.dca.resource.bean.hifi.ArtistAlbum;
import com.quavador.dca.resource.bean.hifi.ArtistGroup;
import com.quavador.dca.resource.bean.hifi.ArtistGroupDetail;
import com.quavador.dca.resource.bean.hifi.HifiResult;
import com.quavador.dca.resource.bean.hifi.IndexBean;
import com.quavador.dca.resource.bean.hifi.MenuBean;
import com.quavador.dca.resource.bean.hifi.MoreList;
import com.quavador.dca.resource.bean.hifi.MusicDetail;
import com.quavador.dca.resource.bean.hifi.PackDetail;
import com.quavador.dca.resource.bean.hifi.PackList;
import com.quavador.dca.resource.bean.hifi.SearchResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import common.text.DcaLogger;

/**
 * 高品质音乐接口实现类
 * 通过HifiApi实现接口请求，传入Callback回调实现数据的请求与响应
 */
public class MusicHifiClient implements HifiManager {

    /**
     * Sent as the productId query value on every request. It is public, so reassigning it changes
     * every Call built afterwards, while Calls already created keep the value they captured.
     */
    public String productId;

    /**
     * Computed once in the constructor and sent as the uid query value on every request. Nothing
     * here recomputes it later, so a new value must be assigned to this field.
     */
    public String uid;

    /**
     * The one-letter methods of this interface are overloads told apart only by parameter count
     * and types. Each method below must pass its arguments in exactly the order and types of the
     * endpoint it means to reach.
     */
    public HifiApi api;

    /**
     * Expects a HifiApi proxy already created by Retrofit. Nothing here checks it, and it is first
     * used when a request method runs.
     */
    public MusicHifiClient(HifiApi api) {
        this.api = api;
        this.productId = "public-app";
        // 请求中的uid参数
        this.uid = DcaLogger.appendUserId(new StringBuilder(), "");
    }

    /**
     * 获取首页内容
     * （1）网络请求数据的Call对象
     *
     * @param callback 接口回调
     * @return Call
     */
    @Override
    public Call getIndex(final Callback<IndexBean> callback) {
        // The two-argument a overload is the index endpoint. The Call captures productId and uid
        // as they are at this moment.
        Call<HifiResult<IndexBean>> call = api.a(productId, uid);
        // enqueue runs the request asynchronously and returns immediately. Retrofit then invokes
        // exactly one of the two handlers below.
        call.enqueue(new retrofit2.Callback<HifiResult<IndexBean>>() {

            @Override
            public void onFailure(Call<HifiResult<IndexBean>> call, Throwable throwable) {
                // Reached on I/O errors or when the body cannot be converted. -1 marks these
                // because there is no HTTP status, and the throwable's message may be null.
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<IndexBean>> call, Response<HifiResult<IndexBean>> response) {
                // The HTTP status is tested first so that body() is read only for a 200; for
                // non-2xx statuses Retrofit leaves body() null and puts the payload in
                // errorBody(). Example: HTTP 200 with envelope code 0 goes to onSuccess, HTTP 200
                // with code 1001 gives onFailure(1001, msg), and HTTP 404 gives onFailure(404,
                // reason phrase).
                if (response.code() == 200 && response.body().getCode() == 0) {
                    // Only getData() is passed on, so the callback receives the unwrapped
                    // IndexBean.
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    // A server-side failure inside a successful HTTP exchange. The envelope's own
                    // code and msg are reported, not the HTTP status.
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    // Covers every other status, including other 2xx codes such as 204, so only
                    // exactly 200 can count as success. The text is the HTTP reason phrase.
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        // The returned Call lets the caller cancel the request. It must not be enqueued or
        // executed again, because a Retrofit Call runs only once.
        return call;
    }

    /**
     * 获取分类ID集合对应信息
     */
    @Override
    public Call getMenuAlbum(int menuId, int startItem, int maxItem, Callback<List<AlbumBean>> callback) {
        // The five-argument a overload with an int menu id selects menuAlbum. Here maxItem goes
        // out as maxitem, not maxitems as on most paged endpoints, and the paging values are
        // passed through unchecked.
        Call<HifiResult<List<AlbumBean>>> call = api.a(productId, uid, menuId, startItem, maxItem);
        call.enqueue(new retrofit2.Callback<HifiResult<List<AlbumBean>>>() {
            @Override
            public void onFailure(Call<HifiResult<List<AlbumBean>>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<List<AlbumBean>>> call, Response<HifiResult<List<AlbumBean>>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * 获取菜单信息
     */
    @Override
    public Call getMenu(final Callback<MenuBean> callback) {
        // The two-argument b overload is the menu endpoint. a and c take the same two parameters
        // but hit index and artistGroupList, so only the letter decides the endpoint.
        Call<HifiResult<MenuBean>> call = api.b(productId, uid);
        call.enqueue(new retrofit2.Callback<HifiResult<MenuBean>>() {
            @Override
            public void onFailure(Call<HifiResult<MenuBean>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<MenuBean>> call, Response<HifiResult<MenuBean>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * 获取完整的精选数据
     */
    @Override
    public Call getMoreList(int id, int startItem, int maxItems, String menuType, final Callback<MoreList> callback) {
        // The six-argument a overload reaches moreList. menuType goes out as menutype and id as
        // id, with paging in startitem and maxitems.
        Call<HifiResult<MoreList>> call = api.a(productId, uid, id, startItem, maxItems, menuType);
        call.enqueue(new retrofit2.Callback<HifiResult<MoreList>>() {
            @Override
            public void onFailure(Call<HifiResult<MoreList>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<MoreList>> call, Response<HifiResult<MoreList>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * 关键词搜索
     */
    @Override
    public Call search(int searchType, int startItem, int maxItem, String keyword, final Callback<SearchResult> callback) {
        // An int search type, two paging ints and a keyword string pick the keywordSearch overload
        // of b. Retrofit URL-encodes the keyword and leaves out a query parameter whose value is
        // null.
        Call<HifiResult<SearchResult>> call = api.b(productId, uid, searchType, startItem, maxItem, keyword);
        call.enqueue(new retrofit2.Callback<HifiResult<SearchResult>>() {
            @Override
            public void onFailure(Call<HifiResult<SearchResult>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<SearchResult>> call, Response<HifiResult<SearchResult>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * 获取歌手分类列表
     */
    @Override
    public Call getArtistGroupList(final Callback<List<ArtistGroup>> callback) {
        // c with two strings is artistGroupList. Its data is a bare list, so onSuccess receives
        // the List itself.
        Call<HifiResult<List<ArtistGroup>>> call = api.c(productId, uid);
        call.enqueue(new retrofit2.Callback<HifiResult<List<ArtistGroup>>>() {
            @Override
            public void onFailure(Call<HifiResult<List<ArtistGroup>>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<List<ArtistGroup>>> call, Response<HifiResult<List<ArtistGroup>>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * 获取歌手分类详情
     */
    @Override
    public Call getArtistGroupDetail(String id, int startItem, int maxItems, final Callback<ArtistGroupDetail> callback) {
        // a with a String id, not the int id of menuAlbum, resolves to artistGroupDetail. Changing
        // the id to an int would silently call menuAlbum instead, since both take five arguments.
        Call<HifiResult<ArtistGroupDetail>> call = api.a(productId, uid, id, startItem, maxItems);
        call.enqueue(new retrofit2.Callback<HifiResult<ArtistGroupDetail>>() {
            @Override
            public void onFailure(Call<HifiResult<ArtistGroupDetail>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<ArtistGroupDetail>> call, Response<HifiResult<ArtistGroupDetail>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * 获取专辑详情
     */
    @Override
    public Call getAlbumDetail(String id, final Callback<AlbumDetail> callback) {
        // b with three strings is albumDetail. c and a have the same shape but fetch musicDetail
        // and packDetail.
        Call<HifiResult<AlbumDetail>> call = api.b(productId, uid, id);
        call.enqueue(new retrofit2.Callback<HifiResult<AlbumDetail>>() {
            @Override
            public void onFailure(Call<HifiResult<AlbumDetail>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<AlbumDetail>> call, Response<HifiResult<AlbumDetail>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }


    /**
     * 根据歌手ID获取该歌手的专辑信息
     */
    @Override
    public Call getArtistAlbumList(String id, int startItem, int maxItems, final Callback<ArtistAlbum> callback) {
        // b with a String id and two ints is artistAlbumList. Only arity and types separate it
        // from keywordSearch.
        Call<HifiResult<ArtistAlbum>> call = api.b(productId, uid, id, startItem, maxItems);
        call.enqueue(new retrofit2.Callback<HifiResult<ArtistAlbum>>() {
            @Override
            public void onFailure(Call<HifiResult<ArtistAlbum>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<ArtistAlbum>> call, Response<HifiResult<ArtistAlbum>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }


    /**
     * 根据ID获取专辑列表
     */
    @Override
    public Call getAlbumList(String id, int startItem, int maxItems, final Callback<AlbumList> callback) {
        // c with five arguments is albumList. The id is sent as id, with paging in startitem and
        // maxitems.
        Call<HifiResult<AlbumList>> call = api.c(productId, uid, id, startItem, maxItems);
        call.enqueue(new retrofit2.Callback<HifiResult<AlbumList>>() {
            @Override
            public void onFailure(Call<HifiResult<AlbumList>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<AlbumList>> call, Response<HifiResult<AlbumList>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }


    /**
     * 获取歌单详情
     */
    @Override
    public Call getPackDetail(String id, final Callback<PackDetail> callback) {
        // The three-string a overload is packDetail.
        Call<HifiResult<PackDetail>> call = api.a(productId, uid, id);
        call.enqueue(new retrofit2.Callback<HifiResult<PackDetail>>() {
            @Override
            public void onFailure(Call<HifiResult<PackDetail>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<PackDetail>> call, Response<HifiResult<PackDetail>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }


    /**
     * 获取歌单列表
     */
    @Override
    public Call getPackList(int startItem, int maxItems, final Callback<PackList> callback) {
        // a with two strings and two ints is packList. It carries no id, only paging.
        Call<HifiResult<PackList>> call = api.a(productId, uid, startItem, maxItems);
        call.enqueue(new retrofit2.Callback<HifiResult<PackList>>() {
            @Override
            public void onFailure(Call<HifiResult<PackList>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<PackList>> call, Response<HifiResult<PackList>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * 获取播放链接url
     */
    @Override
    public Call getPlayUrl(String url, final Callback<String> callback) {
        // d has no other overload. The given url goes out as the url query value, and data arrives
        // as a plain String.
        Call<HifiResult<String>> call = api.d(productId, uid, url);
        call.enqueue(new retrofit2.Callback<HifiResult<String>>() {
            @Override
            public void onFailure(Call<HifiResult<String>> call, Throwable throwable) {
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<String>> call, Response<HifiResult<String>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }


    /**
     * 获取音乐详情
     */
    @Override
    public Call getMusicDetail(String url, final Callback<MusicDetail> callback) {
        // The parameter named url is sent as the id query value of musicDetail, unlike getPlayUrl,
        // which sends its argument as url.
        Call<HifiResult<MusicDetail>> call = api.c(productId, uid, url);
        call.enqueue(new retrofit2.Callback<HifiResult<MusicDetail>>() {
            @Override
            public void onFailure(Call<HifiResult<MusicDetail>> call, Throwable throwable) {
                // A cancelled call also ends here, so cancelling through the returned Call still
                // reports a -1 failure to the callback.
                callback.onFailure(-1, throwable.getMessage());
            }

            @Override
            public void onResponse(Call<HifiResult<MusicDetail>> call, Response<HifiResult<MusicDetail>> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    callback.onSuccess(response.body().getData());
                } else if (response.code() == 200 && response.body().getCode() != 0) {
                    callback.onFailure(response.body().getCode(), response.body().getMsg());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }


}
