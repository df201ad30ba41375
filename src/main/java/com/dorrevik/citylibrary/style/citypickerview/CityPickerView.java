/*
 * Loads the area tree from the asset city.json once, then builds a new bottom dialog from plain
 * views each time showCityPicker runs. The dialog has a title bar with cancel, title and confirm
 * texts, over three Wheel pickers side by side. Each wheel shows the names of one level of the
 * tree, and moving a higher wheel refills the ones below from the row now chosen, starting them at
 * row 0. init must run before showCityPicker; the config and listener fields are read when the
 * dialog is built and again when wheels or buttons are used.
 */
package com.dorrevik.citylibrary.style.citypickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorrevik.citylibrary.Interface.OnCityItemClickListener;
import com.dorrevik.citylibrary.bean.CityBean;
import com.dorrevik.citylibrary.bean.DistrictBean;
import com.dorrevik.citylibrary.bean.ProvinceBean;
import com.dorrevik.citylibrary.citywheel.CityConfig;
import com.dorrevik.citylibrary.utils.utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker: a dialog at the bottom of the activity with a title bar
 * (cancel, title, confirm) over three wheels. The city and district wheels follow the row chosen
 * above them. The areas come from the asset city.json, read by {@link #init(Activity)}.
 */
public class CityPickerView {

    /**
     * Height of one wheel row in dp, multiplied by the visible row count to size the wheels.
     */
    private static final int ROW_HEIGHT_DP = 36;

    private Activity mActivity;
    /**
     * Volatile so a list parsed by init on a worker thread is seen by showCityPicker on the main
     * thread. It stays null until init runs, and is also null for an empty asset text, since Gson
     * gives null for an empty document.
     */
    private volatile List<ProvinceBean> mProvinceList;
    /**
     * Default settings until setConfig replaces them, so the picker can be shown without any
     * config.
     */
    private CityConfig mConfig = new CityConfig.Builder().build();
    /**
     * A listener with empty bodies, so confirm and cancel need no null check when none is set.
     */
    private OnCityItemClickListener mListener = new OnCityItemClickListener();

    /**
     * Reads and parses city.json. Does no view work, so it may run off the main thread.
     */
    public void init(Activity activity) {
        // Kept as the context for the dialog and its views.
        mActivity = activity;
        // The TypeToken keeps the list's element type at runtime, so Gson builds ProvinceBean
        // objects with their nested city and district beans.
        mProvinceList = new Gson().fromJson(utils.getJson(activity, "city.json"),
                new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType());
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the picker. Does nothing while init has not loaded any areas.
     */
    public void showCityPicker() {
        // Also covers a call before init, or an asset that gave no areas.
        if (mProvinceList == null || mProvinceList.isEmpty()) {
            return;
        }
        // A new filtered list is made for each show. The province wheel's row numbers index this
        // list, not mProvinceList, so every later lookup goes through provinces.
        final List<ProvinceBean> provinces = new ArrayList<>();
        for (ProvinceBean province : mProvinceList) {
            String name = province.getName();
            // A province is kept when the config shows all of them, or when its name starts with
            // none of the three prefixes.
            if (mConfig.isShowGAT() || !(name.startsWith("香港") || name.startsWith("澳门") || name.startsWith("台湾"))) {
                provinces.add(province);
            }
        }

        Context context = mActivity;
        final Dialog dialog = new Dialog(context);
        // Removes the dialog's own title, leaving only the title bar built here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor(mConfig.getTitleBackgroundColor()));
        TextView cancel = titleButton(context, mConfig.getCancelText(), mConfig.getCancelTextSize(), mConfig.getCancelTextColor());
        TextView title = titleButton(context, mConfig.getTitle(), mConfig.getTitleTextSize(), mConfig.getTitleTextColor());
        title.setGravity(Gravity.CENTER);
        TextView confirm = titleButton(context, mConfig.getConfirmText(), mConfig.getConfirmTextSize(), mConfig.getConfirmTextColor());
        titleBar.addView(cancel);
        // Zero width with weight 1 gives the title all the width left between the two buttons.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int lineColor = Color.parseColor(mConfig.getLineColor());
        final Wheel provinceWheel = new Wheel(context, lineColor, mConfig.getLineHeight(), mConfig.isDrawShadows());
        final Wheel cityWheel = new Wheel(context, lineColor, mConfig.getLineHeight(), mConfig.isDrawShadows());
        final Wheel districtWheel = new Wheel(context, lineColor, mConfig.getLineHeight(), mConfig.isDrawShadows());
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // With the default 5 rows at density 3.0, this is 36 * 5 = 180 dp, and dp gives (int)(540
        // + 0.5) = 540 px.
        int wheelHeight = dp(context, ROW_HEIGHT_DP * mConfig.getVisibleItemsCount());
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        wheels.addView(districtWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Start at the configured names; each lower wheel shows the rows of the one above.
        int p = indexOf(provinces, mConfig.getProvince());
        // The city lookup uses the province just chosen, so a configured city from another
        // province falls back to row 0 of this one.
        List<CityBean> cities = provinces.get(p).getCityList();
        int c = indexOf(cities, mConfig.getCity());
        List<DistrictBean> districts = cities.get(c).getCityList();
        fill(provinceWheel, provinces, p, mConfig.isProvinceCyclic());
        fill(cityWheel, cities, c, mConfig.isCityCyclic());
        fill(districtWheel, districts, indexOf(districts, mConfig.getDistrict()), mConfig.isDistrictCyclic());

        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets both lower wheels to row 0, and the district wheel takes
                // the first city's districts.
                List<CityBean> cities = provinces.get(newVal).getCityList();
                fill(cityWheel, cities, 0, mConfig.isCityCyclic());
                fill(districtWheel, cities.get(0).getCityList(), 0, mConfig.isDistrictCyclic());
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The province is read from the province wheel's current value, since this
                // listener holds no province of its own.
                List<CityBean> cities = provinces.get(provinceWheel.getValue()).getCityList();
                fill(districtWheel, cities.get(newVal).getCityList(), 0, mConfig.isDistrictCyclic());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel, not dismiss, so the cancel listener below runs; a back press
                // reaches that listener the same way.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // mListener is read when this fires, so a listener set after show is the one told.
                mListener.onCancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each wheel's value indexes the list found from the row above it, so the three
                // beans always belong together.
                ProvinceBean province = provinces.get(provinceWheel.getValue());
                CityBean city = province.getCityList().get(cityWheel.getValue());
                DistrictBean district = city.getCityList().get(districtWheel.getValue());
                // dismiss does not fire the cancel listener, so a confirm reports only onSelected.
                dialog.dismiss();
                mListener.onSelected(province, city, district);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // With the decor padding cleared and a match-parent width, the dialog spans the full
        // screen width at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView: the width fills the screen and the height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mConfig.isShowBackground()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    /**
     * Builds one title bar text with 16 dp padding at the sides and 12 dp at top and bottom. The
     * color must be a string Color.parseColor accepts.
     */
    private static TextView titleButton(Context context, String text, int sizeSp, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.parseColor(color));
        int h = dp(context, 16);
        int v = dp(context, 12);
        view.setPadding(h, v, h, v);
        return view;
    }

    /**
     * Puts the beans' names (their toString) on the wheel and selects row index.
     */
    private static void fill(NumberPicker wheel, List<?> beans, int index, boolean cyclic) {
        // String.valueOf gives each bean's toString, which is its name, or "null" for a null
        // entry.
        String[] names = new String[beans.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(beans.get(i));
        }
        // Clear the old names first: setDisplayedValues needs as many names as the range.
        wheel.setDisplayedValues(null);
        // The range is set before the new names, so the names are checked against a range of the
        // same length; three names give the range 0 to 2.
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // The index is in range, because it is either 0 or comes from indexOf on this same list.
        wheel.setValue(index);
        // NumberPicker wraps only when the range is at least as long as its selector row count. So
        // a list of two districts does not wrap even when cyclic is true.
        wheel.setWrapSelectorWheel(cyclic);
    }

    /**
     * Linear search by toString where the first equal name wins. A name that matches no bean, or a
     * null name, gives 0.
     */
    private static int indexOf(List<?> beans, String name) {
        for (int i = 0; i < beans.size(); i++) {
            if (String.valueOf(beans.get(i)).equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, and adding 0.5 gives 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A NumberPicker that draws its own two lines, in the configured colour and thickness, above
     * and below the middle row.
     */
    private static class Wheel extends NumberPicker {
        /**
         * The same paint, in the configured colour, draws both lines.
         */
        private final Paint mLinePaint = new Paint();
        private final int mLineHeight;

        Wheel(Context context, int lineColor, int lineHeight, boolean drawShadows) {
            super(context);
            mLinePaint.setColor(lineColor);
            mLineHeight = lineHeight;
            // setSelectionDividerHeight exists from API 29. There it hides the platform divider,
            // so only the two lines drawn below show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setSelectionDividerHeight(0);
            }
            setVerticalFadingEdgeEnabled(drawShadows);
            // Keeps the picker's inner text field from taking focus, so a tap does not open it for
            // typing.
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The lines are drawn after the wheel's own content, so they sit on top of it.
            super.onDraw(canvas);
            // The lines frame the middle third of the view. At 180 px high with lineHeight 1, the
            // top line covers 59 to 60 and the bottom one 120 to 121.
            int top = getHeight() / 3;
            int bottom = getHeight() * 2 / 3;
            canvas.drawRect(0, top - mLineHeight, getWidth(), top, mLinePaint);
            canvas.drawRect(0, bottom, getWidth(), bottom + mLineHeight, mLinePaint);
        }
    }
}
