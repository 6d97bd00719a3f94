package com.quavador.dca.resource.music;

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
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 接口调用的Retrofit请求类
 */
public interface HifiApi {

    /**
     * 获取首页内容接口
     */
    @GET("/apis/hifi/index")
    Call<HifiResult<IndexBean>> a(@Query("productId") String productId,
                                                 @Query("uid") String uid);

    /**
     * 获取分类接口
     */
    @GET("/apis/hifi/menu")
    Call<HifiResult<MenuBean>> b(@Query("productId") String productId,
                                         @Query("uid") String uid);

    /**
     * 获取分类ID对应的专辑列表
     */
    @GET("/apis/hifi/menuAlbum")
    Call<HifiResult<List<AlbumBean>>> a(@Query("productId") String productId,
                                                       @Query("uid") String uid,
                                                       @Query("menuid") int id,
                                                       @Query("startitem") int startItem,
                                                       @Query("maxitem") int maxItem);

    /**
     * 获取精选数据接口
     */
    @GET("/apis/hifi/moreList")
    Call<HifiResult<MoreList>> a(@Query("productId") String productId,
                                             @Query("uid") String uid,
                                             @Query("id") int id,
                                             @Query("startitem") int startItem,
                                             @Query("maxitems") int maxItems,
                                             @Query("menutype") String menuName);

    /**
     * 搜索接口
     */
    @GET("/apis/hifi/keywordSearch")
    Call<HifiResult<SearchResult>> b(@Query("productId") String productId,
                                                 @Query("uid") String uid,
                                                 @Query("searchtype") int searchType,
                                                 @Query("startitem") int startItem,
                                                 @Query("maxitem") int maxItem,
                                                 @Query("keyword") String keyword);

    /**
     * 获取歌手分类
     */
    @GET("/apis/hifi/artistGroupList")
    Call<HifiResult<List<ArtistGroup>>> c(@Query("productId") String productId,
                                                         @Query("uid") String uid);

    /**
     * 获取歌手分类详情
     */
    @GET("/apis/hifi/artistGroupDetail")
    Call<HifiResult<ArtistGroupDetail>> a(@Query("productId") String productId,
                                                         @Query("uid") String uid,
                                                         @Query("id") String id,
                                                         @Query("startitem") int startItem,
                                                         @Query("maxitems") int maxitems);

    /**
     * 获取专辑详情
     */
    @GET("/apis/hifi/albumDetail")
    Call<HifiResult<AlbumDetail>> b(@Query("productId") String productId,
                                     @Query("uid") String uid,
                                     @Query("id") String id);


    /**
     * 根据歌手ID获取该歌手的专辑信息
     */
    @GET("/apis/hifi/artistAlbumList")
    Call<HifiResult<ArtistAlbum>> b(@Query("productId") String productId,
                                                   @Query("uid") String uid,
                                                   @Query("id") String id,
                                                   @Query("startitem") int startItem,
                                                   @Query("maxitems") int maxitems);


    /**
     * 根据ID获取专辑列表
     */
    @GET("/apis/hifi/albumList")
    Call<HifiResult<AlbumList>> c(@Query("productId") String productId,
                                                 @Query("uid") String uid,
                                                 @Query("id") String id,
                                                 @Query("startitem") int startItem,
                                                 @Query("maxitems") int maxItems);


    /**
     * 获取音乐详情
     */
    @GET("/apis/hifi/musicDetail")
    Call<HifiResult<MusicDetail>> c(@Query("productId") String productId,
                                     @Query("uid") String uid,
                                     @Query("id") String id);


    /**
     * 获取音乐播放链接
     */
    @GET("/apis/hifi/getPlayUrl")
    Call<HifiResult<String>> d(@Query("productId") String productId,
                                       @Query("uid") String uid,
                                       @Query("url") String url);

    /**
     * 获取歌单列表
     */
    @GET("/apis/hifi/packList")
    Call<HifiResult<PackList>> a(@Query("productId") String productId,
                                             @Query("uid") String uid,
                                             @Query("startitem") int startItem,
                                             @Query("maxitems") int maxItems);

    /**
     * 获取歌单详情
     */
    @GET("/apis/hifi/packDetail")
    Call<HifiResult<PackDetail>> a(@Query("productId") String productId,
                                     @Query("uid") String uid,
                                     @Query("id") String id);

}
