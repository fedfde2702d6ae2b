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
 * getVideoPlayListData, which gives null.
 */
public class ApiUtility {

    /** true: ConfessionActivity shows the confession API, false: the healing and prayer API. */
    public static boolean isConfessionActivityCall;
    /** Base of the Bible movie thumbnails and clips. */
    public static String VIDEO_URL = "https://video.dbt.io/";
    public static String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /** {"categories": [{cid, category_name, category_image, path}]} */
    public ArrayList<PrayerCategoryBean> getCategoryResponseData(String json) {
        ArrayList<PrayerCategoryBean> list = new ArrayList<>();
        for (JSONObject o : items(json, "categories")) {
            PrayerCategoryBean bean = new PrayerCategoryBean();
            bean.cid = o.optString("cid");
            bean.category_name = o.optString("category_name");
            bean.category_image = o.optString("category_image");
            bean.path = o.optString("path");
            list.add(bean);
        }
        return list;
    }

    /** {"images": [{cid, cat_name, images}]}: the images of one category. */
    public ArrayList<PrayerCategoryByIDBean> getCategoryDataById(String json) {
        ArrayList<PrayerCategoryByIDBean> list = new ArrayList<>();
        for (JSONObject o : items(json, "images")) {
            PrayerCategoryByIDBean bean = new PrayerCategoryByIDBean();
            bean.cid = o.optString("cid");
            bean.cat_name = o.optString("cat_name");
            bean.images = o.optString("images");
            list.add(bean);
        }
        return list;
    }

    /** {"categories": [{cid, category_name, category_image}]} */
    public ArrayList<VideoCategoryBean> getVideoCategoryData(String json) {
        ArrayList<VideoCategoryBean> list = new ArrayList<>();
        for (JSONObject o : items(json, "categories")) {
            VideoCategoryBean bean = new VideoCategoryBean();
            bean.cid = o.optString("cid");
            bean.category_name = o.optString("category_name");
            bean.category_image = o.optString("category_image");
            list.add(bean);
        }
        return list;
    }

    /** {"videos": [...]}: the videos of one category, or null if the answer holds no list. */
    public ArrayList<VideoPlayListBean> getVideoPlayListData(String json) {
        try {
            JSONArray array = new JSONObject(json).getJSONArray("videos");
            ArrayList<VideoPlayListBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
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
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A bare array of video segments, each with its related clips under "related_videos". */
    public ArrayList<VideoPathBean> getBibleMoviePath(String json) {
        ArrayList<VideoPathBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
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
                for (int j = 0; related != null && j < related.length(); j++) {
                    RelatedVideoPath path = new RelatedVideoPath();
                    path.path = related.getJSONObject(j).optString("path");
                    path.video_type = related.getJSONObject(j).optString("video_type");
                    bean.listRelatedVideo.add(path);
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** A bare array of the languages that have Bible movies. */
    public ArrayList<VideoLanguageBean> getBibleMovieLanguages(String json) {
        ArrayList<VideoLanguageBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                VideoLanguageBean bean = new VideoLanguageBean();
                bean.language_name = array.getJSONObject(i).optString("language_name");
                bean.language_code = array.getJSONObject(i).optString("language_code");
                bean.english_name = array.getJSONObject(i).optString("english_name");
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** YouTube Data API playlistItems: {"items": [{snippet: {title, publishedAt, thumbnails, resourceId}}]} */
    public ArrayList<YouTubeBean> getYouTubePlayList(String json) {
        ArrayList<YouTubeBean> list = new ArrayList<>();
        for (JSONObject o : items(json, "items")) {
            JSONObject snippet = o.optJSONObject("snippet");
            if (snippet == null)
                continue;
            YouTubeBean bean = new YouTubeBean();
            bean.title = snippet.optString("title");
            bean.publishedAt = snippet.optString("publishedAt");
            JSONObject resource = snippet.optJSONObject("resourceId");
            bean.videoId = resource == null ? "" : resource.optString("videoId");
            JSONObject thumbnails = snippet.optJSONObject("thumbnails");
            JSONObject high = thumbnails == null ? null : thumbnails.optJSONObject("high");
            bean.image = high == null ? "" : high.optString("url");
            list.add(bean);
        }
        return list;
    }

    /** Devotion feed: {"devotions": [{CId, CatId, NewsHeading, NewsDate, NewsImage, NewsDescription, ...}]} */
    public ArrayList<ItemNewsList> getNewsListData(String json) {
        ArrayList<ItemNewsList> list = new ArrayList<>();
        for (JSONObject o : items(json, "devotions")) {
            ItemNewsList item = new ItemNewsList();
            item.CId = o.optString("CId");
            item.CatId = o.optString("CatId");
            item.NewsHeading = o.optString("NewsHeading");
            item.NewsDate = o.optString("NewsDate");
            item.NewsImage = o.optString("NewsImage");
            item.NewsDescription = o.optString("NewsDescription");
            item.CategoryName = o.optString("CategoryName");
            item.CategoryImage = o.optString("CategoryImage");
            list.add(item);
        }
        return list;
    }

    /** Devotion feed categories: {"categories": [{CatId, CategoryName, CategoryImage}]} */
    public ArrayList<ItemCategory> getNewsCategoryData(String json) {
        ArrayList<ItemCategory> list = new ArrayList<>();
        for (JSONObject o : items(json, "categories")) {
            ItemCategory item = new ItemCategory();
            item.CategoryName = o.optString("CategoryName");
            item.CategoryImageUrl = o.optString("CategoryImage");
            list.add(item);
        }
        return list;
    }

    private static ArrayList<JSONObject> items(String json, String key) {
        ArrayList<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray(key);
            for (int i = 0; i < array.length(); i++)
                list.add(array.getJSONObject(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
