/*
 * Declares the callback-style content requests behind the resource endpoints: albums, batches,
 * tracks, categories, radio, TV, picture-book reading and searches. Each method takes a Callback
 * for the payload, or a Callback2 where the endpoint returns no typed data, and returns a raw
 * retrofit2 Call. Unlike the ResourceApi calls these take no appId, and mostly no deviceId or
 * userId, so an implementation must supply them; callbacks get unwrapped payloads, such as
 * List<Track> where the endpoint replies with a TrackResult.
 */
package com.quavador.dca.resource;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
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
import com.quavador.dca.resource.bean.comm.CommAlbum;
import com.quavador.dca.resource.bean.comm.ResCommType;
import com.quavador.dca.resource.bean.comm.Track;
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
import java.util.ArrayList;
import java.util.List;
import retrofit2.Call;

/**
 * Content requests of the DCA resource services: albums, radio, TV, picture books and search.
 */
public interface ResourceManager {

    /**
     * Takes the same selectors as the getAlbumList endpoint minus the device, app and user ids.
     */
    Call getAlbumList(String type, String input, String param, String method, int pageNum, int page_size, Callback<AlbumResult> callback);

    Call getBatchDetail(String tag, String type, int pageNum, int page_size, Callback<ChildBatchDetail> callback);

    /**
     * Paging comes before source here, the reverse of the getBatchList endpoint's order.
     */
    Call getBatchList(int pageNum, int page_size, String source, Callback<List<ChildBatch>> callback);

    /**
     * Takes the kind as a ResCommType rather than the raw type string the endpoint sends.
     */
    Call getCommResAlbums(ResCommType resCommType, int pageNumber, int pageSize, Callback<List<CommAlbum>> callback);

    /**
     * Takes a whole CommAlbum instead of the type and id strings the getCommResTracks endpoint
     * sends; offset and num page the tracks.
     */
    Call getCommResTracks(CommAlbum feed, int offset, int num, Callback<List<Track>> callback);

    /**
     * The request object carries productId, deviceId, category and slice, but no version, which
     * the endpoint also needs.
     */
    Call getIDaddyAlbum(IDaddyAlbumRequest params, Callback<List<CommAlbum>> callback);

    /**
     * Passes deviceId explicitly; the callback gets the category list, not the CategoryResult
     * wrapper.
     */
    Call getIDaddyCategory(String productId, String deviceId, Callback<List<Category>> callback);

    Call getIDaddyTrack(IDaddyTrackRequest params, Callback<List<Track>> callback);

    Call getLetingCatalogs(String productId, String deviceId, Callback<List<Catalog>> callback);

    /**
     * The callback gets the inner VideoResult, two HttpResult levels below what the endpoint
     * returns.
     */
    Call getLetingVideoByCatalogId(GetVideoRequest params, Callback<VideoResult> callback);

    Call getPicBookInfo(PicBookInfoRequest params, Callback<PicBookInfo> callback);

    Call getPicBookRecommend(PicBookRecommendRequest params, Callback<PicBookRecommend> callback);

    Call getPicBookRecommendDetail(RecommendDetailRequest params, Callback<RecommendDetail> callback);

    Call getRadio(String country, Callback<List<Radio>> callback);

    Call getRadioCategory(Callback<List<RadioCategory>> callback);

    /**
     * No arguments: the app, device and user ids the endpoint needs are not taken here.
     */
    Call getSkillsHistoryList(Callback<List<String>> callback);

    Call getTVBatchDetailList(String tag, String type, int pageNum, int pageSize, Callback<TVMoreBatchBean> callback);

    /**
     * ArrayList here matches the endpoint's reply type; the other list calls use List.
     */
    Call getTVBatchList(String type, Callback<ArrayList<TVBatchBean>> callback);

    Call getTVShowList(Callback<List<MeowBean>> callback);

    Call getTracksBySearchAlbumId(String id, int offset, int num, Callback<List<Track>> callback);

    Call getUserReadRecordData(ReadRecordDataRequest params, Callback<ReadingRecordDetail> callback);

    Call getUserReadRecordStatistics(Callback<ReadStatistics> callback);

    /**
     * Callback2 because the endpoint's reply carries no typed payload.
     */
    Call letingFeedback(String productId, String deviceId, Feedback params, Callback2 callback);

    Call saveReadRecordData(PicBookRecordRequest params, Callback<PicBookRecordResponse> callback);

    Call searchAlbums(String keyword, int offset, int num, Callback<List<CommAlbum>> callback);

    /**
     * The searchErge, searchGuoxue, searchGushi, searchQuyi and searchShici methods each take only
     * the search text and get the SearchResult<Audio> reply type of the searchAudio endpoint.
     */
    Call searchErge(String info, Callback<SearchResult<Audio>> callback);

    Call searchGuoxue(String info, Callback<SearchResult<Audio>> callback);

    Call searchGushi(String info, Callback<SearchResult<Audio>> callback);

    /**
     * Both Hifi searches reply like the searchHifi endpoint; this one takes its albumId,
     * searchHifiSong takes text instead.
     */
    Call searchHifiAlbum(String albumId, Callback<SearchResult<Hifi>> callback);

    Call searchHifiSong(String info, Callback<SearchResult<Hifi>> callback);

    Call searchIDaddyAlbum(IDaddySearchAlbumRequest params, Callback<List<CommAlbum>> callback);

    Call searchIDaddyTrack(IDaddySearchTrackRequest params, Callback<List<Track>> callback);

    Call searchLetingVideo(SearchVideoRequest params, Callback<VideoResult> callback);

    Call searchMediaResource(String keyword, int pageNumber, int pageSize, Callback<AlbumResult> callback);

    Call searchQuyi(String info, Callback<SearchResult<Audio>> callback);

    Call searchShici(String info, Callback<SearchResult<Audio>> callback);

    /**
     * Keyword, type and paging line up with the searchStory endpoint, but interests is not taken.
     */
    Call searchStory(String keyword, String type, int pageNumber, int pageSize, Callback<List<Track>> callback);

    Call searchTracks(String albumId, int pageNumber, int pageSize, Callback<List<Track>> callback);

    /**
     * Gets News entries like the searchNews endpoint, taking only the text.
     */
    Call searchXinwen(String info, Callback<SearchResult<News>> callback);

    /**
     * Named skillsHotListClean here but cleanSkillsHotList on the endpoint; takes no ids.
     */
    Call skillsHotListClean(Callback2 callback);
}
