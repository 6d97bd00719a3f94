/*
 * Declares the Retrofit endpoints of the DCA resource service: album, batch, track and category
 * listings, radio, TV, picture-book reading records, feedback and several searches. Most replies
 * come wrapped in com.quavador.dca.HttpResult; the picture-book and reading-record calls return
 * their own types unwrapped, and all of them but the statistics call post a request body. The
 * Leting calls nest a second HttpResult that callers must unwrap too. Paging names differ per
 * endpoint: pageNum/page_size, pageNumber/pageSize, offset/num or offset/limit. Retrofit drops
 * null query values but always sends the int ones.
 */
package com.quavador.dca.resource;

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
import com.quavador.dca.resource.bean.comm.CategoryResult;
import com.quavador.dca.resource.bean.comm.CommAlbumResult;
import com.quavador.dca.resource.bean.comm.TrackResult;
import com.quavador.dca.resource.bean.leting.Catalog;
import com.quavador.dca.resource.bean.leting.Feedback;
import com.quavador.dca.resource.bean.leting.VideoResult;
import com.quavador.dca.resource.bean.radio.Radio;
import com.quavador.dca.resource.bean.radio.RadioCategory;
import com.quavador.dca.resource.bean.search.Audio;
import com.quavador.dca.resource.bean.search.Hifi;
import com.quavador.dca.resource.bean.search.News;
import com.quavador.dca.resource.bean.search.SearchResult;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit paths of the DCA resource services that ResourceManagerImpl calls.
 */
public interface ResourceApi {

    /**
     * Sends paging as pageNum and page_size, alongside the device, app and user ids and the type,
     * input, param and method selectors.
     */
    @GET("/mobile-app/api/app/resource/getAlbumList")
    Call<HttpResult<AlbumResult>> getAlbumList(@Query("deviceId") String deviceId, @Query("appId") String appId, @Query("userId") String userId, @Query("type") String type, @Query("input") String input, @Query("param") String param, @Query("method") String method, @Query("pageNum") int pageNum, @Query("page_size") int page_size);

    @GET("/mobile-app/api/app/resource/getBatchDetail")
    Call<HttpResult<ChildBatchDetail>> getBatchDetail(@Query("deviceId") String deviceId, @Query("appId") String appId, @Query("tag") String tag, @Query("userId") String userId, @Query("type") String type, @Query("pageNum") int pageNum, @Query("page_size") int page_size);

    /**
     * Parameter order is source before paging; the matching ResourceManager method takes paging
     * first.
     */
    @GET("/mobile-app/api/app/resource/getBatchList")
    Call<HttpResult<List<ChildBatch>>> getBatchList(@Query("deviceId") String deviceId, @Query("appId") String appId, @Query("userId") String userId, @Query("source") String source, @Query("pageNum") int pageNum, @Query("page_size") int page_size);

    /**
     * A POST whose values all go in the query string, with no body. interests is marked encoded,
     * so Retrofit sends it exactly as given and the caller must percent-encode it beforehand.
     */
    @POST("/mobile-app/api/app/resource/getCommResAlbums")
    Call<HttpResult<CommAlbumResult>> getCommResAlbums(@Query("type") String type, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("subject") String subject, @Query("appId") String appId, @Query(value = "interests", encoded = true) String interests);

    /**
     * Takes a single interest, which unlike getCommResAlbums is percent-encoded by Retrofit;
     * offset and num select the slice.
     */
    @GET("/mobile-app/api/app/resource/getCommResTracks")
    Call<HttpResult<TrackResult>> getCommResTracks(@Query("type") String type, @Query("id") String id, @Query("offset") int offset, @Query("num") int num, @Query("interest") String interest, @Query("appId") String appId);

    /**
     * The iDaddy calls all carry productId, appId, deviceId and an int version; the list calls
     * page by offset and limit.
     */
    @GET("/mobile-app/api/app/resource/getIDaddyAlbum")
    Call<HttpResult<CommAlbumResult>> getIDaddyAlbum(@Query("productId") String productId, @Query("appId") String appId, @Query("deviceId") String deviceId, @Query("categoryId") String categoryId, @Query("offset") int offset, @Query("limit") int limit, @Query("version") int version);

    @GET("/mobile-app/api/app/resource/getIDaddyCategory")
    Call<HttpResult<CategoryResult>> getIDaddyCategory(@Query("productId") String productId, @Query("deviceId") String deviceId, @Query("appId") String appId, @Query("version") int version);

    @GET("/mobile-app/api/app/resource/getIDaddyTrack")
    Call<HttpResult<TrackResult>> getIDaddyTrack(@Query("productId") String productId, @Query("appId") String appId, @Query("deviceId") String deviceId, @Query("albumId") String albumId, @Query("offset") int offset, @Query("limit") int limit, @Query("version") int version);

    /**
     * Returns an HttpResult inside an HttpResult; the catalog list is the inner one's payload.
     */
    @GET("/mobile-app/api/app/resource/getLetingCatalogs")
    Call<HttpResult<HttpResult<List<Catalog>>>> getLetingCatalogs(@Query("appId") String appId, @Query("productId") String productId, @Query("deviceId") String deviceId);

    /**
     * Filters by province, city and keyword besides the catalog id; distinct and size are ints and
     * so are always sent.
     */
    @GET("/mobile-app/api/app/resource/getLetingVideoByCatalogId")
    Call<HttpResult<HttpResult<VideoResult>>> getLetingVideoByCatalogId(@Query("appId") String appId, @Query("catalogId") String catalogId, @Query("uid") String uid, @Query("productId") String productId, @Query("province") String province, @Query("city") String city, @Query("keyword") String keyword, @Query("distinct") int distinct, @Query("size") int size);

    @POST("/mobile-app/api/app/resource/getPicBookInfo")
    Call<PicBookInfo> getPicBookInfo(@Body PicBookInfoRequest body);

    @POST("/mobile-app/api/app/resource/getPicBookRecommend")
    Call<PicBookRecommend> getPicBookRecommend(@Body PicBookRecommendRequest body);

    @POST("/mobile-app/api/app/resource/getPicBookRecommendDetail")
    Call<RecommendDetail> getPicBookRecommendDetail(@Body RecommendDetailRequest body);

    @GET("/mobile-app/api/app/resource/getRadio")
    Call<HttpResult<List<Radio>>> getRadio(@Query("appId") String appId, @Query("country") String country);

    /**
     * Takes only appId; the radio list call adds a country filter.
     */
    @GET("/mobile-app/api/app/resource/getRadioCategory")
    Call<HttpResult<List<RadioCategory>>> getRadioCategory(@Query("appId") String appId);

    /**
     * Reply is a plain list of strings keyed by app, device and user ids; cleanSkillsHotList takes
     * the same three ids.
     */
    @GET("/mobile-app/api/app/resource/getSkillsHistoryList")
    Call<HttpResult<List<String>>> getSkillsHistoryList(@Query("appId") String appId, @Query("deviceId") String deviceId, @Query("userId") String userId);

    /**
     * Pages with pageSize, while its sibling getBatchDetail uses page_size.
     */
    @GET("/mobile-app/api/app/resource/getTVBatchDetailList")
    Call<HttpResult<TVMoreBatchBean>> getTVBatchDetailList(@Query("appId") String appId, @Query("deviceId") String deviceId, @Query("tag") String tag, @Query("type") String type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Returns an ArrayList rather than a List, matching the ResourceManager callback type.
     */
    @GET("/mobile-app/api/app/resource/getTVBatchList")
    Call<HttpResult<ArrayList<TVBatchBean>>> getTVBatchList(@Query("appId") String appId, @Query("userId") String userId, @Query("deviceId") String deviceId, @Query("type") String type);

    /**
     * Uses appKey instead of appId and takes page as a String, unlike the other paged calls.
     */
    @GET("/mobile-app/api/app/resource/getTVShowList")
    Call<HttpResult<List<MeowBean>>> getTVShowList(@Query("page") String page, @Query("appKey") String appKey, @Query("type") String type);

    /**
     * Pages by offset and num, like searchAlbums, rather than by page numbers.
     */
    @GET("/mobile-app/api/app/resource/getTracksBySearchAlbumId")
    Call<HttpResult<TrackResult>> getTracksBySearchAlbumId(@Query("appId") String appId, @Query("id") String id, @Query("offset") int offset, @Query("num") int num);

    @POST("/mobile-app/api/app/resource/getUserReadRecordData")
    Call<ReadingRecordDetail> getUserReadRecordData(@Body ReadRecordDataRequest body);

    /**
     * The only call with no parameters at all; it is a GET with no body.
     */
    @GET("/mobile-app/api/app/resource/getUserReadRecordStatistics")
    Call<ReadStatistics> getUserReadRecordStatistics();

    /**
     * Mixes query ids with a Feedback body, and its reply is a doubly wrapped raw HttpResult
     * carrying no typed payload.
     */
    @POST("/mobile-app/api/app/resource/letingFeedback")
    Call<HttpResult<HttpResult>> letingFeedback(@Query("appId") String appId, @Query("productId") String productId, @Query("deviceId") String deviceId, @Body Feedback body);

    /**
     * Unlike getUserReadRecordData, replies with a PicBookRecordResponse; both post their request
     * object as the body.
     */
    @POST("/mobile-app/api/app/resource/saveReadRecordData")
    Call<PicBookRecordResponse> saveReadRecordData(@Body PicBookRecordRequest body);

    /**
     * Pages by offset and num; results come wrapped as a CommAlbumResult like the other album
     * lists.
     */
    @GET("/mobile-app/api/app/resource/searchAlbums")
    Call<HttpResult<CommAlbumResult>> searchAlbums(@Query("appId") String appId, @Query("keyword") String keyword, @Query("offset") int offset, @Query("num") int num);

    /**
     * Shares its parameter layout with searchHifi and searchNews, which differ in reply type and,
     * for searchHifi, in taking albumId where this takes info.
     */
    @GET("/mobile-app/api/app/resource/searchAudio")
    Call<HttpResult<SearchResult<Audio>>> searchAudio(@Query("appId") String appId, @Query("deviceId") String deviceId, @Query("type") String type, @Query("info") String info, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/mobile-app/api/app/resource/searchHifi")
    Call<HttpResult<SearchResult<Hifi>>> searchHifi(@Query("appId") String appId, @Query("deviceId") String deviceId, @Query("type") String type, @Query("albumId") String albumId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/mobile-app/api/app/resource/searchIDaddyAlbum")
    Call<HttpResult<CommAlbumResult>> searchIDaddyAlbum(@Query("productId") String productId, @Query("appId") String appId, @Query("deviceId") String deviceId, @Query("keyword") String keyword, @Query("offset") int offset, @Query("limit") int limit, @Query("version") int version, @Query("matching") String matching);

    /**
     * Adds the catIds and scoped string filters to the searchIDaddyAlbum parameters.
     */
    @GET("/mobile-app/api/app/resource/searchIDaddyTrack")
    Call<HttpResult<TrackResult>> searchIDaddyTrack(@Query("productId") String productId, @Query("appId") String appId, @Query("deviceId") String deviceId, @Query("keyword") String keyword, @Query("offset") int offset, @Query("limit") int limit, @Query("version") int version, @Query("matching") String matching, @Query("catIds") String catIds, @Query("scoped") String scoped);

    @GET("/mobile-app/api/app/resource/searchLetingVideo")
    Call<HttpResult<HttpResult<VideoResult>>> searchLetingVideo(@Query("appId") String appId, @Query("uid") String uid, @Query("productId") String productId, @Query("catalog") String catalog, @Query("province") String province, @Query("city") String city, @Query("keyword") String keyword, @Query("distinct") int distinct, @Query("size") int size, @Query("date") String date);

    /**
     * Same reply type, AlbumResult, as getAlbumList, but searched by keyword and paged by
     * pageNumber and pageSize.
     */
    @GET("/mobile-app/api/app/resource/searchMediaResource")
    Call<HttpResult<AlbumResult>> searchMediaResource(@Query("appId") String appId, @Query("deviceId") String deviceId, @Query("userId") String userId, @Query("keyword") String keyword, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Like getCommResAlbums, interests is sent pre-encoded; paging here is pageNumber and pageSize
     * beside the keyword and type.
     */
    @GET("/mobile-app/api/app/resource/searchStory")
    Call<HttpResult<TrackResult>> searchStory(@Query("keyword") String keyword, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("type") String type, @Query("appId") String appId, @Query(value = "interests", encoded = true) String interests);

    @GET("/mobile-app/api/app/resource/searchTracks")
    Call<HttpResult<TrackResult>> searchTracks(@Query("appId") String appId, @Query("albumId") String albumId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Same layout as searchAudio, but the SearchResult holds News entries.
     */
    @GET("/mobile-app/api/app/resource/searchNews")
    Call<HttpResult<SearchResult<News>>> searchNews(@Query("appId") String appId, @Query("deviceId") String deviceId, @Query("type") String type, @Query("info") String info, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * A DELETE identified only by the app, device and user ids in the query string.
     */
    @DELETE("/mobile-app/api/app/resource/cleanSkillsHotList")
    Call<HttpResult> cleanSkillsHotList(@Query("appId") String appId, @Query("deviceId") String deviceId, @Query("userId") String userId);
}
