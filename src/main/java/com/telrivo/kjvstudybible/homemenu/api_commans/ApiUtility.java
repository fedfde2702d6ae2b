package com.telrivo.kjvstudybible.homemenu.api_commans;

import com.telrivo.kjvstudybible.homemenu.bean.ItemNewsList;
import com.telrivo.kjvstudybible.homemenu.bean.PrayerCategoryBean;
import com.telrivo.kjvstudybible.homemenu.bean.PrayerCategoryByIDBean;
import com.telrivo.kjvstudybible.homemenu.bean.RelatedVideoPath;
import com.telrivo.kjvstudybible.homemenu.bean.VideoCategoryBean;
import com.telrivo.kjvstudybible.homemenu.bean.VideoLanguageBean;
import com.telrivo.kjvstudybible.homemenu.bean.VideoPathBean;
import com.telrivo.kjvstudybible.homemenu.bean.VideoPlayListBean;
import com.telrivo.kjvstudybible.homemenu.bean.YouTubeBean;
import com.telrivo.kjvstudybible.model.ItemCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keys and switches of the online screens, and the parsers of the server answers into beans.
 * The list parsers give an empty list for an answer they cannot read, except
 * getVideoPlayListData, which gives null, as it does for an answer without videos.
 */
public class ApiUtility {

    /** true: ConfessionActivity shows the confession API, false: the healing and prayer API. */
    public static boolean isConfessionActivityCall;
    /** Base of the Bible movie thumbnails and clips. */
    public static String VIDEO_URL = "https://video.dbt.io/";
    /**
     * Sent as the key parameter of the playlistItems request in PlayListActivity.
     */
    public static String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /** {"categories": [{cid, category_name, category_image, path}]} */
    public ArrayList<PrayerCategoryBean> getCategoryResponseData(String json) {
        // optString gives "" for a missing field and the text "null" for a JSON null, so these
        // bean fields are never null.
        return parse(json, "categories", o -> {
            PrayerCategoryBean bean = new PrayerCategoryBean();
            bean.cid = o.optString("cid");
            bean.category_name = o.optString("category_name");
            bean.category_image = o.optString("category_image");
            bean.path = o.optString("path");
            return bean;
        });
    }

    /** {"images": [{cid, cat_name, images}]}: the images of one category. */
    public ArrayList<PrayerCategoryByIDBean> getCategoryDataById(String json) {
        return parse(json, "images", o -> {
            PrayerCategoryByIDBean bean = new PrayerCategoryByIDBean();
            bean.cid = o.optString("cid");
            bean.cat_name = o.optString("cat_name");
            bean.images = o.optString("images");
            return bean;
        });
    }

    /** {"categories": [{cid, category_name, category_image}]} */
    public ArrayList<VideoCategoryBean> getVideoCategoryData(String json) {
        return parse(json, "categories", o -> {
            VideoCategoryBean bean = new VideoCategoryBean();
            bean.cid = o.optString("cid");
            bean.category_name = o.optString("category_name");
            bean.category_image = o.optString("category_image");
            return bean;
        });
    }

    /** {"videos": [...]}: the videos of one category, or null if the answer holds none. */
    public ArrayList<VideoPlayListBean> getVideoPlayListData(String json) {
        ArrayList<VideoPlayListBean> list = new ArrayList<>();
        // read fills list first, then the && tests emptiness. An unreadable answer, or a readable
        // one without videos, therefore gives null. A parse error after some videos also gives
        // null.
        return read(json, "videos", list, o -> {
            VideoPlayListBean bean = new VideoPlayListBean();
            bean.id = o.optString("id");
            bean.video_id = o.optString("video_id");
            bean.video_title = o.optString("video_title");
            bean.video_description = o.optString("video_description");
            bean.video_url = o.optString("video_url");
            bean.video_type = o.optString("video_type");
            bean.video_duration = o.optString("video_duration");
            bean.video_thumbnail = o.optString("video_thumbnail");
            bean.category_name = o.optString("category_name");
            bean.category_image = o.optString("category_image");
            bean.cid = o.optString("cid");
            bean.cat_id = o.optString("cat_id");
            return bean;
        }) && !list.isEmpty() ? list : null;
    }

    /** A bare array of video segments, each with its related clips under "related_videos". */
    public ArrayList<VideoPathBean> getBibleMoviePath(String json) {
        // A null key means the answer itself is the array.
        return parse(json, null, o -> {
            VideoPathBean bean = new VideoPathBean();
            bean.path = o.optString("path");
            bean.chapter_start = o.optString("chapter_start");
            bean.chapter_end = o.optString("chapter_end");
            bean.verse_start = o.optString("verse_start");
            bean.verse_end = o.optString("verse_end");
            bean.thumbnail_image = o.optString("thumbnail_image");
            bean.book_id = o.optString("book_id");
            bean.segment_order = o.optString("segment_order");
            bean.title = o.optString("title");
            bean.listRelatedVideo = new ArrayList<>();
            JSONArray related = o.optJSONArray("related_videos");
            // Without "related_videos", the list stays empty but not null. An element that is not
            // an object throws, which ends the whole parse at this segment.
            for (int j = 0; related != null && j < related.length(); j++) {
                RelatedVideoPath path = new RelatedVideoPath();
                path.path = related.getJSONObject(j).optString("path");
                path.video_type = related.getJSONObject(j).optString("video_type");
                bean.listRelatedVideo.add(path);
            }
            return bean;
        });
    }

    /** A bare array of the languages that have Bible movies. */
    public ArrayList<VideoLanguageBean> getBibleMovieLanguages(String json) {
        return parse(json, null, o -> {
            VideoLanguageBean bean = new VideoLanguageBean();
            bean.language_name = o.optString("language_name");
            bean.language_code = o.optString("language_code");
            bean.english_name = o.optString("english_name");
            return bean;
        });
    }

    /** YouTube Data API playlistItems: {"items": [{snippet: {title, publishedAt, thumbnails, resourceId}}]} */
    public ArrayList<YouTubeBean> getYouTubePlayList(String json) {
        return parse(json, "items", o -> {
            JSONObject snippet = o.optJSONObject("snippet");
            // An item without a snippet is left out.
            if (snippet == null)
                return null;
            YouTubeBean bean = new YouTubeBean();
            bean.title = snippet.optString("title");
            bean.publishedAt = snippet.optString("publishedAt");
            JSONObject resource = snippet.optJSONObject("resourceId");
            // "" when resourceId is missing, so the player gets an empty id.
            bean.videoId = resource == null ? "" : resource.optString("videoId");
            JSONObject thumbnails = snippet.optJSONObject("thumbnails");
            JSONObject high = thumbnails == null ? null : thumbnails.optJSONObject("high");
            // "" when there is no high thumbnail; AdapterPlayList turns that into no picture.
            bean.image = high == null ? "" : high.optString("url");
            return bean;
        });
    }

    /** Devotion feed: {"devotions": [{CId, CatId, NewsHeading, NewsDate, NewsImage, NewsDescription, ...}]} */
    public ArrayList<ItemNewsList> getNewsListData(String json) {
        return parse(json, "devotions", o -> {
            ItemNewsList item = new ItemNewsList();
            item.CId = o.optString("CId");
            item.CatId = o.optString("CatId");
            item.NewsHeading = o.optString("NewsHeading");
            item.NewsDate = o.optString("NewsDate");
            item.NewsImage = o.optString("NewsImage");
            item.NewsDescription = o.optString("NewsDescription");
            item.CategoryName = o.optString("CategoryName");
            item.CategoryImage = o.optString("CategoryImage");
            return item;
        });
    }

    /** Devotion feed categories: {"categories": [{CatId, CategoryName, CategoryImage}]} */
    public ArrayList<ItemCategory> getNewsCategoryData(String json) {
        return parse(json, "categories", o -> {
            ItemCategory item = new ItemCategory();
            item.CategoryName = o.optString("CategoryName");
            // CategoryImage lands in CategoryImageUrl. CatId is not read.
            item.CategoryImageUrl = o.optString("CategoryImage");
            return item;
        });
    }

    /** Reads one bean from one object of an answer's list; null to leave the object out. */
    private interface BeanReader<T> {
        /**
         * Returning null drops that object. A thrown JSONException ends the whole read.
         */
        T read(JSONObject o) throws JSONException;
    }

    /** The beans read up to the first part of the answer that cannot be read (see read). */
    private static <T> ArrayList<T> parse(String json, String key, BeanReader<T> reader) {
        // Beans read before a failure are kept, so a partly broken answer gives a partial list,
        // not an empty one.
        ArrayList<T> list = new ArrayList<>();
        read(json, key, list, reader);
        return list;
    }

    /**
     * Adds to list a bean per object of the array under key in json (json itself is the array
     * when key is null); false if some part of it could not be read.
     */
    private static <T> boolean read(String json, String key, ArrayList<T> list, BeanReader<T> reader) {
        try {
            // This throws if the answer is not JSON, if the key is missing, or if the value under
            // the key is not an array. In each case the list stays empty.
            JSONArray array = key == null ? new JSONArray(json) : new JSONObject(json).getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object throws here, and the loop stops with the
                // earlier beans already in list.
                T bean = reader.read(array.getJSONObject(i));
                if (bean != null)
                    list.add(bean);
            }
            return true;
        } catch (JSONException e) {
            // Errors are only logged. The caller learns of them only through the false return.
            e.printStackTrace();
            return false;
        }
    }
}
