package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.fancylauncher3.Launcher;
import com.lw.fancylauncher3.R;
import com.lw.fancylauncher3.customkeyboard.CustomKeyboard;
import com.lw.fancylauncher3.customkeyboard.CustomKeyboardView1;
import com.lw.fancylauncher3.customkeyboard.CustomKeyboardView2;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.pattern.GeometryUtils;
import app.widget.ArrowIconView;
import app.widget.BatteryView;
import app.widget.ChevronView;
import app.widget.CircleWeatherView;
import app.widget.ClockDialView;
import app.widget.DateWidgetView;
import app.widget.DialView;
import app.widget.FlagIconView;
import app.widget.GaugeView;
import app.widget.HomeTitleView;
import app.widget.InfoTextWidget;
import app.widget.PatternView;
import app.widget.ScaleGaugeView;
import app.widget.StorageGaugeView;
import app.widget.WaveIconView;
import app.widget.WeatherWidget;
import app.widget.WeekWeatherView;
import app.widget.ZigzagIconView;

import util.AppUtils;
import util.Constants;
import util.DataProvider;
import util.DeviceProfile;
import app.core.PanelBase;
import app.core.PanelStyle;

import app.layout.LayoutUtils;

import app.tint.ColorTint;

import app.icon.IconTint;

import app.repository.AppRepository;

import model.AppInfo;
import app.model.AppListLoader;

import ui.ring.FilledRingView;
import ui.ring.RingView;

import java.util.List;
import java.util.Objects;

/**
 * Each container built here is kept in a public field or handed to Launcher.widgetRegistry. The
 * click listeners are constructed with this instance, and LoadAppsTask, an inner class, calls back
 * into it, so both reach the same objects after buildView returns.
 */
public class LauncherPanel extends PanelBase {

    /**
     * Used to construct every view, and LoadAppsTask passes it to both app loaders.
     */
    public final Context context;
    /**
     * Passed to DateWidgetView and to each app item created in addAppItems.
     */
    public final Activity activity;

    /**
     * All of these are null until buildView runs, and buildView assigns each one except
     * musicPageView, which buildMusicPanel sets. bottomContainer is not created here: it is the
     * dockSeat passed to buildView, and addAppItems appends its views to it.
     */
    public RelativeLayout rootLayout, bottomContainer, centerContainer,
            menuContainer, dialContainer, bottomStrip, outerRing, innerDial,
            midRing, controlsContainer, musicPanel, musicPageView;

    /**
     * The constructor does not set this field. buildView, addAppItems, buildItemConfig and
     * buildMusicPanel read it for every size, color and typeface, so it must be assigned first; a
     * null style throws NullPointerException on buildView's first statement.
     */
    public PanelStyle style;
    /**
     * Handed to the title, weather, info and gauge widgets, to each app item and to AppListLoader.
     * buildItemConfig rejects a null value.
     */
    public final DataProvider settings;

    public LauncherPanel(Context context, Activity activity, DataProvider settings) {
        this.context = context;
        this.activity = activity;
        this.settings = settings;
    }

    /**
     * Built by buildView: each animation scales its view from zero to full size about the view's
     * centre in 300 ms at a constant rate. Only the fourth and fifth have start offsets, 400 and
     * 800 ms. If all five start together, the first three grow at once, and the last two then
     * follow one at a time, each after the previous one has finished.
     */
    public Animation firstPulseAnim, secondPulseAnim, thirdPulseAnim, fourthPulseAnim, fifthPulseAnim;
    public EditText titleEditText, descriptionEditText;
    public CustomKeyboard keyboard;

    @Override
    public RelativeLayout buildView(RelativeLayout dockSeat) {
    
        // ===== ROOT LAYOUT & KEYBOARD SETUP =====
        rootLayout = new RelativeLayout(context);
        // The width is the style width rather than MATCH_PARENT, so the panel is exactly as wide
        // as the value every fraction below is computed from.
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(style.width, ViewGroup.LayoutParams.MATCH_PARENT));

        // addAppItems adds its views to bottomContainer, so it is set before that method runs,
        // including the synchronous call at the end of this method.
        if (dockSeat != null) this.bottomContainer = dockSeat;

        // Both keyboard view classes receive the theme color through static setters, so the color
        // is set on the classes and not on one keyboard instance.
        CustomKeyboardView1.setColor(style.themeColor);
        CustomKeyboardView2.setColor(style.themeColor);

        // ===== BOTTOM PANEL SLIDING CONFIGURATION =====
        int bottomHeight = style.height;
        // The same theme string feeds every widget constructor below. It carries no leading '#',
        // as the string concatenations in this method show.
        String mainColor = style.themeColor;

        // A null dockSeat throws NullPointerException on this call, so callers must pass a real
        // seat.
        dockSeat.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                style.dockHeight
        ));
        ColorTint.apply(new StringBuilder("#00"), style.themeColor, dockSeat);
        // The collapsed height of the sliding panel equals the dock seat height, so in the
        // collapsed state only the dock strip shows.
        Launcher.slidingPanel.setPanelHeight(style.dockHeight);
        // Prefixing '#00' turns the six-digit theme color into an ARGB string with zero alpha: for
        // example, '1E88E5' gives '#001E88E5', which is fully transparent. A theme string that is
        // not six hex digits makes Color.parseColor throw IllegalArgumentException.
        Launcher.slidingPanel.setBackgroundColor(Color.parseColor("#00" + style.themeColor));

        // ===== CENTER CONTAINER =====
        centerContainer = new RelativeLayout(context);
        centerContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        centerContainer.setBackgroundColor(Color.TRANSPARENT);
        centerContainer.setVisibility(View.VISIBLE);

        // ===== PADDING =====
        int pad = style.spacing;

        // ===== DIAL CONTAINER =====
        dialContainer = new RelativeLayout(context);

        // The dial is a square as wide as the panel, and every ring size below is a fraction of
        // it. Example numbers in this file assume a width of 1080, a height of 1920 and a spacing
        // of 8.
        int dialSize = style.width;

        RelativeLayout.LayoutParams lpDial =
                new RelativeLayout.LayoutParams(dialSize, dialSize);
        dialContainer.setLayoutParams(lpDial);
        dialContainer.setBackgroundColor(Color.TRANSPARENT);

        // The rule is added after setLayoutParams and still applies, because the view keeps this
        // same LayoutParams object and reads its rules at the next layout pass. The same pattern
        // recurs throughout the file.
        lpDial.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The views created in this method have not been laid out yet, so their top and left are
        // still 0, and setX or setY stores the whole value as a translation. After centering, the
        // dial therefore sits pad * 5 pixels below its centered position, 40 at spacing 8. Each
        // setX and setY on these new views acts as such an offset from where the rules place them.
        dialContainer.setY(pad * 5);

        // ===== INNER DIAL =====
        innerDial = new RelativeLayout(context);

        // One fifteenth of the dial is trimmed: 1080 - 72 = 1008.
        int innerSize = dialSize - (dialSize / 15);

        RelativeLayout.LayoutParams lpInner =
                new RelativeLayout.LayoutParams(innerSize, innerSize);
        innerDial.setLayoutParams(lpInner);
        innerDial.setBackgroundColor(Color.TRANSPARENT);

        lpInner.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 puts innerDial first, so the rings added later draw over it.
        dialContainer.addView(innerDial, 0);

        // ===== BATTERY VIEW =====
        BatteryView batteryView = new BatteryView(
                context, mainColor, style.typeface, innerSize, innerSize
        );

        // The battery view is exactly innerDial's size, so the bottom and horizontal rules leave
        // it covering the whole square.
        RelativeLayout.LayoutParams lpBattery =
                new RelativeLayout.LayoutParams(innerSize, innerSize);
        batteryView.setLayoutParams(lpBattery);

        lpBattery.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpBattery.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        batteryView.setBackgroundColor(Color.TRANSPARENT);
        // Stored in a named registry field rather than registered through a method, as are the
        // storage gauge and the date widget.
        Launcher.widgetRegistry.batteryView = batteryView;
        innerDial.addView(batteryView);

        // ===== STORAGE GAUGE =====
        StorageGaugeView storageView = new StorageGaugeView(
                context, mainColor, style.typeface, innerSize, innerSize
        );

        // Same size and rules as the battery view, so the two overlap completely; the storage
        // gauge is added second and draws over it.
        RelativeLayout.LayoutParams lpStorage =
                new RelativeLayout.LayoutParams(innerSize, innerSize);
        storageView.setLayoutParams(lpStorage);

        lpStorage.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpStorage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        storageView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.storageView = storageView;
        innerDial.addView(storageView);

        // ===== ANIMATIONS =====
        firstPulseAnim = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        firstPulseAnim.setDuration(300);
        firstPulseAnim.setInterpolator(new LinearInterpolator());

        secondPulseAnim = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        secondPulseAnim.setDuration(300);
        secondPulseAnim.setInterpolator(new LinearInterpolator());

        thirdPulseAnim = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        thirdPulseAnim.setDuration(300);
        thirdPulseAnim.setInterpolator(new LinearInterpolator());

        fourthPulseAnim = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        fourthPulseAnim.setDuration(300);
        fourthPulseAnim.setInterpolator(new LinearInterpolator());
        fourthPulseAnim.setStartOffset(400);

        fifthPulseAnim = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        fifthPulseAnim.setDuration(300);
        fifthPulseAnim.setInterpolator(new LinearInterpolator());
        fifthPulseAnim.setStartOffset(800);

        // ===== MID RING =====
        midRing = new RelativeLayout(context);

        // Half plus a sixth of the dial: 540 + 180 = 720 at width 1080.
        int midRingSize = dialSize / 2 + dialSize / 6;

        RelativeLayout.LayoutParams lpMid =
                new RelativeLayout.LayoutParams(midRingSize, midRingSize);
        midRing.setLayoutParams(lpMid);
        midRing.setBackgroundColor(Color.TRANSPARENT);

        lpMid.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialContainer.addView(midRing);

        // ===== CLOCK DIAL =====
        ClockDialView clockDialView = new ClockDialView(
                context, mainColor, midRingSize, midRingSize
        );

        RelativeLayout.LayoutParams lpClock =
                new RelativeLayout.LayoutParams(midRingSize, midRingSize);
        clockDialView.setLayoutParams(lpClock);

        lpClock.addRule(RelativeLayout.CENTER_IN_PARENT);
        clockDialView.setBackgroundColor(Color.TRANSPARENT);
        // Views registered through registerColorView, here and below, each take the theme color
        // and no settings object; those registered through registerSettingsView each take
        // settings.
        Launcher.widgetRegistry.registerColorView(clockDialView);
        midRing.addView(clockDialView);

        // ===== OUTER RING =====
        outerRing = new RelativeLayout(context);

        // A third of the dial, 360 at width 1080. This makes outerRing the smallest of the three
        // centered boxes, inside midRing (720) and innerDial (1008).
        int outerSize = dialSize / 3;

        RelativeLayout.LayoutParams lpOuter =
                new RelativeLayout.LayoutParams(outerSize, outerSize);
        outerRing.setLayoutParams(lpOuter);
        outerRing.setBackgroundColor(Color.TRANSPARENT);

        lpOuter.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialContainer.addView(outerRing);

        DialView dialView = new DialView(
                context, mainColor, outerSize, outerSize
        );

        RelativeLayout.LayoutParams lpDialView =
                new RelativeLayout.LayoutParams(outerSize, outerSize);
        dialView.setLayoutParams(lpDialView);

        dialView.setBackgroundColor(Color.TRANSPARENT);
        outerRing.addView(dialView);
        Launcher.widgetRegistry.registerColorView(dialView);

        // ===== CENTER DOT =====
        RelativeLayout dialCenter = new RelativeLayout(context);

        // A tenth of the dial, 108 at width 1080. This box holds the settings button and fixes its
        // size.
        int dialCenterSize = dialSize / 10;

        RelativeLayout.LayoutParams lpDialCenter =
                new RelativeLayout.LayoutParams(dialCenterSize, dialCenterSize);
        dialCenter.setLayoutParams(lpDialCenter);
        dialCenter.setBackgroundColor(Color.TRANSPARENT);

        lpDialCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        outerRing.addView(dialCenter);

        // ===== SETTINGS ICON =====
        ImageView settingsBtn = new ImageView(context);

        RelativeLayout.LayoutParams lpSettings =
                new RelativeLayout.LayoutParams(dialCenterSize, dialCenterSize);
        settingsBtn.setLayoutParams(lpSettings);

        settingsBtn.setBackgroundColor(Color.TRANSPARENT);

        lpSettings.addRule(RelativeLayout.CENTER_IN_PARENT);
        // One spacing unit of padding on each side leaves the drawable 16 pixels narrower than its
        // 108-pixel box at spacing 8.
        settingsBtn.setPadding(pad, pad, pad, pad);
        settingsBtn.setImageResource(R.drawable.settings);
        dialCenter.addView(settingsBtn);
        // Constructed with this panel, like the music and weather listeners below.
        settingsBtn.setOnClickListener(new SettingsClickListener(this));

        // ===== MUSIC ICON =====
        ImageView musicBtn = new ImageView(context);

        RelativeLayout.LayoutParams lpMusic =
                new RelativeLayout.LayoutParams(dialCenterSize, dialCenterSize);
        musicBtn.setBackgroundColor(Color.TRANSPARENT);
        musicBtn.setLayoutParams(lpMusic);

        // Right-aligned and vertically centered in innerDial, then shifted left by 1.5 spacing
        // units. Java integer division truncates -pad * 3 / 2 toward zero, giving -12 at spacing 8
        // and -7 at spacing 5.
        lpMusic.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpMusic.addRule(RelativeLayout.CENTER_VERTICAL);

        musicBtn.setX(-pad * 3 / 2);
        musicBtn.setPadding(pad, pad, pad, pad);
        musicBtn.setImageResource(R.drawable.music_node);
        innerDial.addView(musicBtn);

        // ===== WEATHER ICON =====
        ImageView weatherBtn = new ImageView(context);

        RelativeLayout.LayoutParams lpWeather =
                new RelativeLayout.LayoutParams(dialCenterSize, dialCenterSize);
        weatherBtn.setBackgroundColor(Color.TRANSPARENT);

        lpWeather.addRule(RelativeLayout.CENTER_VERTICAL);
        weatherBtn.setLayoutParams(lpWeather);

        weatherBtn.setPadding(pad, pad, pad, pad);
        // There is no horizontal rule, so the button starts at innerDial's left edge and moves
        // right by the same amount the music button moves left, mirroring it.
        weatherBtn.setX(pad * 3 / 2);
        weatherBtn.setImageResource(R.drawable.weather_white);
        weatherBtn.setBackgroundColor(Color.TRANSPARENT);
        innerDial.addView(weatherBtn);

        // ===== CLICK LISTENERS =====
        musicBtn.setOnClickListener(new MusicClickListener(this));
        weatherBtn.setOnClickListener(new WeatherClickListener(this));

        // dialContainer is added before bottomStrip, so the strip draws over the dial wherever the
        // two overlap.
        centerContainer.addView(dialContainer);

        // ===== BOTTOM STRIP =====
        bottomStrip = new RelativeLayout(context);

        // A sixth of the height, 320 at 1920. With no rules, the strip sits at the top-left of
        // centerContainer.
        int stripHeight = bottomHeight / 6;

        RelativeLayout.LayoutParams lpStrip =
                new RelativeLayout.LayoutParams(style.width, stripHeight);
        bottomStrip.setLayoutParams(lpStrip);
        bottomStrip.setBackgroundColor(Color.TRANSPARENT);

        DateWidgetView dateWidget = new DateWidgetView(
                context, style.width,
                bottomHeight / 9,
                style.width / 7,
                mainColor, style.typeface, activity
        );

        // The date widget takes a ninth of the height, 213 at 1920, inside the 320-pixel strip.
        // Its constructor also gets a seventh of the width, 154 at 1080.
        RelativeLayout.LayoutParams lpDate =
                new RelativeLayout.LayoutParams(style.width, bottomHeight / 9);
        dateWidget.setLayoutParams(lpDate);
        dateWidget.setBackgroundColor(Color.TRANSPARENT);
        bottomStrip.addView(dateWidget);
        Launcher.widgetRegistry.dateView = dateWidget;

        centerContainer.addView(bottomStrip);
        rootLayout.addView(centerContainer);

        // ===== MENU CONTAINER =====
        menuContainer = new RelativeLayout(context);

        RelativeLayout.LayoutParams lpMenu =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
        menuContainer.setLayoutParams(lpMenu);
        menuContainer.setBackgroundColor(Color.TRANSPARENT);
        // GONE keeps the menu out of both layout and drawing until its visibility changes.
        menuContainer.setVisibility(View.GONE);


        // ===== CONTROLS CONTAINER =====
        controlsContainer = new RelativeLayout(context);

        // These divisors are shared with the music page's second control set, so both control sets
        // get the same height.
        int topDiv = 2;
        int bottomDiv = 15;

        int top = bottomHeight / topDiv;
        int mid = bottomHeight / bottomDiv;

        // Half the height minus a fifteenth: 960 - 128 = 832 at height 1920. mid, 128 here, is
        // also the height of the wave and zigzag strips and the y offset of the arrow and flag.
        int controlsHeight = top - mid;

        RelativeLayout.LayoutParams lpControls =
                new RelativeLayout.LayoutParams(style.width, controlsHeight);

        controlsContainer.setLayoutParams(lpControls);
        // Moved down by a tenth of the height, 192 at 1920.
        controlsContainer.setY(bottomHeight / 10);
        controlsContainer.setBackgroundColor(Color.TRANSPARENT);

        // ===== WAVE ICON =====
        WaveIconView waveView = new WaveIconView(
                context, mainColor, style.width, mid
        );

        waveView.setLayoutParams(
                new RelativeLayout.LayoutParams(style.width, mid)
        );

        waveView.setBackgroundColor(Color.TRANSPARENT);
        controlsContainer.addView(waveView);
        Launcher.widgetRegistry.registerColorView(waveView);

        // ===== ZIGZAG ICON =====
        ZigzagIconView zigzagView = new ZigzagIconView(
                context, mainColor, style.width, mid
        );

        RelativeLayout.LayoutParams lpZigzag =
                new RelativeLayout.LayoutParams(style.width, mid);
        zigzagView.setLayoutParams(lpZigzag);

        // Bottom-aligned, so the wave runs along the top edge of controlsContainer and the zigzag
        // along its bottom edge.
        lpZigzag.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zigzagView.setBackgroundColor(Color.TRANSPARENT);
        controlsContainer.addView(zigzagView);
        Launcher.widgetRegistry.registerColorView(zigzagView);

        // ===== ARROW ICON =====
        int arrowHeight = GeometryUtils.inset(bottomHeight, 3, 15, top);

        // The arrow and flag share arrowHeight from GeometryUtils.inset and a width of a twelfth
        // of the panel, 90 at 1080. The music page's copies reuse the same height.
        ArrowIconView arrowView = new ArrowIconView(
                context, mainColor,
                (style.width / 12),
                arrowHeight
        );

        RelativeLayout.LayoutParams lpArrow =
                new RelativeLayout.LayoutParams(
                        (style.width / 12),
                        arrowHeight
                );

        // y = mid places the arrow directly under the wave strip, at the left edge.
        arrowView.setY(mid);
        arrowView.setLayoutParams(lpArrow);
        arrowView.setBackgroundColor(Color.TRANSPARENT);
        controlsContainer.addView(arrowView);
        Launcher.widgetRegistry.registerColorView(arrowView);

        // ===== FLAG ICON =====
        FlagIconView flagView = new FlagIconView(
                context, mainColor,
                (style.width / 12),
                arrowHeight
        );

        RelativeLayout.LayoutParams lpFlag =
                new RelativeLayout.LayoutParams(
                        (style.width / 12),
                        arrowHeight
                );

        flagView.setLayoutParams(lpFlag);
        flagView.setY(mid);

        // Right-aligned at the same y, so the flag mirrors the arrow on the opposite edge.
        lpFlag.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        flagView.setBackgroundColor(Color.TRANSPARENT);
        controlsContainer.addView(flagView);
        Launcher.widgetRegistry.registerColorView(flagView);

        // ===== HOME TITLE VIEW =====
        HomeTitleView titleView = new HomeTitleView(
                context, (dialSize / 3) - (style.spacing * 2), (dialSize / 6),
                mainColor, style.typeface, settings
        );
        // A third of the dial minus two spacing units, by a sixth of the dial: 344 by 180 at width
        // 1080 and spacing 8. It is offset 32 right and 40 down from the top-left corner.
        RelativeLayout.LayoutParams lpTitle =
                new RelativeLayout.LayoutParams(((dialSize / 3) - (style.spacing * 2)), (dialSize / 6));

        titleView.setX(style.spacing * 4);
        titleView.setY(style.spacing * 5);
        titleView.setLayoutParams(lpTitle);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerSettingsView(titleView);
        controlsContainer.addView(titleView);

        // ===== WEEKLY WEATHER VIEW =====
        WeekWeatherView weekWidget = new WeekWeatherView(
                context, (dialSize / 15 + dialSize / 2), (dialSize / 6), mainColor, style.typeface, settings
        );

        // The width is a fifteenth plus a half of the dial, 72 + 540 = 612, and the height is 180.
        // The x offset of -3 spacing units moves the widget 24 pixels left of where the params
        // from createParams place it.
        RelativeLayout.LayoutParams lpWeek =
                LayoutUtils.createParams(
                        (dialSize / 15 + dialSize / 2),
                        (dialSize / 6),
                        RelativeLayout.ALIGN_PARENT_RIGHT
                );

        weekWidget.setX(-style.spacing * 3);
        weekWidget.setY(style.spacing * 6);
        weekWidget.setLayoutParams(lpWeek);
        weekWidget.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerSettingsView(weekWidget);
        controlsContainer.addView(weekWidget);

        // ===== CIRCLE WEATHER VIEW =====
        CircleWeatherView circleView = new CircleWeatherView(
                context, mainColor, (dialSize / 6), (dialSize / 6), style.typeface, settings
        );

        // A 180-pixel square. The y offset of -3 spacing units lifts it 24 pixels from where its
        // params put it, and x moves it 48 pixels right.
        RelativeLayout.LayoutParams lpCircle =
                LayoutUtils.createParams(
                        (dialSize / 6),
                        (dialSize / 6),
                        RelativeLayout.ALIGN_PARENT_BOTTOM
                );

        circleView.setX(style.spacing * 6);
        circleView.setY(-style.spacing * 3);
        circleView.setLayoutParams(lpCircle);
        circleView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerSettingsView(circleView);
        controlsContainer.addView(circleView);

        // ===== INFO CARD VIEW =====
        InfoTextWidget infoCard = new InfoTextWidget(
                context, (dialSize / 3) - (style.spacing * 2), (dialSize / 6),
                style.typeface, settings
        );

        RelativeLayout.LayoutParams lpInfo =
                new RelativeLayout.LayoutParams(((dialSize / 3) - (style.spacing * 2)), (dialSize / 6));

        // Both rules pin the card to the bottom-right corner, and the two -3 spacing offsets then
        // inset it 24 pixels up and 24 pixels left.
        lpInfo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpInfo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        infoCard.setX(-style.spacing * 3);
        infoCard.setY(-style.spacing * 3);
        infoCard.setLayoutParams(lpInfo);
        infoCard.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerSettingsView(infoCard);
        controlsContainer.addView(infoCard);

        // ===== LOCATION WEATHER WIDGET =====
        WeatherWidget locationWidget = new WeatherWidget(
                context, ((dialSize / 3) + (style.width / 20)), (dialSize / 6),
                mainColor, style.typeface, settings
        );

        // The width is a third of the dial plus a twentieth of the panel, 360 + 54 = 414. x is a
        // third minus a twentieth, 306, which starts the widget to the right of the circle weather
        // view (x 48, width 180).
        RelativeLayout.LayoutParams lpLocation =
                LayoutUtils.createParams(
                        ((dialSize / 3) + (style.width / 20)),
                        (dialSize / 6),
                        RelativeLayout.ALIGN_PARENT_BOTTOM
                );

        locationWidget.setX((dialSize / 3) - (style.width / 20));
        locationWidget.setY(-style.spacing * 3);
        locationWidget.setLayoutParams(lpLocation);
        locationWidget.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerSettingsView(locationWidget);
        controlsContainer.addView(locationWidget);

        // ===== PLUS ICON =====
        int plusPad = style.spacing;
        ImageView plusIcon = new ImageView(context);

        // A square an eleventh of the panel wide, 98 at width 1080, right-aligned and moved left
        // by five spacing units.
        RelativeLayout.LayoutParams lpPlus =
                new RelativeLayout.LayoutParams((style.width / 11), (style.width / 11));

        plusIcon.setLayoutParams(lpPlus);
        plusIcon.setBackgroundColor(Color.TRANSPARENT);
        plusIcon.setX((float) -(plusPad * 5));

        lpPlus.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Both terms are integer divisions cast to float: 1080 * 45 / 100 = 486 and 1080 / 9 =
        // 120, so y is 366.
        plusIcon.setY((float) (dialSize * 45 / 100) - (float) (dialSize / 9));

        plusIcon.setPadding(plusPad, plusPad, plusPad, plusPad);
        plusIcon.setImageResource(R.drawable.add);
        controlsContainer.addView(plusIcon);

        // ===== MINUS ICON =====
        int minusPad = style.spacing;
        ImageView minusIcon = new ImageView(context);

        minusIcon.setLayoutParams(
                new RelativeLayout.LayoutParams((style.width / 11), (style.width / 11))
        );

        // There is no alignment rule, so the icon starts at the left edge. y = 270 + 8 = 278 at
        // width 1080, the same y as the left gauge below.
        minusIcon.setY(((float) (dialSize / 4)) + (float) minusPad);
        minusIcon.setX(minusPad * 5);
        minusIcon.setBackgroundColor(Color.TRANSPARENT);
        minusIcon.setPadding(minusPad, minusPad, minusPad, minusPad);
        minusIcon.setImageResource(R.drawable.minus_white);
        controlsContainer.addView(minusIcon);

        // ===== GAUGE VIEWS =====
        GaugeView leftGauge = new GaugeView(
                context,
                (dialSize / 2) - (dialSize / 6),
                (style.spacing * 8),
                mainColor, style.typeface, settings
        );

        // The width is half minus a sixth of the dial, 540 - 180 = 360, and the height is eight
        // spacing units, 64 at spacing 8. The right gauge uses the same size.
        RelativeLayout.LayoutParams lpLeftGauge =
                new RelativeLayout.LayoutParams(
                        ((dialSize / 2) - (dialSize / 6)),
                        (style.spacing * 8)
                );

        leftGauge.setX(style.spacing * 10);
        // Dividing by 4.0F keeps any fraction when the width is not a multiple of four. At 1080
        // the result is 270 + 8 = 278.
        leftGauge.setY(dialSize / 4.0F + (float) style.spacing);
        leftGauge.setLayoutParams(lpLeftGauge);
        leftGauge.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerSettingsView(leftGauge);
        controlsContainer.addView(leftGauge);

        ScaleGaugeView rightGauge = new ScaleGaugeView(
                context,
                (dialSize / 2) - (dialSize / 6),
                (style.spacing * 8),
                mainColor, style.typeface, settings
        );

        RelativeLayout.LayoutParams lpRightGauge =
                new RelativeLayout.LayoutParams(
                        ((dialSize / 2) - (dialSize / 6)),
                        (style.spacing * 8)
                );

        lpRightGauge.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightGauge.setX((float) -(style.spacing * 10));
        // Integer arithmetic gives 486 - 154 = 332 at width 1080, since 1080 / 7 truncates to 154.
        // The gauge is right-aligned and moved 80 pixels left, mirroring the left gauge's 80-pixel
        // x offset.
        rightGauge.setY((dialSize * 45 / 100) - (dialSize / 7));
        rightGauge.setLayoutParams(lpRightGauge);
        rightGauge.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerSettingsView(rightGauge);
        controlsContainer.addView(rightGauge);

        // ===== ADD CONTROLS CONTAINER TO MENU =====
        menuContainer.addView(controlsContainer, 0);

        // ===== ADD MENU CONTAINER =====
        rootLayout.addView(menuContainer);

        // ===== MUSIC PANEL =====
        musicPanel = new RelativeLayout(context);

        // Sized like rootLayout and centered in it, and hidden like the menu.
        RelativeLayout.LayoutParams lpMusicPanel =
                new RelativeLayout.LayoutParams(style.width, ViewGroup.LayoutParams.MATCH_PARENT);
        musicPanel.setLayoutParams(lpMusicPanel);
        musicPanel.setBackgroundColor(Color.TRANSPARENT);

        lpMusicPanel.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicPanel.setVisibility(View.GONE);
        rootLayout.addView(musicPanel);


        RelativeLayout contentLayout = new RelativeLayout(context);
        // Full width, with the height cut by a fifth: 1920 - 384 = 1536.
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight - bottomHeight / 5
        ));
        contentLayout.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout controlsContainer2 = new RelativeLayout(context);
        // A second copy of the control strip for the music page. Its width is dialSize, which
        // equals style.width. Its height uses the same formula as controlsContainer, 832 at 1920,
        // and it gets the same 192-pixel downward shift.
        RelativeLayout.LayoutParams lpControls2 = new RelativeLayout.LayoutParams(
                dialSize, (bottomHeight / topDiv - bottomHeight / bottomDiv)
        );
        controlsContainer2.setLayoutParams(lpControls2);
        controlsContainer2.setY(bottomHeight / 10);
        controlsContainer2.setBackgroundColor(Color.TRANSPARENT);

        WaveIconView waveView2 = new WaveIconView(
                context, mainColor, dialSize, bottomHeight / bottomDiv
        );
        // The MATCH_PARENT width covers the same dialSize the view is constructed with.
        waveView2.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight / bottomDiv
        ));
        waveView2.setBackgroundColor(Color.TRANSPARENT);
        controlsContainer2.addView(waveView2);
        Launcher.widgetRegistry.registerColorView(waveView2);

        ZigzagIconView zigzagView2 = new ZigzagIconView(
                context, mainColor, dialSize, bottomHeight / bottomDiv
        );
        RelativeLayout.LayoutParams lpZigzag2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight / bottomDiv
        );
        zigzagView2.setLayoutParams(lpZigzag2);
        lpZigzag2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zigzagView2.setBackgroundColor(Color.TRANSPARENT);
        controlsContainer2.addView(zigzagView2);
        Launcher.widgetRegistry.registerColorView(zigzagView2);

        ArrowIconView arrowView2 = new ArrowIconView(
                context, mainColor,
                (dialSize / 12),
                arrowHeight
        );
        // Repeats the first set's geometry: dialSize / 12 equals style.width / 12, and
        // bottomHeight / bottomDiv is the mid value used above.
        RelativeLayout.LayoutParams lpArrow2 = new RelativeLayout.LayoutParams(
                (dialSize / 12),
                arrowHeight
        );
        arrowView2.setY(bottomHeight / bottomDiv);
        arrowView2.setLayoutParams(lpArrow2);
        arrowView2.setBackgroundColor(Color.TRANSPARENT);
        controlsContainer2.addView(arrowView2);
        Launcher.widgetRegistry.registerColorView(arrowView2);

        FlagIconView flagView2 = new FlagIconView(
                context, mainColor,
                (dialSize / 12),
                arrowHeight
        );
        RelativeLayout.LayoutParams lpFlag2 = new RelativeLayout.LayoutParams(
                (dialSize / 12),
                arrowHeight
        );
        flagView2.setLayoutParams(lpFlag2);
        flagView2.setY(bottomHeight / bottomDiv);
        lpFlag2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        flagView2.setBackgroundColor(Color.TRANSPARENT);
        controlsContainer2.addView(flagView2);
        Launcher.widgetRegistry.registerColorView(flagView2);

        // contentLayout goes into musicPanel before the page from buildMusicPanel, so the player
        // controls draw over the copied control strip.
        contentLayout.addView(controlsContainer2, 0);
        musicPanel.addView(contentLayout);

        // buildMusicPanel also assigns musicPageView, which is the layout it returns here.
        musicPanel.addView(buildMusicPanel(
                context, style.width, style.height, style.themeColor, style.spacing
        ));

        // ===== LOAD APPS =====
        List<AppInfo> apps = Constants.apps;

        // Constants.apps is static and shared across builds. A non-empty list is used at once, and
        // the row is added before this method returns. A list of one to three entries also takes
        // this path and fails inside addAppItems.
        if (apps == null || apps.size() == 0) {
            LoadAppsTask loadTask = new LoadAppsTask();
            // THREAD_POOL_EXECUTOR runs the load alongside other AsyncTasks instead of queueing it
            // behind them on the default serial executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            addAppItems(Constants.apps);
        }

        return rootLayout;
    
}

    /**
     * An inner, non-static class, so each task holds this panel and reads its context and
     * settings. The app row appears only after the background load completes.
     */
    public final class LoadAppsTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String[] params) {
            // The repository result is stored in Constants.apps first. Only a null or empty result
            // triggers AppListLoader, whose list then replaces it.
            List<AppInfo> loaded = AppRepository.getInstance().loadApps(context);
            Constants.apps = loaded;
            if (loaded == null || loaded.size() <= 0) {
                AppListLoader loader = new AppListLoader();
                Constants.apps = loader.load(context, settings);
            }
            // No result is passed on; onPostExecute reads Constants.apps instead.
            return null;
        }

        @Override
        public void onProgressUpdate(final Void[] values) {
        }

        @Override
        public void onPostExecute(final String result) {
            // Runs on the main thread after doInBackground returns, which is where views may be
            // added. If the fallback also produced null, apps.get in addAppItems throws
            // NullPointerException.
            addAppItems(Constants.apps);
        }
    }
    /**
     * Adds the collapsed-strip decoration and an app row to bottomContainer. It reads
     * apps.get(0) to get(3), so the list must hold at least four entries or get throws
     * IndexOutOfBoundsException. Only the first four are used. Each call appends new views and
     * removes nothing, so a second call stacks a duplicate row.
     */
    public final void addAppItems(List<AppInfo> apps) {
        // Every x and y offset of the app items below is a multiple of the style spacing held in
        // dp.
        final int dp = style.spacing;
        final int panelWidth = style.width;

        // ===== REPEATING PATTERN VIEW =====
        PatternView patternView = new PatternView(
                context,
                style.themeColor,
                style.width,
                style.width / 10
        );

        // A strip a tenth of the panel tall, 108 at width 1080, bottom-aligned in the dock.
        RelativeLayout.LayoutParams patternLp =
                new RelativeLayout.LayoutParams(
                        style.width,
                        (style.width / 10)
                );
        patternLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        patternView.setBackgroundColor(Color.TRANSPARENT);
        // A 180-degree rotation turns the pattern upside down about its centre without moving its
        // box.
        patternView.setRotation(180);
        patternView.setLayoutParams(patternLp);
        bottomContainer.addView(patternView);
        Launcher.widgetRegistry.registerColorView(patternView);

        // ===== HORIZONTAL APP LIST =====
        RelativeLayout appRow = new RelativeLayout(context);

        // The row is a fifth of the width tall, 216 at 1080, and also bottom-aligned. It is added
        // after the pattern, so it draws over it.
        RelativeLayout.LayoutParams appRowLp =
                new RelativeLayout.LayoutParams(
                        style.width,
                        (style.width / 5)
                );
        appRowLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        appRow.setLayoutParams(appRowLp);
        bottomContainer.addView(appRow);

        ChevronView upArrow = new ChevronView(
                context,
                (style.width / 12),
                (style.width / 12)
        );

        RelativeLayout.LayoutParams arrowLp =
                new RelativeLayout.LayoutParams(
                        (style.width / 12),
                        (style.width / 12)
                );

        upArrow.setBackgroundColor(Color.TRANSPARENT);
        arrowLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A square a twelfth of the width wide, centered horizontally, rotated 90 degrees and
        // placed one spacing unit below the row's top.
        upArrow.setRotation(90);
        upArrow.setY(dp);
        upArrow.setLayoutParams(arrowLp);
        appRow.addView(upArrow);

        upArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens fully the same Launcher.slidingPanel whose collapsed height buildView set
                // to the dock height.
                Launcher.slidingPanel.setPanelState(
                        SlidingUpPanelLayout.PanelState.EXPANDED
                );
            }
        });

        // ===== APP ITEMS =====
        DeviceProfile firstAppConfig = buildItemConfig(
                panelWidth / 9,
                panelWidth / 9 * 100 / 100,
                dp * 2,
                dp * 3,
                0,
                null,
                70
        );
        // Each item gets a square box a ninth of the width wide, 120 at 1080. The height
        // expression panelWidth / 9 * 100 / 100 equals panelWidth / 9, because multiplying by 100
        // and then dividing by 100 cancels exactly. The icon percentage is 70. The first item sits
        // at x = 2 and y = 3 spacing units, 16 and 24 at spacing 8.
        appRow.addView(
                AppUtils.createAppItem(
                        context,
                        activity,
                        apps.get(0),
                        firstAppConfig,
                        1,
                        settings
                )
        );

        // The second item sits at x = 13 spacing units, 104, and y 0.
        DeviceProfile secondAppConfig = buildItemConfig(
                panelWidth / 9,
                panelWidth / 9 * 100 / 100,
                (dp * 13),
                0,
                0,
                null,
                70
        );
        appRow.addView(
                AppUtils.createAppItem(
                        context,
                        activity,
                        apps.get(1),
                        secondAppConfig,
                        1,
                        settings
                )
        );

        // The third item is placed from the right edge, at x = width - 21 spacing units, 912 at
        // width 1080, and y 0.
        DeviceProfile thirdAppConfig = buildItemConfig(
                panelWidth / 9,
                panelWidth / 9 * 100 / 100,
                style.width - dp * 21,
                0,
                0,
                null,
                70
        );
        appRow.addView(
                AppUtils.createAppItem(
                        context,
                        activity,
                        apps.get(2),
                        thirdAppConfig,
                        1,
                        settings
                )
        );

        // The fourth item sits at x = width - 9 spacing units, 1008, and is lowered three units
        // like the first. The outer two items are thus lower than the inner two.
        DeviceProfile fourthAppConfig = buildItemConfig(
                panelWidth / 9,
                panelWidth / 9 * 100 / 100,
                style.width - dp * 9,
                dp * 3,
                0,
                null,
                70
        );
        appRow.addView(
                AppUtils.createAppItem(
                        context,
                        activity,
                        apps.get(3),
                        fourthAppConfig,
                        1,
                        settings
                )
        );
    }
    /**
     * Packs size, position and style values into a new DeviceProfile for AppUtils.createAppItem.
     * iconSize fills both iconPercent and labelPercent, labels are switched off, and the item is
     * clickable and long-clickable.
     */
    public final DeviceProfile buildItemConfig(
            int width, int height, int x, int y, int rotation, int[] padding, int iconSize) {

        DeviceProfile config = new DeviceProfile();

        config.size = width;

        config.height = height;

        // Throws NullPointerException if the panel was built with null settings, before any item
        // is created.
        Objects.requireNonNull(settings);

        config.spacing = style.spacing;
        config.widthPercent = 100;
        config.heightPercent = 100;
        config.iconPercent = iconSize;
        // textStyle takes style.textColor and textColor takes the literal 'FFFFFF', the same order
        // in which the styleText calls in buildMusicPanel pass these two values.
        config.textStyle = style.textColor;
        config.textColor = "FFFFFF";
        config.typeface = style.typeface;
        config.themeColor = style.themeColor;
        config.showLabel = false;
        config.posX = x;
        config.posY = y;
        config.labelPercent = iconSize;
        config.paddings = null;
        config.clickable = true;
        config.longClickable = true;

        return config;
    }


    /**
     * Lays out the controls of the shared style.musicView on a new page and returns that page.
     * Each call first empties the shuffle, repeat, list, play, previous, next and album button
     * views, so a rebuild adds fresh icons and rings instead of stacking more. The title, artist,
     * seek bar and time views are only resized, repositioned and have their text reset.
     */
    public final RelativeLayout buildMusicPanel(
            Context context,
            int panelWidth,
            int panelHeight,
            String baseColor,
            int spacing) {

        // ===== ROOT LAYOUT =====
        musicPageView = new RelativeLayout(context);
        musicPageView.setLayoutParams(
                new RelativeLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        );

        // The alpha byte is 00, so the page background is fully transparent.
        musicPageView.setBackgroundColor(Color.parseColor("#00FF0000"));

        // ===== MUSIC VIEW =====
        final RelativeLayout musicPager = style.musicView;


        RelativeLayout.LayoutParams pagerLayout =
                new RelativeLayout.LayoutParams(style.width, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicPager.setLayoutParams(pagerLayout);
        musicPager.setBackgroundColor(Color.TRANSPARENT);

        // A view can have only one parent, and addView throws IllegalStateException otherwise. The
        // music view is therefore detached from any earlier tree before it joins this page.
        ViewParent parent = musicPager.getParent();

        if (parent != null) {
            ((ViewGroup) parent).removeView(musicPager);
        }
        musicPageView.addView(musicPager);

        // baseView and listPage are only given full-size, centered params here; this method adds
        // neither one to a parent.
        RelativeLayout baseView = style.musicView.getMusicBaseView();

        RelativeLayout.LayoutParams baseParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
        baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        baseView.setLayoutParams(baseParams);
        baseView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout listPage = style.musicView.getMusicSongListBackView();

        RelativeLayout.LayoutParams listPageParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
        listPageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        listPage.setLayoutParams(listPageParams);

        int padding = style.spacing;

        final TextView textSongName = style.musicView.getSongNameView();

        ViewGroup.LayoutParams textSongNameParams =
                new RelativeLayout.LayoutParams(
                        panelWidth * 60 / 100,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        // The cast back from getLayoutParams works because the params just set are a
        // RelativeLayout.LayoutParams. Adding the rule to that same object centers the text.
        textSongName.setLayoutParams(textSongNameParams);
        final RelativeLayout.LayoutParams textSongNameParams2 =
                (RelativeLayout.LayoutParams) textSongName.getLayoutParams();

        textSongNameParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        textSongName.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);

        int height = panelHeight;
        // The top offset is 19% of the panel height, 364 at 1920. The artist line sits at 22%,
        // 422, just below.
        textSongName.setY((height * 19 / 100));
        textSongName.setText(context.getResources().getString(R.string.Unknown));
        // MARQUEE ellipsizing scrolls only on a single-line TextView that is selected or focused,
        // which is why setSingleLine and setSelected(true) follow. The repeat limit of 5000 keeps
        // the text scrolling.
        textSongName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textSongName.setMarqueeRepeatLimit(5000);
        textSongName.setSingleLine(true);
        textSongName.setSelected(true);
        textSongName.setGravity(Gravity.CENTER_VERTICAL);
        textSongName.setMaxLines(1);
        textSongName.setTextColor(Color.WHITE);

        int width = panelWidth;
        // The text size is a seventieth of the width, 15 at 1080 after integer division, and the
        // artist line uses the same size.
        int textSongNameSize = width / 70;
        AppUtils.styleText(textSongName, textSongNameSize, style.textColor, "FFFFFF", style.typeface, Typeface.NORMAL);

        final TextView textSingerName = style.musicView.getSingerNameView();

        ViewGroup.LayoutParams textSingerNameParams =
                new RelativeLayout.LayoutParams(
                        panelWidth * 60 / 100,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        textSingerName.setLayoutParams(textSingerNameParams);

        final RelativeLayout.LayoutParams textSingerNameParams2 =
                (RelativeLayout.LayoutParams) textSingerName.getLayoutParams();

        textSingerNameParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        textSingerName.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);

        textSingerName.setY((height * 22 / 100));
        textSingerName.setText(context.getResources().getString(R.string.Unknown));
        textSingerName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textSingerName.setMarqueeRepeatLimit(5000);
        textSingerName.setSingleLine(true);
        textSingerName.setSelected(true);
        textSingerName.setGravity(Gravity.CENTER_VERTICAL);
        textSingerName.setMaxLines(1);
        textSingerName.setTextColor(Color.WHITE);

        AppUtils.styleText(textSingerName, textSongNameSize, style.textColor, "FFFFFF", style.typeface, Typeface.NORMAL);

        // menuWidth is 80% of the width, 864 at 1080. The seek bar is 60% of that, 518, and each
        // time label a sixth, 144. progressHeight is four spacing units, 32, and is the height of
        // the bar and of both labels.
        int menuWidth = width * 80 / 100;
        int progressHeight = style.spacing * 4;

        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                menuWidth * 60 / 100,
                progressHeight
        );

        style.musicView.getSeekBarView().setLayoutParams(progressParams);

        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // 46% of the height, 883 at 1920; both time labels are centered on this y.
        final int seekBarCenterY = height * 46 / 100;

        style.musicView.getSeekBarView().setY(GeometryUtils.inset(progressHeight / 4, 3, 2, seekBarCenterY));

        TextView timer1 = style.musicView.getSongStartTimeView();

        RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(
                menuWidth / 6,
                progressHeight
        );

        timer1.setLayoutParams(timerParams);
        final RelativeLayout.LayoutParams timerParams2 =
                (RelativeLayout.LayoutParams) timer1.getLayoutParams();
        timerParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timer1.setGravity(Gravity.CENTER);
        timer1.setText("00:00");
        timer1.setTextColor(Color.WHITE);
        timer1.setMaxLines(1);
        timer1.setEllipsize(TextUtils.TruncateAt.END);
        // Both labels start horizontally centered. This shift of half the bar plus half a label,
        // 259 + 72 = 331, puts the start label's right edge on the bar's left edge. The end label
        // shifts right by the same amount, so it touches the bar's right edge.
        timer1.setX(-(menuWidth * 60 / 100 / 2 + (menuWidth / 6) / 2));
        timer1.setTypeface(style.typeface);

        // The label top sits half a bar height above the centre line, 883 - 16 = 867, so a
        // 32-pixel label is centered on that line.
        float yTimerCenter = seekBarCenterY - (progressHeight / 2);
        timer1.setY(yTimerCenter);

        final TextView timer2 = style.musicView.getSongEndTimeView();
        RelativeLayout.LayoutParams timer2Params =
                new RelativeLayout.LayoutParams((menuWidth / 6), progressHeight);
        timer2.setLayoutParams(timer2Params);

        final RelativeLayout.LayoutParams timerParams3 =
                (RelativeLayout.LayoutParams) timer2.getLayoutParams();
        timerParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);

        timer2.setGravity(Gravity.CENTER);
        timer2.setText("00:00");
        timer2.setTextColor(Color.WHITE);
        timer2.setMaxLines(1);
        timer2.setEllipsize(TextUtils.TruncateAt.END);
        timer2.setX((menuWidth * 60 / 100 / 2 + (menuWidth / 6) / 2));

        timer2.setTypeface(style.typeface);

        timer2.setY(yTimerCenter);

        // The buttons are a ninth of the width, 120 at 1080, and their icons are padded by one
        // spacing unit.
        final int buttonSize = style.width / 9;
        final int imagePadding = style.spacing;

        // removeAllViews clears the icons and rings added by an earlier build of the same shared
        // view. Without it, each rebuild would stack another set.
        style.musicView.getShuffleButtonView().removeAllViews();
        RelativeLayout shuffleButtonView = style.musicView.getShuffleButtonView();

        final RelativeLayout.LayoutParams shuffleButtonViewParams =
                new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        shuffleButtonView.setLayoutParams(shuffleButtonViewParams);
        // 78% across and 28% down, 842 and 537 in a 1080 by 1920 panel; repeat sits at 65% on the
        // same row.
        shuffleButtonView.setX((panelWidth * 78 / 100));
        shuffleButtonView.setY((panelHeight * 28 / 100));
        shuffleButtonView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout shuffleBg = new RelativeLayout(context);
        shuffleBg.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize, buttonSize));
        shuffleBg.setBackgroundColor(Color.TRANSPARENT);
        shuffleButtonView.addView(shuffleBg);

        ImageView shuffleImage = new ImageView(context);
        final RelativeLayout.LayoutParams shuffleImageParams =
                new RelativeLayout.LayoutParams(buttonSize, buttonSize);

        shuffleImage.setLayoutParams(shuffleImageParams);
        shuffleImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shuffleImage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        shuffleImage.setImageResource(R.drawable.shuffel_image);
        shuffleButtonView.addView(shuffleImage);

        RingView shuffleRing =
                new RingView(
                        context,
                        buttonSize,
                        buttonSize,
                        baseColor
                );

        shuffleRing.setLayoutParams(
                new RelativeLayout.LayoutParams(buttonSize, buttonSize)
        );
        shuffleRing.setBackgroundColor(Color.TRANSPARENT);
        // Added after the image, so the ring draws over the icon.
        shuffleButtonView.addView(shuffleRing);
        Launcher.widgetRegistry.registerColorView(shuffleRing);
        // The icon color follows the saved setting. When the setting is on, the icon is tinted
        // with the static Constants.styleConfig theme color rather than this panel's style; when
        // it is off, the icon is white.
        if (settings.isShuffleEnabled()) {
            IconTint.tint(new StringBuilder("#"), Constants.styleConfig.themeColor, shuffleImage);
        } else {
            shuffleImage.setColorFilter(Color.WHITE);
        }

        style.musicView.getRepeatButtonView().removeAllViews();
        RelativeLayout repeteButtonView = style.musicView.getRepeatButtonView();

        repeteButtonView.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize, buttonSize));
        repeteButtonView.setX((panelWidth * 65 / 100));
        repeteButtonView.setY((panelHeight * 28 / 100));
        repeteButtonView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout repeteBg = new RelativeLayout(context);
        repeteBg.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize, buttonSize));
        repeteBg.setBackgroundColor(Color.TRANSPARENT);
        repeteButtonView.addView(repeteBg);

        ImageView repeteImage = new ImageView(context);
        final RelativeLayout.LayoutParams repeteImageParams =
                new RelativeLayout.LayoutParams(buttonSize, buttonSize);

        repeteImage.setLayoutParams(repeteImageParams);
        repeteImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        repeteImage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);

        repeteImage.setImageResource(R.drawable.repeate_image);
        repeteButtonView.addView(repeteImage);

        RingView repeatRingView =
                new RingView(
                        context,
                        buttonSize,
                        buttonSize,
                        baseColor
                );

        repeatRingView.setLayoutParams(
                new RelativeLayout.LayoutParams(buttonSize, buttonSize)
        );
        repeatRingView.setBackgroundColor(Color.TRANSPARENT);
        repeteButtonView.addView(repeatRingView);
        Launcher.widgetRegistry.registerColorView(repeatRingView);
        // Same on/off tinting as shuffle, driven by the repeat setting.
        if (settings.isRepeatEnabled()) {
            IconTint.tint(new StringBuilder("#"), Constants.styleConfig.themeColor, repeteImage);
        } else {
            repeteImage.setColorFilter(Color.WHITE);
        }

        style.musicView.getSongsListButtonView().removeAllViews();
        RelativeLayout songsListButtonView = style.musicView.getSongsListButtonView();

        songsListButtonView.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize, buttonSize));
        // x is menuWidth, 864, and y is 18% of the height, 345.
        songsListButtonView.setX(menuWidth);
        songsListButtonView.setY((panelHeight * 18 / 100));
        songsListButtonView.setBackgroundColor(Color.TRANSPARENT);

        FilledRingView songsListRing = new FilledRingView(context,
                buttonSize,
                buttonSize,
                baseColor);

        songsListRing.setLayoutParams(
                new RelativeLayout.LayoutParams(buttonSize, buttonSize)
        );
        songsListRing.setBackgroundColor(Color.TRANSPARENT);
        songsListButtonView.addView(songsListRing);
        Launcher.widgetRegistry.registerColorView(songsListRing);
        ImageView songsListImage = new ImageView(context);
        final RelativeLayout.LayoutParams songsListImageParams =
                new RelativeLayout.LayoutParams(buttonSize, buttonSize);

        songsListImage.setLayoutParams(songsListImageParams);
        songsListImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        songsListImage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        songsListImage.setImageResource(R.drawable.playlist);
        // Here the icon goes inside the filled ring, which is itself a container, rather than
        // beside it as for shuffle and repeat.
        songsListRing.addView(songsListImage);

        style.musicView.getPlayButtonView().removeAllViews();
        RelativeLayout playButtonView = style.musicView.getPlayButtonView();

        // Play is larger, an eighth of the width, 135. Its icon is three quarters of that, 101
        // after integer division, centered in the ring.
        playButtonView.setLayoutParams(new RelativeLayout.LayoutParams((width / 8), (width / 8)));
        playButtonView.setX((panelWidth * 78 / 100));
        playButtonView.setY((panelHeight * 36 / 100));
        playButtonView.setBackgroundColor(Color.TRANSPARENT);

        FilledRingView playRingView =
                new FilledRingView(
                        context, (width / 8), (width / 8), baseColor);

        playRingView.setLayoutParams(
                new RelativeLayout.LayoutParams((width / 8), (width / 8))
        );
        playRingView.setBackgroundColor(Color.TRANSPARENT);
        playButtonView.addView(playRingView);
        Launcher.widgetRegistry.registerColorView(playRingView);

        ImageView playImage = new ImageView(context);

        final RelativeLayout.LayoutParams playImageParams =
                new RelativeLayout.LayoutParams(
                        (width / 8) * 3 / 4,
                        (width / 8) * 3 / 4
                );

        playImage.setLayoutParams(playImageParams);
        playImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        playImage.setImageResource(R.drawable.play);
        playRingView.addView(playImage, 0);

        style.musicView.getPreviousButtonView().removeAllViews();
        RelativeLayout previousButtonView = style.musicView.getPreviousButtonView();

        // Previous and next are a twelfth of the width, 90, on one row at 38% of the height, 729.
        // They sit at 50% and 65% across, 540 and 702, and their icons are a twentieth of the
        // width, 54.
        previousButtonView.setLayoutParams(new RelativeLayout.LayoutParams((width / 12), (width / 12)));
        previousButtonView.setX((panelWidth * 50 / 100));
        previousButtonView.setY((panelHeight * 38 / 100));
        previousButtonView.setBackgroundColor(Color.TRANSPARENT);

        FilledRingView leftRingView =
                new FilledRingView(context, (width / 12), (width / 12), baseColor);

        leftRingView.setLayoutParams(
                new RelativeLayout.LayoutParams((width / 12), (width / 12))
        );
        leftRingView.setBackgroundColor(Color.TRANSPARENT);
        previousButtonView.addView(leftRingView, 0);
        Launcher.widgetRegistry.registerColorView(leftRingView);

        ImageView leftImage = new ImageView(context);
        final RelativeLayout.LayoutParams leftImageParams =
                new RelativeLayout.LayoutParams(
                        (width / 20),
                        (width / 20)
                );

        leftImage.setLayoutParams(leftImageParams);
        leftImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        leftImage.setImageResource(R.drawable.previous);
        leftRingView.addView(leftImage, 0);

        style.musicView.getNextButtonView().removeAllViews();
        RelativeLayout nextButtonView = style.musicView.getNextButtonView();

        nextButtonView.setLayoutParams(new RelativeLayout.LayoutParams((width / 12), (width / 12)));
        nextButtonView.setX((panelWidth * 65 / 100));
        nextButtonView.setY((panelHeight * 38 / 100));
        nextButtonView.setBackgroundColor(Color.TRANSPARENT);

        FilledRingView rightRingView =
                new FilledRingView(context, (width / 12), (width / 12), baseColor);

        rightRingView.setLayoutParams(
                new RelativeLayout.LayoutParams((width / 12), (width / 12))
        );
        rightRingView.setBackgroundColor(Color.TRANSPARENT);
        nextButtonView.addView(rightRingView, 0);
        Launcher.widgetRegistry.registerColorView(rightRingView);

        ImageView rightImage = new ImageView(context);
        final RelativeLayout.LayoutParams rightImageParams =
                new RelativeLayout.LayoutParams(
                        (width / 20),
                        (width / 20)
                );

        rightImage.setLayoutParams(rightImageParams);
        rightImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightImage.setImageResource(R.drawable.next);
        rightRingView.addView(rightImage, 0);

        // The album frame is a fifth of the width, 216, and the image inside it is 90% of that,
        // 194.
        int musicImageSize = width * 20 / 100;

        style.musicView.getAlbumButtonView().removeAllViews();
        RelativeLayout albumButtonView = style.musicView.getAlbumButtonView();

        albumButtonView.setLayoutParams(new RelativeLayout.LayoutParams(musicImageSize, musicImageSize));
        // These offsets read style.width and style.height rather than the parameters. buildView
        // passes those same values, so the result is identical there: 129 and 537.
        albumButtonView.setX(style.width * 12 / 100);
        albumButtonView.setY(style.height * 28 / 100);

        RingView ringView =
                new RingView(context, musicImageSize, musicImageSize, baseColor);


        RelativeLayout.LayoutParams menuMusicRingViewParams =
                new RelativeLayout.LayoutParams(musicImageSize, musicImageSize);
        menuMusicRingViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ringView.setLayoutParams(menuMusicRingViewParams);
        ringView.setBackgroundColor(Color.TRANSPARENT);

        albumButtonView.addView(ringView);
        Launcher.widgetRegistry.registerColorView(ringView);
        ImageView menuMusicImage = new ImageView(context);
        RelativeLayout.LayoutParams menuMusicImageViewParams =
                new RelativeLayout.LayoutParams(
                        musicImageSize * 90 / 100,
                        musicImageSize * 90 / 100
                );
        menuMusicImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        menuMusicImage.setLayoutParams(menuMusicImageViewParams);
        // CENTER_CROP fills the square frame and crops whatever overflows it.
        menuMusicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        menuMusicImage.setAdjustViewBounds(true);

        menuMusicImage.setImageResource(R.drawable.music_node);
        ringView.addView(menuMusicImage);

        // buildView adds this page to musicPanel on top of the copied control strip.
        return musicPageView;
    }


}
