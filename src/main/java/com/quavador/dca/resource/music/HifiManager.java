/*
 * Declares the requests of the Hifi music library. Each method takes its inputs plus a Callback
 * typed with the result bean, through which the result arrives, and returns a raw retrofit2 Call
 * that a caller can keep, for example to cancel the request. Listing requests page through a start
 * index and a maximum count, while detail requests take a single id or url.
 */
package com.quavador.dca.resource.music;

import com.quavador.dca.Callback;
import com.quavador.dca.resource.bean.hifi.AlbumBean;
import com.quavador.dca.resource.bean.hifi.AlbumDetail;
import com.quavador.dca.resource.bean.hifi.AlbumList;
import com.quavador.dca.resource.bean.hifi.ArtistAlbum;
import com.quavador.dca.resource.bean.hifi.ArtistGroup;
import com.quavador.dca.resource.bean.hifi.ArtistGroupDetail;
import com.quavador.dca.resource.bean.hifi.IndexBean;
import com.quavador.dca.resource.bean.hifi.MenuBean;
import com.quavador.dca.resource.bean.hifi.MoreList;
import com.quavador.dca.resource.bean.hifi.MusicDetail;
import com.quavador.dca.resource.bean.hifi.PackDetail;
import com.quavador.dca.resource.bean.hifi.PackList;
import com.quavador.dca.resource.bean.hifi.SearchResult;
import java.util.List;
import retrofit2.Call;

/**
 * Requests of the Hifi music library.
 */
public interface HifiManager {

    Call getIndex(Callback<IndexBean> callback);

    /**
     * menuId is an int, while most other ids here are Strings; startItem and maxItem bound the
     * page of albums returned.
     */
    Call getMenuAlbum(int menuId, int startItem, int maxItem, Callback<List<AlbumBean>> callback);

    Call getMenu(Callback<MenuBean> callback);

    Call getMoreList(int id, int startItem, int maxItems, String menuType, Callback<MoreList> callback);

    /**
     * searchType is a plain int; this interface does not tie it to a fixed set of values.
     */
    Call search(int searchType, int startItem, int maxItem, String keyword, Callback<SearchResult> callback);

    Call getArtistGroupList(Callback<List<ArtistGroup>> callback);

    Call getArtistGroupDetail(String id, int startItem, int maxItems, Callback<ArtistGroupDetail> callback);

    Call getAlbumDetail(String id, Callback<AlbumDetail> callback);

    Call getArtistAlbumList(String id, int startItem, int maxItems, Callback<ArtistAlbum> callback);

    Call getAlbumList(String id, int startItem, int maxItems, Callback<AlbumList> callback);

    Call getPackDetail(String id, Callback<PackDetail> callback);

    Call getPackList(int startItem, int maxItems, Callback<PackList> callback);

    /**
     * getPlayUrl and getMusicDetail both take a url rather than an id, and getPlayUrl delivers a
     * bare String through its callback.
     */
    Call getPlayUrl(String url, Callback<String> callback);

    Call getMusicDetail(String url, Callback<MusicDetail> callback);
}
