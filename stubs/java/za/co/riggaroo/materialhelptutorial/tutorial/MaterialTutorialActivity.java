/*
 * Stand-in for za.co.riggaroo:materialhelptutorial's MaterialTutorialActivity (the registry does not serve the
 * library): shows the TutorialItem pages of the "tutorial_items" extra one after another. "Done" on the last
 * page or "Skip" ends it with RESULT_OK; leaving with back ends it with RESULT_CANCELED.
 */
package za.co.riggaroo.materialhelptutorial.tutorial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.seldedex.ma2.view.R;

import java.util.ArrayList;

import za.co.riggaroo.materialhelptutorial.TutorialItem;

public class MaterialTutorialActivity extends AppCompatActivity {

    public static final String MATERIAL_TUTORIAL_ARG_TUTORIAL_ITEMS = "tutorial_items";
    private static final String STATE_PAGE = "page";

    private ArrayList<TutorialItem> items;
    private int page;

    private FrameLayout pageView;
    private ImageView backgroundImage;
    private ImageView foregroundImage;
    private TextView titleText;
    private TextView subTitleText;
    private Button nextButton;
    private Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = getIntent().getParcelableArrayListExtra(MATERIAL_TUTORIAL_ARG_TUTORIAL_ITEMS);
        if (items == null || items.isEmpty()) {
            // Nothing to show: the tutorial counts as done.
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        page = savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_PAGE);
        setContentView(buildLayout());
        showPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE, page);
    }

    /**
     * Pages change only through the next button; the library's activity pages through a ViewPager,
     * so a swipe moves on there but not here.
     */
    private View buildLayout() {
        pageView = new FrameLayout(this);
        backgroundImage = new ImageView(this);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pageView.addView(backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        foregroundImage = new ImageView(this);
        column.addView(foregroundImage);
        titleText = new TextView(this);
        titleText.setTextSize(22);
        titleText.setGravity(Gravity.CENTER);
        column.addView(titleText);
        subTitleText = new TextView(this);
        subTitleText.setTextSize(16);
        subTitleText.setGravity(Gravity.CENTER);
        column.addView(subTitleText);
        pageView.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        skipButton = new Button(this);
        skipButton.setText(R.string.mht_skip);
        skipButton.setOnClickListener(v -> finishTutorial());
        buttons.addView(skipButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> {
            if (page < items.size() - 1) {
                page++;
                showPage();
            } else {
                finishTutorial();
            }
        });
        buttons.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pageView.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return pageView;
    }

    private void showPage() {
        TutorialItem item = items.get(page);
        pageView.setBackgroundColor(item.getBackgroundColor());
        showImage(backgroundImage, item.getBackgroundImageRes());
        showImage(foregroundImage, item.getForegroundImageRes());
        // Dark text on a light page, white on a dark one.
        int textColor = ColorUtils.calculateLuminance(item.getBackgroundColor()) > 0.5 ? Color.DKGRAY : Color.WHITE;
        titleText.setTextColor(textColor);
        subTitleText.setTextColor(textColor);
        titleText.setText(item.getTitleText());
        subTitleText.setText(item.getSubTitleText());
        boolean last = page == items.size() - 1;
        nextButton.setText(last ? R.string.mht_done : R.string.mht_next);
        skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }

    private static void showImage(ImageView view, int res) {
        if (res == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(res);
        }
    }

    private void finishTutorial() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
