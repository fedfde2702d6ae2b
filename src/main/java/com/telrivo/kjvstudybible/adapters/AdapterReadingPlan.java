/*
 * Supplies list rows for reading plans, with native ad rows mixed in. listBoolData decides both
 * the row count and, per position, whether a row is an ad or a plan. A plan row reads the plan at
 * the same position in listPlanAll, so that list needs an entry at every plan position. A plan row
 * shows its title, description, day count in a badge of the stored theme colour, and download
 * status. An ad row starts its own native ad load, and the listener fills that row's container
 * only when the loaded ad is the one that row requested.
 */
package com.telrivo.kjvstudybible.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.model.ReadingPlanBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterReadingPlan extends BaseAdapter {
    Context mContext;
    /**
     * Indexed by the same positions as listBoolData; entries at ad positions are never read.
     */
    ArrayList<ReadingPlanBean> listPlanAll;
    /**
     * True marks an ad row and false a plan row; its size is the adapter's count.
     */
    ArrayList<Boolean> listBoolData;
    /**
     * Overwritten by every ad row's load, so it holds only the most recently requested ad.
     */
    private NativeAd nativeAd;
    /**
     * Reassigned on each inflateAd call; it points at the last ad layout filled.
     */
    private LinearLayout adView;

    public AdapterReadingPlan(Context mContext, ArrayList<ReadingPlanBean> listPlanAll, ArrayList listBoolData) {
        this.mContext = mContext;
        this.listPlanAll = listPlanAll;
        this.listBoolData = listBoolData;
    }

    @Override
    public int getCount() {
        return listBoolData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a ReadingPlanBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Neither branch reuses convertView; each call inflates a new row, so an ad row starts a
        // new ad request every time it is bound.
        if (listBoolData.get(position)) {
            convertView = inflater.inflate(R.layout.item_fb_native_add, null);
            final NativeAdLayout nativeAdLayout = convertView.findViewById(R.id.native_ad_container);
            // Each ad row starts its own load and overwrites the single nativeAd field; each load
            // still fills the layout of the row that started it.
            loadNativeAdd(nativeAdLayout);
        } else {
            convertView = inflater.inflate(R.layout.item_readingplan_list, null);
            TextView txtPlanName = convertView.findViewById(R.id.txtPlanName);
            TextView txtPlanDescription = convertView.findViewById(R.id.txtPlanDescription);
            TextView txtPlanDays = convertView.findViewById(R.id.txtPlanDays);
            TextView txtDownload = convertView.findViewById(R.id.txtDownload);
            ImageView imgDownload = convertView.findViewById(R.id.imgDownload);

            // Title and description are parsed as HTML, so markup in the plan text is rendered
            // instead of shown literally.
            txtPlanName.setText(Html.fromHtml(listPlanAll.get(position).title));
            txtPlanDescription.setText(Html.fromHtml(listPlanAll.get(position).plan_desc));
            // The badge colour comes from the "ThemeColour" entry in the "MyPref" preferences,
            // with a string resource as the default; Color.parseColor throws if the stored value
            // is not a colour string it accepts.
            String color = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                    .getString("ThemeColour", mContext.getString(R.string.default_theme_color));
            // Changes the colour of the badge's existing GradientDrawable background; the cast
            // requires the layout to give txtPlanDays a shape drawable.
            GradientDrawable gradientDrawable = (GradientDrawable) txtPlanDays.getBackground();
            gradientDrawable.setColor(Color.parseColor(color));
            // Splits on a space and puts the number above the unit, e.g. "30 Days" becomes
            // "30\nDays"; the value needs at least one space for parts[1] to exist.
            String[] parts = listPlanAll.get(position).plan_days.split(" ");
            txtPlanDays.setText(parts[0] + "\n" + parts[1]);
            // The name list is fetched again for every plan row bound; a plan counts as downloaded
            // when its name is in that list.
            if (S.getDb().listReadingPlanNames().contains(listPlanAll.get(position).name)) {
                txtDownload.setText(mContext.getResources().getString(R.string.downloaded));
                imgDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable.okay));
            } else {
                txtDownload.setText(mContext.getResources().getString(R.string.download_now));
                imgDownload.setImageDrawable(mContext.getResources().getDrawable(R.drawable.downloaded));
            }
        }
        return convertView;
    }

    private void loadNativeAdd(NativeAdLayout nativeAdLayout) {
        // rowAd keeps this row's instance even after another row replaces the nativeAd field;
        // loadAd on the next lines runs before any other row can reassign the field.
        final NativeAd rowAd = nativeAd = new NativeAd(mContext, mContext.getResources().getString(R.string.fb_native_add_id));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad that this row requested
                if (rowAd != ad) {
                    return;
                }
                inflateAd(rowAd, nativeAdLayout);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // onError does nothing, so a failed load leaves the ad row's container empty.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    private void inflateAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Clears any earlier view registration of this ad before it is bound to the new layout.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The ad layout is inflated without attaching and then added as a child of this row's
        // NativeAdLayout.
        nativeAdLayout.addView(adView = (LinearLayout) inflater.inflate(R.layout.layout_fb_native_add, nativeAdLayout, false));
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        // The container is cleared first so the options view is its only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are clickable; the media, icon and body
        // text are not in this list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Binds the ad to the root layout with its media and icon views, which enables impression
        // and click handling for the views in the list.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

}
