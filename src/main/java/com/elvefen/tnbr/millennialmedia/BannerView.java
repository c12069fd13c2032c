/*
 * Builds one shared ad banner. A layout is inflated and its MMAdView gets a fixed apid plus width
 * and height meta values chosen from the screen's pixel size. Two layout-parameter sets of that
 * same size are prepared: one aligned to the parent's right edge and one centred horizontally. The
 * static instance is built once by createInstance or replaced by reCreateInstance. Later layout
 * and visibility changes are posted to the inflated view, so they take effect only when its
 * message queue runs them.
 */
package com.elvefen.tnbr.millennialmedia;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAdView;
import com.elvefen.tnbr.Shared;
import com.elvefen.tnbr.lib.R;

import java.util.Hashtable;

public class BannerView extends RelativeLayout {
    private static final String BANNER_TABLET_APID = "94100";
    private static BannerView instance;
    private static final String HEIGHT_KEY = "height";
    private static final String WIDTH_KEY = "width";
    private View view;
    private MMAdView adViewFromXml;
    private Hashtable<String, String> metaData = new Hashtable<String, String>();
    private RelativeLayout.LayoutParams singleModeParams;
    private RelativeLayout.LayoutParams splitModeParams;

    private BannerView() {
        super(Shared.context());
        LayoutInflater inflater = LayoutInflater.from(Shared.context());
        view = inflater.inflate(R.layout.banner_from_xml_layout, null);
        adViewFromXml = (MMAdView) view.findViewById(R.id.adView);
        adViewFromXml.setApid(BANNER_TABLET_APID);
        setAdSize(Shared.context());
        adViewFromXml.setMetaValues(metaData);
        // metaData is guaranteed to hold both keys here because setAdSize always fills them, so
        // parseInt sees values such as "480" and "60".
        splitModeParams = new LayoutParams(Integer.parseInt(metaData.get(WIDTH_KEY)),
                Integer.parseInt(metaData.get(HEIGHT_KEY)));
        splitModeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        singleModeParams = new LayoutParams(Integer.parseInt(metaData.get(WIDTH_KEY)),
                Integer.parseInt(metaData.get(HEIGHT_KEY)));
        singleModeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The banner starts in centred mode, but the switch is posted, so it applies only after
        // the view's queue processes it.
        setSingleModeParams();
    }

    /**
     * Clears and refills the shared metaData table, testing the largest tier first. An 800x1280
     * screen has both sides above 728 and gets 728x90. A 600x1024 screen fails that test but
     * passes isTablet and gets 480x60. Any screen with a side of 480 or less gets 320x53.
     */
    private void setAdSize(Context context) {
        metaData.clear();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (isLargeTablet(metrics)) {
            metaData.put(WIDTH_KEY, "728");
            metaData.put(HEIGHT_KEY, "90");
        } else if (isTablet(metrics)) {
            metaData.put(WIDTH_KEY, "480");
            metaData.put(HEIGHT_KEY, "60");
        } else {
            metaData.put(WIDTH_KEY, "320");
            metaData.put(HEIGHT_KEY, "53");
        }
    }

    private boolean isLargeTablet(DisplayMetrics metrics) {
        return metrics.heightPixels > 728 && metrics.widthPixels > 728;
    }

    private boolean isTablet(DisplayMetrics metrics) {
        return metrics.heightPixels > 480 && metrics.widthPixels > 480;
    }

    public View getBanner() {
        return view;
    }

    public void setSingleModeParams() {
        view.post(new Runnable() {
            @Override
            public void run() {
                // This is a reference comparison, so setLayoutParams and the relayout it requests
                // are skipped when this exact params object is already installed.
                if (adViewFromXml.getLayoutParams() != singleModeParams) {
                    adViewFromXml.setLayoutParams(singleModeParams);
                }
            }
        });
    }

    public void setSplitModeParams() {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (adViewFromXml.getLayoutParams() != splitModeParams) {
                    adViewFromXml.setLayoutParams(splitModeParams);
                }
            }
        });
    }

    /**
     * Builds the instance only on the first call, and getInstance returns null until then.
     * reCreateInstance instead always builds a new one and drops the old inflated view.
     */
    public static void createInstance() {
        if (instance == null) {
            instance = new BannerView();
        }
    }

    public static BannerView getInstance() {
        return instance;
    }

    public static void reCreateInstance() {
        instance = new BannerView();
    }

    /**
     * INVISIBLE hides the banner but keeps its space in the layout, unlike GONE.
     */
    public void updateVisibility(final int islandNum) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // The banner stays hidden on the first island
                if (islandNum == 1) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reads the current visibility directly, so a change posted by updateVisibility that has not
     * run yet is not reflected.
     */
    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }
}
